/*
 * FrameTicker whose step follows the measured frame rate: each tick counts a frame, and when a
 * finished window reports more than 25 fps the step becomes 1000 divided by that rate. Elapsed
 * time grows by the step times speed.
 */
package app.anim.scene;

public class SteadyFrameTicker implements FrameTicker {
    public long frameDuration = 16L;
    public long elapsed;
    public float speed = 1.0F;
    public final FpsCounter fpsCounter = new FpsCounter();

    public SteadyFrameTicker() {
        this.frameDuration = 16L;
    }

    @Override
    public void start() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void tick() {
        this.fpsCounter.countFrame();
        int fps = this.fpsCounter.takeFps();
        // The zero that takeFps returns between windows, and rates of 25 or less, keep the
        // previous step; 50 fps gives 20 ms.
        if (fps > 25) {
            this.frameDuration = 1000 / fps;
        }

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

    public class FpsCounter {
        public int frameCount;
        public long windowStart;
        public int lastFps;

        public FpsCounter() {
        }

        /**
         * Hands out the published rate once, then zero until another window completes.
         */
        public int takeFps() {
            int fps = this.lastFps;
            this.lastFps = 0;
            return fps;
        }

        public void countFrame() {
            // With no window yet, or one older than 1100 ms, counting restarts without publishing,
            // so a long pause yields no rate.
            if (this.windowStart != 0L && System.currentTimeMillis() - this.windowStart < 1100L) {
                ++this.frameCount;
                if (System.currentTimeMillis() - this.windowStart >= 1000L) {
                    // For example, 58 ticks counted when 1000 to 1100 ms have passed publish 58
                    // and open a new window.
                    this.lastFps = this.frameCount;
                    this.windowStart = System.currentTimeMillis();
                    this.frameCount = 0;
                }
            } else {
                this.windowStart = System.currentTimeMillis();
                this.frameCount = 0;
            }

        }
    }
}
