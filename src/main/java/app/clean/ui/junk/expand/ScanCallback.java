package app.clean.ui.junk.expand;

/**
 * Progress of a junk clean, reported by CleanMainPresenter to its page.
 */
public interface ScanCallback {

    void onProgress(float progress);

    void onFileCount(int count);

    void onStart2();

    void onFinish();

    void onCancel();

    void onError();
}
