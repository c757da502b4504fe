/*
 * Wraps a dialog's root view, either inflated from a layout id or given directly, and finds child
 * views by id through a per-id cache. Each setter looks up a view, skips it when it is absent or
 * the wrong widget type, and applies one value.
 */
package app.ui.dialog2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public class ViewHolder {

    public final View rootView;

    public SparseArray<WeakReference<View>> views = new SparseArray<>();

    public ViewHolder(Context context ,@LayoutRes int layoutId) {
        // Inflating with a null parent leaves the root unattached until the dialog sets it as
        // content.
        rootView = LayoutInflater.from(context).inflate(layoutId, null);
    }
    public ViewHolder(View rootView) {
        this.rootView = rootView;
    }
    public View getRootView() {
        return rootView;
    }

    public void setText3(@IdRes int viewid, CharSequence text) {
        View view = findView(viewid);
        if (view != null) {
            if (view instanceof TextView) {
                // Null or empty text becomes "", so any earlier text in the view is cleared.
                if (!TextUtils.isEmpty(text)) {
                    ((TextView) view).setText(text);
                } else {
                    ((TextView) view).setText("");
                }
            }
        }
    }
    public void setImageResource3(@IdRes int viewid, @DrawableRes int id) {
        View view = findView(viewid);
        if (view != null) {
            if (view instanceof ImageView) {
                ((ImageView) view).setImageResource(id);
            }
        }
    }
    public void setImageDrawable3(@IdRes int viewid, Drawable drawable) {
        View view = findView(viewid);
        if (view != null) {
            if (view instanceof ImageView) {
                ((ImageView) view).setImageDrawable(drawable);
            }
        }
    }

    public void setOnClickListener(@IdRes int viewid, View.OnClickListener listener) {
        View view = findView(viewid);
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    public void setVisibility(@IdRes int viewId, int visibility) {
        View view = findView(viewId);
        if (view != null) {
            view.setVisibility(visibility);
        }
    }
    public <T extends  View  > T findView(@IdRes int viewId) {
        // The first lookup of an id searches rootView and caches the result behind a
        // WeakReference, including a null result. Later calls read that reference without
        // searching again. They therefore return null if nothing was found or the reference was
        // cleared.
        WeakReference<View> viewWeakReference = views.get(viewId);
        View view = null;
        if (viewWeakReference == null) {
            view = rootView.findViewById(viewId);
            views.put(viewId, new WeakReference<View>(view));
        } else {
            view = viewWeakReference.get();
        }
        // Unchecked cast; a mismatched T fails at the caller, not here.
        return (T) view;
    }
}
