/*
 * Carries a boolean and an int. The cleaner posts one shared instance over the event bus, with the
 * int holding the deleted-file count and the boolean set once deletion ends.
 */
package app.cache.model;

public class FlagState {
    public boolean enabled = false;
    public int code;

    public int getCode() {
        return this.code;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
