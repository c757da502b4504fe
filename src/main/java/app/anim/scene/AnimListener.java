package app.anim.scene;

/**
 * AnimScene invokes these from tasks posted with ZBoostApplication.post.
 */
public interface AnimListener {
    /**
     * Called when an animation starts.
     */
    void onStart();

    /**
     * Called when an animation stops.
     */
    void onStop();
}
