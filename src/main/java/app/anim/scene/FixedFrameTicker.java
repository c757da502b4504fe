/*
 * FrameTicker that advances time by a fixed step per tick, scaled by speed, whatever the real time
 * between ticks; start and pause do nothing.
 */
package app.anim.scene;

public class FixedFrameTicker implements FrameTicker {
    public long frameDuration = 16L;
    public long elapsed;
    public float speed = 1.0F;

    public FixedFrameTicker() {
        this(60);
    }

    public FixedFrameTicker(int fps) {
        // Integer division: 60 fps gives 16 ms and 30 gives 33; fps 0 throws ArithmeticException.
        this.frameDuration = (long)(1000 / fps);
    }

    @Override
    public void start() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void tick() {
        // The product is a float and the compound assignment truncates the sum, so 16 ms at speed
        // 1.5 adds 24.
        this.elapsed += this.frameDuration * this.speed;
    }

    @Override
    public long getElapsed() {
        return this.elapsed;
    }

    @Override
    public long getFrameDuration() {
        return (long)((float)this.frameDuration * this.speed);
    }

    @Override
    public void reset() {
        this.elapsed = 0L;
    }

    @Override
    public void setSpeed(float speedRate) {
        this.speed = speedRate;
    }
}
