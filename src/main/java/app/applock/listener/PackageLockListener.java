package app.applock.listener;

/**
 * What the lock screen reports to its presenter: the digits typed so far, the pattern drawn, and
 * the result of the keypad's function key.
 */
public interface PackageLockListener {

    /**
     * The whole number input after each change.
     */
    void onPasswordEntered(String input);

    /**
     * The pattern drawn (cell values in order); true when it unlocks.
     */
    boolean verifyPassword(String input);

    /**
     * The keypad's function key was pressed; nothing answers it unless a listener does.
     */
    default void onResult(boolean success) {
    }
}
