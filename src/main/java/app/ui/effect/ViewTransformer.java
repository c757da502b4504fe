/*
 * Gives a View a press-depth effect: a Scroller with an overshoot interpolator animates a z
 * translation toward depth on touch down and back to 0 on release or cancel. The host View must
 * implement Callback2, call updateScroll repeatedly while the animation runs, call drawTransformed
 * from its drawing code and pass touches to handleTouch. drawTransformed applies the camera matrix
 * and then calls onDraw2.
 */
package app.ui.effect;

import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.Scroller;

public class ViewTransformer {
    public int depth;
    public int centerX, centerY;
    public boolean centerFixed;// 确定在动画中心是否固定
    public Scroller scroller;
    public int scrollX;
    public Matrix matrix;
    public Camera camera;
    public final Callback2 callback;

    public ViewTransformer(Callback2 callback) {
        depth = 50;
        centerFixed = false;
        // The callback is cast to View throughout, so a non-View is rejected here.
        if (!View.class.isInstance(callback)) {
            throw new IllegalArgumentException("view is not a View - -b, you know what I mean, don't you?");
        } else {
            this.callback = callback;
            // Without this, a View flagged to skip drawing would never reach its draw code.
            getView().setWillNotDraw(false);
            camera = new Camera();
            matrix = new Matrix();
            scroller = new Scroller(getView().getContext(), new OvershootInterpolator());
        }
    }

    public final View getView() {
        return (View) callback;
    }

    public void updateScroll() {
        if (scroller.computeScrollOffset()) {
            scrollX = scroller.getCurrX();
            applyTransform((float) scrollX);
            getView().invalidate();
        }
    }

    public void resetScroll() {
        // dx = -scrollX ends the animation at 0 from wherever it is, e.g. scrollX 30 gives dx -30.
        scroller.startScroll(scrollX, 0, 0 - scrollX, 0);
        getView().invalidate();
    }

    public int getDepth() {
        return depth;
    }

    public void scrollToDepth() {
        // Ends at depth from the current position, e.g. scrollX 20 and depth 50 give dx 30.
        scroller.startScroll(scrollX, 0, depth - scrollX, 0);
        getView().invalidate();
    }

    /**
     * 默认 取宽高除以2 作为坐标中心
     */
    public void updateCenter(int width, int height, int oldw, int oldh) {
        // A center set through setCenter survives size changes.
        if (!centerFixed) {
            centerX = width / 2;
            centerY = height / 2;
        }
    }


    public void drawTransformed(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        callback.onDraw2(canvas);
        canvas.restore();
    }

    public boolean handleTouch(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                scrollToDepth();
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_OUTSIDE:
            case MotionEvent.ACTION_CANCEL:
                resetScroll();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                break;
        }
        //  交给回调处理,并返回其结果
        return callback.onTouch(event);
    }

    public final void applyTransform(float scrollX) {
        Camera camera = this.camera;
        Matrix matrix = this.matrix;
        camera.save();
        camera.translate(0, 0, scrollX);
        camera.getMatrix(matrix);
        camera.restore();
        // 变换默认以0,0为中心,先平移到中心再平移回来,使其以中心缩放
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);

    }

    public void setDepth(int depth) {
        // Accepts 0 to 1000 inclusive.
        if (depth > 1000 || depth < 0)
            throw new IllegalArgumentException("don't do this...");
        this.depth = depth;
    }

    public void setCenter(int x, int y) {
        centerFixed = true;
        this.centerX = x;
        this.centerY = y;
    }

    public static interface Callback2 {
        void onDraw2(Canvas canvas);

        boolean onTouch(MotionEvent ev);

    }
}
