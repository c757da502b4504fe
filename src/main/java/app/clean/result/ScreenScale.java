/*
 * Scales a size from a 1080x1920 design to the real screen; e.g. 100 at width 720 gives 66.
 */
package app.clean.result;

public class ScreenScale {
    public static int scaleWidth(int size, int ScreenWidth) {
        return (int) ((size * 1.0F * ScreenWidth) / 1080);
    }

    public static int scaleHeight(int size, int screenHeight) {
        return (int) ((size * 1.0F * screenHeight) / 1920);
    }
}
