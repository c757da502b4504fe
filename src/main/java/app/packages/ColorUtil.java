package app.packages;

import android.graphics.Color;

public class ColorUtil {
    /**
     * 给颜色设置透明度
     *
     * @param color   颜色
     * @param opacity 透明度 ~ ： 0~255 透明~不透明
     */
    public static int withAlpha(int color, int opacity) {
        // Opacity is clamped to 0..255, so 300 becomes 255 and -5 becomes 0. RGB is kept.
        opacity = opacity < 0 ? 0 : opacity;
        opacity = opacity > 255 ? 255 : opacity;
        return Color.argb(opacity, Color.red(color), Color.green(color), Color.blue(color));
    }
}
