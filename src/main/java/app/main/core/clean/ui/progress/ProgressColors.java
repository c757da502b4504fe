/*
 * Maps a fill fraction to colors for a progress display in three bands: below 0.7, from 0.7 up to
 * 0.85, and 0.85 or more. getGradientColors returns the color stops up to the current band, and
 * getProgressColor returns that band's single color.
 */
package app.main.core.clean.ui.progress;

/**
 * 进度色
 */
public class ProgressColors {

    /**
     * 获取渐变颜色
     *
     * @param percent 百分比
     * @return 渐变颜色
     */
    public static final int[] getGradientColors(float percent) {
        int[] colors;
        // percent is a fraction, not a percentage. For example, 0.8 gives two stops and 0.9 gives
        // three, while 70 falls into the last band.
        if (percent < 0.7F) {
            colors = new int[]{0xFF76B54B, 0xFF76B54B};
        } else if (percent < 0.85F) {
            colors = new int[]{0xFF76B54B, 0xFFEBA85D};
        } else {
            colors = new int[]{0xFF76B54B, 0xFFEBA85D, 0xFFD46565};
        }
        return colors;
    }

    /**
     * 获取进度颜色
     *
     * @param percent 百分比
     * @return 进度颜色
     */
    public static final int getProgressColor(float percent) {
        int color;
        if (percent < 0.7F) {
            color = 0xFF76B54B;
        } else if (percent < 0.85F) {
            color = 0xFFEBA85D;
        } else {
            color = 0xFFD46565;
        }
        return color;
    }
}
