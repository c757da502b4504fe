/*
 * RelativeLayout that forms the root of the guide bar and holds its zone, image, text and close
 * views, looked up after inflation. It fades by animating an animAlpha property. The setter stores
 * the value and invalidates, and draw renders the children through an alpha layer while the value
 * is below 255. fadeIn and fadeOut wrap ObjectAnimators, and fadeOut takes a listener so the owner
 * can remove the view when the fade ends.
 */
package boost.cleaner.app.module.tools.boosting.accessibility;

import com.alnolix.magictest.R;
import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.animation.ObjectAnimator;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnolix.magictest.clean.common.AnimatorObject;

public class CacheScanTask extends RelativeLayout implements AnimatorObject {
    public View closeView;
    /**
     * Ranges from 0 to 255 and starts at 0, so the view draws fully transparent until fadeIn runs.
     */
    public int animAlpha;
    public View zoneView;
    public ImageView guideCloseImg;
    public ImageView guideOperateImg;
    public TextView guideTextView;
    public PointF center = new PointF();

    /**
     * Passes a null context to the superclass; inflation from XML uses the two-argument
     * constructor below.
     */
    protected CacheScanTask() {
        super(null);
    }

    public CacheScanTask(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public View getZoneView() {
        return this.zoneView;
    }

    public ImageView getGuideOperateImg() {
        return this.guideOperateImg;
    }

    public TextView getGuideTextView() {
        return this.guideTextView;
    }

    public ImageView getGuideCloseImg() {
        return this.guideCloseImg;
    }

    public View getCloseView() {
        return this.closeView;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The children exist only once inflation finishes, so every getter returns null before
        // this runs.
        this.zoneView = findViewById(R.id.scan_done_guide_zone);
        this.guideOperateImg = (ImageView) findViewById(R.id.scan_done_guide_operate_img);
        this.guideTextView = (TextView) findViewById(R.id.scan_done_guide_text);
        this.guideCloseImg = (ImageView) findViewById(R.id.scan_done_guide_close_img);
        this.closeView = findViewById(R.id.scan_done_guide_close);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Integer division happens before the cast; for example, 1081x200 gives a center of (540,
        // 100).
        this.center.set((float) (w / 2), (float) (h / 2));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    // Setter for the "animAlpha" property driven by ObjectAnimator
    public void setAnimAlpha(int alpha) {
        this.animAlpha = alpha;
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        if (this.animAlpha < 255) {
            // Draws the children into an offscreen layer and blends it at animAlpha (31 is
            // Canvas.ALL_SAVE_FLAG); at 128 the bar shows at about half opacity.
            int layerCount = canvas.saveLayerAlpha(0f, 0f, (float) getWidth(), (float) getHeight(), this.animAlpha, 31);
            super.draw(canvas);
            canvas.restoreToCount(layerCount);
            return;
        }
        // At full opacity the offscreen layer is skipped.
        super.draw(canvas);
    }

    public void fadeIn() {
        // ObjectAnimator finds setAnimAlpha by the name "animAlpha", so renaming the setter breaks
        // the fade; this runs from 0 to 255 over 300 ms.
        ObjectAnimator anim = ObjectAnimator.ofInt(this, "animAlpha", new int[]{0, 255});
        anim.setDuration(300);
        anim.start();
    }

    public void fadeOut(Animator.AnimatorListener listener) {
        // Runs from 255 to 0 over 600 ms, and the listener is attached before start so the end and
        // cancel callbacks are delivered.
        ObjectAnimator anim = ObjectAnimator.ofInt(this, "animAlpha", new int[]{255, 0});
        anim.setDuration(600);
        anim.addListener(listener);
        anim.start();
    }
}
