// Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh, JCenter only, not on Maven Central), whose internals
// the lock screen's footer uses under the renamed package lib.locker.core.widget.classics: the base of the "classic"
// footer, which keeps its arrow, spinner, finish icon and title, its colours, and how long its end shows.
package lib.locker.core.widget.classics;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import lib.refresh.view.kit.api.RefreshHost;
import lib.refresh.view.kit.constant.SpinnerMode;
import lib.refresh.view.kit.drawable.PullArrowDrawable;
import lib.refresh.view.kit.drawable.SpinnerDrawable;

@SuppressWarnings("unchecked")
public abstract class ClassicsRefreshView<T extends ClassicsRefreshView> extends RelativeLayout {

    public ImageView arrowImage;
    public ImageView progressImage;
    public ImageView finishImage;
    public TextView titleText;
    public PullArrowDrawable arrowDrawable;
    public SpinnerDrawable progressDrawable;
    public int finishDuration = 500;
    public SpinnerMode spinnerStyle = SpinnerMode.TRANSLATE;

    public ClassicsRefreshView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The footer's background. */
    public T setPrimaryColor(int color) {
        setBackgroundColor(color);
        return (T) this;
    }

    /** The title's, arrow's and spinner's colour. */
    public T setAccentColor(int color) {
        titleText.setTextColor(color);
        if (arrowDrawable != null) {
            arrowDrawable.setColor(color);
        }
        if (progressDrawable != null) {
            progressDrawable.setColor(color);
        }
        return (T) this;
    }

    /** The primary colour, then the accent colour, of those given. */
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) {
            setPrimaryColor(colors[0]);
        }
        if (colors.length > 1) {
            setAccentColor(colors[1]);
        }
    }

    /** Stops the spinner; returns how long (ms) the end shows. */
    public int onFinish(RefreshHost layout, boolean success) {
        progressImage.animate().cancel();
        progressImage.setRotation(0);
        return finishDuration;
    }

    /** The classic footer does not move with the pull's share. */
    public void onPercentChanged(RefreshHost layout, int oldPercent, int newPercent) {
    }
}
