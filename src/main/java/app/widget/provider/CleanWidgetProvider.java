/*
 * Draws a circular progress ring and a percent label into one shared bitmap and RemoteViews, then
 * pushes them to every instance of this widget; all drawing state is static and shared.
 * initResources must run before drawProgress, which uses the paint, gradients and bounds that
 * initResources builds lazily. The enable and delete callbacks keep WidgetPolicy's widget count,
 * which ScanScheduler and stopScan read. A click reaches ClickReceiver, whose animateClean resets
 * ProgressState and animates the ring to the new total.
 */
package app.widget.provider;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.Log;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.alnolix.magictest.clean.R;
import com.alnolix.magictest.clean.application.ZBoostApplication;

import lib.common.ui.util.DensityUtil;
import app.daemon.util.MainHandler;

public class CleanWidgetProvider extends AppWidgetProvider {
    static final String WIDGET_ACTION = "com.lyl.app";

    /**
     * Created lazily and then reused, so the click intent set in onUpdate stays on it when
     * drawProgress pushes it again.
     */
    public static RemoteViews views;
    public static Paint paint;
    public static RectF arcBounds;
    public static Matrix gradientMatrix = new Matrix();
    public static SweepGradient normalGradient; // 蓝色
    public static SweepGradient warningGradient; // 橙色
    public static float strokeWidth; // 进度条大小
    public static int center; // 中心坐标
    /**
     * Static initializers run in order: widgetSize is set before bitmapSize and progressBitmap,
     * which fixes the bitmap's size at class load.
     */
    public static int widgetSize = DensityUtil.dpToPx(ZBoostApplication.getAppContext(), 40);
    public static int bitmapSize = widgetSize;

    /**
     * Every draw goes into this one bitmap through progressCanvas; no call erases it, so each draw
     * paints over the previous ring.
     */
    public static final Bitmap progressBitmap = Bitmap.createBitmap(bitmapSize, bitmapSize, Bitmap.Config.ARGB_8888); // 要绘制的图片
    public static int normalColor;
    public static int warningColor;
    public static Canvas progressCanvas;

    static {
        normalColor = Color.parseColor("#12A0EE");
        warningColor = Color.parseColor("#FF3B36");

        progressCanvas = new Canvas(progressBitmap);
    }

    public CleanWidgetProvider() {
    }

    public static void updateProgress(final float percent, final Context context) {
        drawProgress(percent, context);
    }

    /**
     * Set by animateClean and cleared when the animation ends, so a second click during the
     * animation is ignored.
     */
    public static volatile boolean animating = false;

    public static void resetScan() {
        ScanScheduler.getInstance().reset();
    }

