/*
 * Callback that receives the job tag and upload response body after success.
 */
package app.statistics.upload.task;

public interface ResultCallback {
    void onResult(String tag, String result);
}
