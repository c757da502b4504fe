/*
 * A rounded clean button that fakes scan progress from elapsed time and shows it through a
 * ProcessLayout fill. startProgress sets state 1 and starts a handler loop. showComplete sets
 * state 2, which makes the loop fill the remaining gap in short steps and stop at 1. The state
 * field, read by getScanProgress, is the only link between the public calls and the loop. The
 * button also drops repeated clicks and shrinks while pressed if it is enabled.
 */
package com.ralrobex.wechat.ui.widget;

import app.clean.gallery.util.FileSizeFormatter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralrobex.wechat.R;

public class ProcessRoundButton extends FrameLayout {

    public View processView;
    public ProcessLayout processLayout;
    public TextView cleanText;
    public TextView tipsText;

    public boolean enabledFlag;
    public long startTime;
    public long size;//删除文件大小
    public float progress;
    public int finishMessageId = 49;
    public float increment = 0.001f;
    public float accumulatedStep = 0;
    public float finishStep = 0;
    /**
     * Message 50 is a 16 ms tick while the time estimate is below 0.9. finishMessageId takes over
     * once the estimate reaches 0.9 or completion.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            if (msg.what == 50) {
                float scanProgress = getScanProgress();
                // Draws the value from the previous tick before computing the next one, so the
                // fill lags one step.
                setProcess(progress);
                if (scanProgress >= 0.9f) {
                    if (scanProgress == 1) {
                        finishStep = (1 - progress) / 10;
                    }
                    handler.sendEmptyMessageDelayed(finishMessageId, 200);
                } else {
                    // Below half, an extra amount that grows by increment each tick is added, so
                    // the early fill runs ahead of the clock; after 100 ticks accumulatedStep adds
                    // 0.1.
                    if (progress < 0.5f) {
                        accumulatedStep += increment;
                        progress = scanProgress + accumulatedStep;
                    } else {
                        // From half on, the fill creeps by 0.0005 per tick but never falls behind
                        // the time estimate.
                        progress = Math.max(progress + 0.0005f, scanProgress);
                    }
                    handler.sendEmptyMessageDelayed(50, 16);
                }
            } else if (msg.what == finishMessageId) {
                if (getScanProgress() == 1) {
                    if (finishStep == 0) {
                        // Splits the remaining gap into about ten equal steps; at 0.6 each step is
                        // 0.04, so the fill finishes in roughly 100 ms.
                        finishStep = (1 - progress) / 10;
                    }
                    //扫描已完成，分步补满进度
                    progress += finishStep;
                    progress = Math.min(progress, 1);
                    setProcess(progress);
                    if (progress < 1) {
                        handler.sendEmptyMessageDelayed(finishMessageId, 10);
                    }
                } else {
                    // Scan not yet complete after the 0.9 cap: the fill crawls 0.002 every 200 ms
                    // and stops at 0.98, so it never looks finished before showComplete.
                    progress += 0.002f;
                    progress = Math.min(progress, 0.98f);
                    setProcess(progress);
                    handler.sendEmptyMessageDelayed(finishMessageId, 200);
                }
            }

        }
    };
    public int state = 0;

    private float getScanProgress() {
        if (state == 1) {
            // Elapsed time divided by 12000 ms, capped at 0.9, which is reached after 10.8 s.
            return Math.min(0.9f, (System.currentTimeMillis() - startTime) * 1f / (15 * 800));
        } else if (state == 2) {
            return 1;
        } else {
            return 0;
        }
    }

    public ProcessRoundButton(Context context) {
        this(context, null);
    }

    public ProcessRoundButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProcessRoundButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_process_button, this);
        processLayout = (ProcessLayout) findViewById(R.id.process_layout);
        cleanText = (TextView) findViewById(R.id.cleantv);
        processView = findViewById(R.id.process_view);
        tipsText = (TextView) findViewById(R.id.tips);
        startTime = System.currentTimeMillis();
    }

    public void showSize(long size, boolean showBracket) {
        this.size = size;
        if (!showBracket) {
            tipsText.setText("清理");
        } else {
            String finalSize = FileSizeFormatter.format(size).toString();
            tipsText.setText("清理 (" + finalSize + ")");
        }
    }

    public long getSize() {
        return size;
    }

    public void showComplete() {
        state = 2;
        tipsText.setVisibility(VISIBLE);
        cleanText.setVisibility(GONE);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Both loops repost themselves, so their pending messages are dropped here to stop them
        // running against a detached view.
        handler.removeMessages(finishMessageId);
        handler.removeMessages(50);
    }

    public void startProgress() {
        startTime = System.currentTimeMillis();
        state = 1;
        handler.sendEmptyMessageDelayed(50, 20);
    }


    @Override
    public boolean performClick() {
        long curTime = SystemClock.elapsedRealtime();
        Long lastClick = (Long) getTag(R.id.wx_component_click_time);
        // Clicks within 500 ms of the last accepted one are swallowed. elapsedRealtime is used so
        // wall-clock changes do not affect the gap.
        if (lastClick != null && curTime - lastClick < 500) {
            return false;
        }
        setTag(R.id.wx_component_click_time, curTime);
        return super.performClick();
    }

    @Override
    public void setEnabled(boolean enabled) {
        enabledFlag = enabled;
        if (enabled) {
            processView.setBackgroundResource(R.drawable.common_round_green_normal);
        } else {
            processView.setBackgroundResource(R.drawable.common_round_gray_disabled);
        }
        super.setEnabled(enabled);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);

        // A disabled button keeps its normal scale when touched.
        if (!enabledFlag) {
            return;
        }
        if (pressed) {
            setScaleX(0.9f);
            setScaleY(0.9f);
        } else {
            setScaleX(1f);
            setScaleY(1f);
        }
    }

    public void setProcess(float process) {
        processLayout.setProcess(process);
    }
}
