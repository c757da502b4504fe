/*
 * Replaces the view's touch listener with one that turns a press held still for delayMillis into a
 * long click, using the given handler as the timer. A press posts the callback. Moving more than
 * touchSlop pixels on either axis, lifting, or cancelling removes it, so the listener runs only
 * when the finger stays within range long enough.
 */
package app.common.util;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

public class LongPressHelper {

    public static void attach(Handler handler, View view, long delayMillis, View.OnLongClickListener listener) {
        view.setOnTouchListener(new View.OnTouchListener() {
            // --- 误差范围 ---
            public int touchSlop = 50;

            public int downX;

            public int downY;
            // --- 按下事件Runnable ---
            public Runnable longPressRunnable = () -> {
                if (listener != null) {
                    listener.onLongClick(view);
                }
            };

            // Every event is consumed, so the view's own click and long-click handling never sees
            // these touches.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int x = (int) event.getX();
                int y = (int) event.getY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Removing first keeps a repeated press from stacking a second pending
                        // callback.
                        handler.removeCallbacks(longPressRunnable);
                        // 初始坐标
                        downX = x;
                        downY = y;
                        // 延迟时间执行长按任务
                        handler.postDelayed(longPressRunnable, delayMillis);
                        break;
                    case MotionEvent.ACTION_MOVE: // 超出误差范围,重置
                        // Example: down at (100, 100), move to (160, 100) shifts 60 px past the 50
                        // px slop and cancels; moving back later does not re-post.
                        if (Math.abs(downX - x) > touchSlop || Math.abs(downY - y) > touchSlop) {
                            handler.removeCallbacks(longPressRunnable);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        //按下小于一定时间,清空Runnable
                        handler.removeCallbacks(longPressRunnable);
                        break;
                }
                // 返回true，长按事件被消费
                return true;
            }
        });
    }
}
