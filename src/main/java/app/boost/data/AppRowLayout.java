/*
 * Builds one horizontal row of up to three app cells, each showing an icon, the formatted size and
 * a check mark. init sets up the row and optionally adds a first app, and addApp appends further
 * cells, re-spacing the earlier ones for the new column count. Each cell carries an ItemHolder tag
 * linking its check icon, app and last tap time. A shared click listener reads that tag to flip
 * the app's selected flag, swap the check drawable and report the change to OnToggleListener.
 */
package app.boost.data;

import com.alnolix.magictest.R;
import app.packages.image.ImageLoader;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class AppRowLayout extends LinearLayout {

    public Context context = null;
    public List<AppInfo> apps = null;
    public ImageLoader imageLoader = null;
    public List<RelativeLayout> rowViews = null;
    public OnToggleListener listener = null;
    /**
     * Above 1 the row gets a top margin; at 1, a lone cell hides its check icon.
     */
    public int columns = -1;

    public AppRowLayout(Context context, int columns, AppInfo app, OnToggleListener listener) {
        super(context);
        init(context, columns, app, listener);
    }

    public final void init(Context context, int columns, AppInfo app, OnToggleListener listener) {
        this.context = context;
        this.apps = new ArrayList<AppInfo>();
        this.rowViews = new ArrayList<RelativeLayout>();

        ImageLoader.init(context);
        this.imageLoader = ImageLoader.getInstance();
        this.listener = listener;
        this.columns = columns;

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        this.setLayoutParams(lp);
        this.setOrientation(LinearLayout.HORIZONTAL);
        // Both branches center the cells; only the top margin differs.
        if (columns > 1) {
            int m = context.getResources().getDimensionPixelSize(R.dimen.app_row_top_margin);
            lp.setMargins(0, m, 0, 0);
            this.setGravity(Gravity.CENTER);
        } else {
            this.setGravity(Gravity.CENTER);
        }

        // Set again after the margin change so the updated parameters take effect.
        this.setLayoutParams(lp);

        if (app != null) {
            addApp(app);
        }
    }

    /**
     * Adds a cell for the app to this row; a row holds at most three cells.
     * 
     * @param app
     */
    public void addApp(AppInfo app) {
        // A fourth or later app is dropped silently and is not added to apps.
        if (rowViews.size() >= 3)
            return;
        apps.add(app);
        // createItemView already attaches the cell to this row, but rowViews is only updated after
        // the margin loop, so that loop touches earlier cells only.
        RelativeLayout relativeLayout = createItemView(app);

        // Example: adding the second cell gives col 2, so the first cell gets the two-column right
        // spacing; adding the third gives col 3, so both earlier cells get the three-column
        // spacing and the newest cell keeps no right margin.
        int col = rowViews.size() + 1;
        for (int i = 0; i < rowViews.size(); i++) {
            RelativeLayout rl = rowViews.get(i);
            if (rl == null)
                continue;
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) rl.getLayoutParams();
            int k = 0;
            int m = 0;
            if (col == 2) {
                k = context.getResources().getDimensionPixelSize(R.dimen.app_row_spacing_two_columns);
            } else if (col == 3) {
                k = context.getResources().getDimensionPixelSize(R.dimen.app_row_spacing_three_columns);
            }
            lp.setMargins(0, m, k, 0);
            rl.setLayoutParams(lp);
        }

        rowViews.add(relativeLayout);

        for (int i = 0; i < rowViews.size(); i++) {
            RelativeLayout rl = rowViews.get(i);
            ItemHolder holder = (ItemHolder) rl.getTag();

            // The check icon is hidden only for a single-column row holding one cell; in every
            // other case all cells show it.
            if (columns == 1 && rowViews.size() == 1) {
                holder.checkIcon.setVisibility(View.GONE);
            } else {
                holder.checkIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    public final RelativeLayout createItemView(AppInfo app) {

        LayoutInflater inflater = LayoutInflater.from(context);
        RelativeLayout relativeLayout = (RelativeLayout) inflater
                .inflate(R.layout.app_row_item, this, false);

        ImageView icon = (ImageView) relativeLayout.findViewById(R.id.app_row_item_icon);
        ImageView checkIcon = (ImageView) relativeLayout.findViewById(R.id.app_row_item_check);
        TextView label = (TextView) relativeLayout.findViewById(R.id.app_row_item_label);

        imageLoader.display(app.getPackageName(), icon);
        // The cell's text is the formatted size, not the app title.
        label.setText(app.getSizeText());

        // The holder set as tag is how clickListener finds the app and check icon of the tapped
        // cell.
        ItemHolder holder = new ItemHolder(checkIcon, app);
        relativeLayout.setTag(holder);
        relativeLayout.setOnClickListener(clickListener);

        this.addView(relativeLayout);
        return relativeLayout;
    }

    public OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            ItemHolder holder = (ItemHolder) v.getTag();
            long now = System.currentTimeMillis();
            // Taps within 300 ms of the last accepted tap, or of the cell's creation, are ignored.
            if (now - holder.lastClickTime < 300)
                return;
            holder.lastClickTime = now;
            AppInfo app = holder.app;
            if (app.isSelected()) {
                app.setSelected(false);
                holder.checkIcon.setImageResource(R.drawable.common_select_null_2);
                // listener is called without a null check, so one must be supplied for rows that
                // can be tapped.
                listener.onToggle(false, app);
            } else {
                app.setSelected(true);
                holder.checkIcon.setImageResource(R.drawable.common_select_all);
                listener.onToggle(true, app);
            }
        }
    };

    public class ItemHolder {
        public ImageView checkIcon = null;
        public AppInfo app = null;
        public long lastClickTime = 0;

        public ItemHolder(ImageView checkIcon, AppInfo app) {
            super();
            this.checkIcon = checkIcon;
            this.app = app;
            // Starting from creation time makes the 300 ms tap guard also apply right after the
            // cell is built.
            this.lastClickTime = System.currentTimeMillis();
        }

    }

    public interface OnToggleListener {
        void onToggle(boolean cmd, AppInfo app);
    }
}
