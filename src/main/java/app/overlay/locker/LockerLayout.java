/*
 * Base for locker layouts that collect a typed PIN in an inner PinBuffer. Each change to the
 * buffer (append, removing the last character, or clear) reports the whole current text to the
 * change listener, if one is set.
 */
package app.overlay.locker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.applock.listener.PackageLockListener;

public abstract class LockerLayout extends LinearLayout implements LockerHost  {
    public PackageLockListener changeListener;
    public PinBuffer pinBuffer = new PinBuffer();


    public LockerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Clearing reports an empty string to the listener.
     */
    public void clearPin(boolean showTips) {
        pinBuffer.clear();
    }

    public void setOnLockerChangeListener(PackageLockListener changeListener) {
        this.changeListener = changeListener;
    }


    public class PinBuffer {

        public StringBuffer pass;

        public PinBuffer() {
            pass = new StringBuffer();
        }

        public void clear() {
            // A new buffer replaces the old one, so the listener sees "".
            pass = new StringBuffer();
            if(changeListener != null) changeListener.onPasswordEntered(pass.toString());
        }

        public String getText() {
            return pass.toString();
        }

        public void removeLast() {
            // On an empty buffer nothing changes and the listener is not called.
            if (pass.length() > 0) {
                pass.deleteCharAt(pass.length() - 1);
                if(changeListener != null) changeListener.onPasswordEntered(pass.toString());
            }
        }

        public void append(String padNumber) {
            // For example, "12" plus "3" reports "123" to the listener.
            pass.append(padNumber);
            if(changeListener != null) changeListener.onPasswordEntered(pass.toString());
        }
    }
}
