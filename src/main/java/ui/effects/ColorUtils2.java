/*
 * Rebuilds a color with a new alpha and keeps its red, green and blue parts.
 */
package ui.effects;

import android.graphics.Color;

/**
 * @desc 颜色工具
 */
public class ColorUtils2 {
    public static int withAlpha(int color, int alpha) {
        // Alpha outside 0..255 is clamped, so 300 gives 255 and -5 gives 0.
        if(alpha < 0){
            alpha =0;
        }
        if(alpha > 255){
            alpha = 255;
        }
        return Color.argb(alpha, Color.red(color), Color.green(color),Color.blue(color));
    }
}
