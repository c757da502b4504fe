/*
 * Wraps a dialog's root view, either inflated from a layout resource or supplied directly. It
 * offers id-based setters that look children up through a weak-reference cache. Each setter goes
 * through findView and does nothing when the id has no view or the view is the wrong widget type.
 */
package app.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public class DialogViewHolder {
    public final View view;
    /**
     * Maps a view id to a weak reference to the found child; an entry is written on the first
     * lookup even when findViewById returned null.
     */
    public SparseArray<WeakReference<View>> viewCache = new SparseArray<>();

    public DialogViewHolder(Context context, int layoutRes) {
        view = LayoutInflater.from(context).inflate(layoutRes, null);
    }

    public DialogViewHolder(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int resId) {
        WeakReference<View> viewWeakReference = viewCache.get(resId);
        View view;
        if (viewWeakReference == null) {
            view = this.view.findViewById(resId);
            viewCache.put(resId, new WeakReference<>(view));
        } else {
            view = viewWeakReference.get();
        }
        return (T) view;
    }

    public void setOnClickListener(int viewId, View.OnClickListener clickListener) {
        View view = findView(viewId);
        if (view != null) {
            view.setOnClickListener(clickListener);
        }
    }

    public void setVisibility(int viewId, int visibility) {
        View view = findView(viewId);
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public void setText2(int viewId, CharSequence text) {
        View view = findView(viewId);
        if (view != null && view instanceof TextView) {
            // Null and empty text both clear the view to an empty string.
            if (!TextUtils.isEmpty(text)) {
                ((TextView) view).setText(text);
            } else {
                ((TextView) view).setText("");
            }
        }
    }

    public void setImageResource2(int viewId, int imageResId) {
        View view = findView(viewId);
        if (view != null && view instanceof ImageView) {
            ((ImageView) view).setImageResource(imageResId);
        }
    }

    public void setImageDrawable2(int viewId, Drawable drawable) {
        View view = findView(viewId);
        if (view != null && view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(drawable);
        }
    }
}
