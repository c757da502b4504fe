/*
 * Callback that receives a single string message.
 */
package ad.block;

public interface StringCallback {
    void onMessage(String msg);
}
