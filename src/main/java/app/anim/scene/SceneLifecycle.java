package app.anim.scene;

/**
 * Interface implemented by views that host animations.
 */
public interface SceneLifecycle {
    /**
     * Called when the scene is destroyed.
     */
    void onDestroy();

    /**
     * Sets the associated animation scene.
     *
     * @param scene the animation scene
     */
    void setAnimScene(AnimScene scene);
}