    /**
     * Each resource is built only while still unset, and only the gradient rotation is reapplied
     * on every call; center uses integer division, e.g. 81 px gives 40.
     */
    public static void initResources(Context context) {
        if (paint == null) {
            strokeWidth = DensityUtil.dpToPx(context, 6);
            paint = createPaint(Color.parseColor("#E2E2E2"));
        }
        if (center == 0) {
            center = widgetSize / 2;
        }
        if (warningGradient == null) {
            warningGradient = new SweepGradient(center, center, new int[]{Color.parseColor("#FFA455"), Color.parseColor("#FF5A5A")}, null);
        }
        if (normalGradient == null) {
            normalGradient = new SweepGradient(center, center, new int[]{Color.parseColor("#56B9FB"), Color.parseColor("#5EFCE2")}, null);
        }
        // Rotating the sweep by -90 degrees moves its start from the right-hand side to the top.
        gradientMatrix.setRotate(-90.0f, center, center);
        normalGradient.setLocalMatrix(gradientMatrix);
        warningGradient.setLocalMatrix(gradientMatrix);
        if (arcBounds == null) {
            // Insetting by half the stroke gives the arc a radius of center - strokeWidth/2, the
            // same as the grey circle in drawProgress.
            arcBounds = new RectF(strokeWidth / 2, strokeWidth / 2, widgetSize - strokeWidth / 2, bitmapSize - strokeWidth / 2);
        }
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        // The timer stops only once the count reaches zero.
        // onEnabled counts once for all instances, so the count drops only when none remain.
        if (AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, CleanWidgetProvider.class)).length == 0) {
            WidgetPolicy.decrementWidgetCount();
        }
        // Runs after every deletion, but stopScan cancels the timer only once WidgetPolicy no
        // longer reports a widget.
        stopScan();
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        // The platform calls onEnabled when the first instance is added, so the stored count rises
        // once per enabled period, not once per instance.
        WidgetPolicy.incrementWidgetCount();
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        Log.d("Appwidget", "开始了更新 " + appWidgetIds.length);
        // The body never reads appWidgetId; each pass pushes to all instances through the
        // provider's ComponentName.
        for (int appWidgetId : appWidgetIds) {
            if (views == null) {
                views = new RemoteViews(context.getPackageName(), R.layout.widget_main);
            }
            views.setOnClickPendingIntent(R.id.clean_panel, createClickIntent(context));
            initResources(context);
            drawProgress(ProgressState.getInstance().getTotal(), context);
        }
        resetScan();
    }

    /**
     * Requires initResources to have run first, because paint, the gradients and arcBounds are
     * used without null checks.
     */
    public static void drawProgress(float percent, Context context) {
        if (views == null) {
            views = new RemoteViews(context.getPackageName(), R.layout.widget_main);
        }

        paint.setShader(null);

        // 清空
        paint.setStrokeWidth(strokeWidth);
        // The full-width grey track on the same radius covers the previous, thinner arc, which is
        // what removes the old progress.
        progressCanvas.drawCircle(center, center, center - (strokeWidth / 2), paint);

        // Maps 0-100 to a sweep angle, e.g. 70 gives 252 degrees.
        final float degree = 360 * (percent / 100);

        paint.setStrokeWidth(strokeWidth - 4f);
        // Above 65 the label and arc switch to warning colors; exactly 65 still draws as normal.
        if (percent > 65) {
            views.setTextColor(R.id.percent, warningColor);
            paint.setShader(warningGradient);
        } else {
            views.setTextColor(R.id.percent, normalColor);
            paint.setShader(normalGradient);
        }
        progressCanvas.drawArc(arcBounds, 280, degree, false, paint);

        views.setImageViewBitmap(R.id.progress, progressBitmap);
        // The cast truncates, so 66.8 shows as "66%".
        views.setTextViewText(R.id.percent, (int) percent + "%");

        ComponentName myProvider = new ComponentName(context, CleanWidgetProvider.class);
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        appWidgetManager.updateAppWidget(myProvider, views);
    }

    public final void stopScan() {
        if (!WidgetPolicy.isWidgetAdded()) {
            ScanScheduler.getInstance().stop();
        }
    }

    public static void updateWidget(Context context, int progress) {
        initResources(context);
        drawProgress(progress, context);

    }

    public static void animateClean(Context context) {
        if (animating) return;
        animating = true;
        initResources(context);
        MainHandler.getInstance().post(new AnimateTask(context));
    }

    private static class AnimateTask implements Runnable {
        private Context context;

        AnimateTask(Context context) {
            this.context = context;
        }

        @Override
        public void run() {
            // Read before advance(context, true) sets step to 0 and clears base, so the later
            // getTotal draws a fresh base.
            final int current = ProgressState.getInstance().getTotal();
            ProgressState.getInstance().advance(context, true);
            // Three keyframes: the ring sweeps down to 0 and back up to the new total over 1500
            // ms, e.g. 84 to 0 to 52.
            final ValueAnimator mAnimator = ValueAnimator.ofFloat(current, 0f, ProgressState.getInstance().getTotal());
            mAnimator.setDuration(1500);
            mAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    final float c = (float) animation.getAnimatedValue();
                    updateProgress(c, context);
                }
            });
            mAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    animating = false;
                    Toast.makeText(context, "已优化完成", Toast.LENGTH_SHORT).show();
                }
            });
            mAnimator.start();
        }
    }

    public static Paint createPaint(int color) {
        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(strokeWidth);
        return paint;
    }

    /**
     * Explicit broadcast to ClickReceiver carrying WIDGET_ACTION, the action that ClickReceiver
     * checks before it acts.
     */
    public static PendingIntent createClickIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ClickReceiver.class);
        intent.setAction(WIDGET_ACTION);
        return PendingIntent.getBroadcast(context, 0, intent, 0);
    }
}
