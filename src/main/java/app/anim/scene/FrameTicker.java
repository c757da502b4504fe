/*
 * Frame clock contract: tick advances elapsed time, and getFrameDuration reports the speed-scaled
 * step.
 */
package app.anim.scene;

public interface FrameTicker {
    void start();
    void pause();
    void reset();
    void tick();
    long getElapsed();
    long getFrameDuration();
    void setSpeed(float speedRate);
}
