/*
 * Builds one tab cell: a frame holding a centred vertical stack of a 24dp icon and a 10dp title,
 * plus a badge laid over it that starts hidden. The selected state decides which of two icon
 * resources is shown and which of two title colours is used, through setSelected() and
 * setIconResources(). setUnreadCount() writes the badge text and visibility, and getUnreadCount()
 * parses that text back, so the badge TextView is the only place the count is kept.
 */
package tabview;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.ixrelor.coffee.R;

public class TabItemView extends FrameLayout{

    public ImageView icon;
    public TextView title;
    public TextView badge;

    /**
     * Kept for the colour lookups in setSelected() and setIconResources(); assigned in
     * initViews().
     */
    public Context context;
    public int normalIconRes;
    public int selectedIconRes;
    /**
     * Stays -1 until setTabPosition() is called.
     */
    public int tabPosition = -1;


    public TabItemView(@NonNull Context context, @DrawableRes int selectedIconRes, @DrawableRes int normalIconRes,
                       @NonNull CharSequence title) {
        this(context, null, selectedIconRes, normalIconRes, title);
    }

    public TabItemView(@NonNull Context context, @Nullable AttributeSet attrs, @DrawableRes int selectedIconRes,
                       @DrawableRes int normalIconRes, @NonNull CharSequence title) {
        this(context, attrs, 0, selectedIconRes, normalIconRes, title);
    }

    public TabItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr,
                       @DrawableRes int selectedIconRes, @DrawableRes int normalIconRes, @NonNull CharSequence title) {
        super(context, attrs, defStyleAttr);
        initViews(context, selectedIconRes, normalIconRes, title);
    }

    /**
     * Declared final so a subclass cannot override it while the constructor is still running.
     */
    public final void initViews(Context context, @DrawableRes int selectedIconRes, @DrawableRes int normalIconRes,
                           @NonNull CharSequence title) {
        this.context = context;
        this.selectedIconRes = selectedIconRes;
        this.normalIconRes = normalIconRes;

        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setGravity(Gravity.CENTER);
        LayoutParams containerParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        containerParams.gravity = Gravity.CENTER;
        container.setLayoutParams(containerParams);

        //add image view（icon）
        icon = new ImageView(context);
        // applyDimension gives a float pixel size and the cast truncates it; at density 2.0, 24dp
        // gives 48 px.
        int iconSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,
                getResources().getDisplayMetrics());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(iconSize, iconSize);
        lp.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6,
                getResources().getDisplayMetrics());
        // Starts in the unselected look; setSelected(true) later swaps in selectedIconRes.
        icon.setImageResource(normalIconRes);
        icon.setLayoutParams(lp);
        container.addView(icon);

        //add text view（title）
        this.title = new TextView(context);
        this.title.setText(title);
        LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        textViewParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                getResources().getDisplayMetrics());
        // The title size is given in dip units, so it does not follow the user's font-scale
        // setting, whereas the badge's setTextSize(10f) below uses the default sp unit and does.
        this.title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f);
        this.title.setTextColor(ContextCompat.getColor(context, R.color.tab_unselect));
        // Reuses the icon's 6dp top margin, so the stack has equal space above and below.
        textViewParams.bottomMargin = lp.topMargin;
        this.title.setLayoutParams(textViewParams);
        container.addView(this.title);

        // add `:LinearLayout` to FrameLayout
        addView(container);

        //add TextView(Red reminder point)
        final int badgeMinSize = dpToPx(context, 20);
        final int badgePadding = dpToPx(context, 5);
        badge = new TextView(context);
        badge.setBackgroundResource(R.drawable.bg_msg_bubble);
        badge.setMinWidth(badgeMinSize);
        badge.setTextColor(Color.WHITE);
        badge.setPadding(badgePadding, 0, badgePadding, 0);
        badge.setGravity(Gravity.CENTER);
        // Height is fixed at 20dp and minimum width is 20dp, so a one-digit count is at least
        // square, while longer text such as "99+" widens it inside 5dp side padding.
        LayoutParams badgeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, badgeMinSize);
        // With centre gravity, FrameLayout adds leftMargin to and subtracts bottomMargin from the
        // centred position, so the badge sits 17dp right of and 14dp above the cell centre, over
        // the icon's upper right.
        badgeParams.gravity = Gravity.CENTER;
        badgeParams.leftMargin = dpToPx(context, 17);
        badgeParams.bottomMargin = dpToPx(context, 14);
        badge.setLayoutParams(badgeParams);
        badge.setVisibility(GONE);
        badge.setTextSize(10f);
        addView(badge);
    }

    /**
     * Selects the view only when id equals curId; a mismatch leaves the current selected state as
     * it is rather than clearing it.
     */
    public void setTabPosition(int id, int curId) {
        this.tabPosition = id;
        if (this.tabPosition == curId) {
            setSelected(true);
        }
    }

    public int getTabPosition() {
        return tabPosition;
    }

    /**
     * Reverses setUnreadCount(): empty text gives 0 and the capped "99+" gives 99, so a count of
     * 150 reads back as 99. Text that does not parse as an integer also gives 0, and the "0" left
     * by a count of zero or less reads as 0.
     */
    public int getUnreadCount() {
        if (TextUtils.isEmpty(badge.getText())) {
            return 0;
        }
        if (badge.getText().toString().equals("99+")) {
            return 99;
        }
        try {
            return Integer.valueOf(badge.getText().toString());
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * Padding shrinks the area the image is drawn in within the fixed 24dp box, so larger padding
     * draws a smaller icon.
     */
    public void setIconPadding(int padding) {
        this.icon.setPadding(padding, padding, padding, padding);
    }

    /**
     * change UI
     *
     * @param isSelected
     */
    @Override
    public void setSelected(boolean isSelected) {
        // The super call runs first, so isSelected() already reports the new state to code that
        // reads it afterwards.
        super.setSelected(isSelected);
        if (isSelected) {
            this.icon.setImageResource(selectedIconRes);
            this.title.setTextColor(ContextCompat.getColor(context, R.color.tab_select));
        } else {
            this.icon.setImageResource(normalIconRes);
            this.title.setTextColor(ContextCompat.getColor(context, R.color.tab_unselect));
        }
    }

    public void setTitle(String titleStr) {
        title.setText(titleStr);
    }

    /**
     * Counts of zero or less hide the badge; counts above 99 display "99+".
     */
    public void setUnreadCount(int count) {
        if (count <= 0) {
            badge.setText(String.valueOf(0));
            badge.setVisibility(View.GONE);
        } else {
            badge.setVisibility(View.VISIBLE);
            if (count > 99) {
                badge.setText("99+");
            } else {
                badge.setText(String.valueOf(count));
            }
        }
    }

    /**
     * @param selectedIconRes selected icon
     * @param normalIconRes   unselected icon
     */
    public void setIconResources(int selectedIconRes, int normalIconRes) {
        // Takes effect at once by reapplying the resource for the current selected state, instead
        // of waiting for the next setSelected() call.
        this.selectedIconRes = selectedIconRes;
        this.normalIconRes = normalIconRes;

        if (isSelected()) {
            icon.setImageResource(selectedIconRes);
            title.setTextColor(ContextCompat.getColor(context, R.color.tab_select));
        } else {
            icon.setImageResource(normalIconRes);
            title.setTextColor(ContextCompat.getColor(context, R.color.tab_unselect));
        }
    }

    /**
     * Truncates rather than rounds: 5dp at density 2.75 is 13.75 px and returns 13.
     */
    public final int dpToPx(Context context, float dIP) {
        float realPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dIP, context.getResources().getDisplayMetrics());
        return (int) realPx;
    }
}
