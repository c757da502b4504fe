/*
 * Reuses one shared static instance. Each obtain call overwrites its coordinates, so every
 * reference returned earlier also sees the newest x and y.
 */
package app.boost.eventbus.model;

public class FloatPoint {
    public float posX;
    public float posY;
    public static FloatPoint INSTANCE;

    public static FloatPoint obtain(float x, float y) {
        if (INSTANCE == null) {
            INSTANCE = new FloatPoint();
        }

        INSTANCE.posX = x;
        INSTANCE.posY = y;

        return INSTANCE;
    }

    public float getPosX() {
        return posX;
    }

    public float getPosY() {
        return posY;
    }
}
