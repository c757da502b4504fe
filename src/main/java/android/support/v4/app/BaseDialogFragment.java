package android.support.v4.app;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * The app's own base of its dialogs (com.alnolix.magictest.ui.dialog.BaseDialog and through it
 * every dialog of the app), kept in the package its subclasses name. Each dialog draws its own
 * full-screen content from getMainView(): the window has no title, no frame and a transparent
 * background, and covers the whole screen. cancelable() decides whether back and outside taps
 * close it.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    /**
     * The layout inflated as the dialog's content.
     */
    public abstract int getMainView();

    public abstract boolean cancelable();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, 0);
        setCancelable(cancelable());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getMainView(), container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog != null ? dialog.getWindow() : null;
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * The dialog's content view; throws before it is created or after it is gone.
     */
    public final View requireView() {
        View root = getView();
        if (root == null) {
            throw new IllegalStateException("Dialog " + this + " has no view now.");
        }
        return root;
    }

    /**
     * Looks the view up in the dialog's content; null before the content exists.
     */
    public View _$_findCachedViewById(int id) {
        View root = getView();
        return root != null ? root.findViewById(id) : null;
    }

    public void _$_clearFindViewByIdCache() {
    }
}
