/*
 * Binds the given root view through the inherited page helpers and keeps the status label found in
 * it, so callers can update that text later.
 */
package app.cache.clean.accessibility;

import android.view.View;
import android.widget.TextView;

import app.page.AdPageBase;

import com.alnolix.magictest.clean.R;

public class CacheViewHolder extends AdPageBase {
    public TextView statusText;

    public CacheViewHolder(View root) {
        super();
        bindView(root);
        statusText = (TextView) findView(R.id.tv_process_app_status);

        TextView trashName = (TextView) findView(R.id.tv_process_app_is_cleaning);

        TextView size = (TextView) findView(R.id.tv_process_app_trash_size);
    }
}
