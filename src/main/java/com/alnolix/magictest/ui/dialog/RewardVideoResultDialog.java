package com.alnolix.magictest.ui.dialog;

import app.callback.RewardCloseListener;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.alnolix.magictest.R;

/**
 * The result after a reward video: the coins it brought and a button that closes it. Callers set
 * the amount under four names (setContent, setGoldCount, setRewardCount, setRewardText); the
 * close listener hears every way the dialog is closed by its button.
 */
public final class RewardVideoResultDialog extends BaseDialog {

    public String rewardCount = "0";
    public RewardCloseListener closeListener;

    @Override
    public int getMainView() {
        return R.layout.dialog_reward_video_result;
    }

    @Override
    public boolean cancelable() {
        return false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((AppCompatTextView) _$_findCachedViewById(R.id.tv_content)).setText("+" + rewardCount + "金币");
        ((AppCompatTextView) _$_findCachedViewById(R.id.tv_confirm)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RewardVideoResultDialog.this.dismiss();
                if (closeListener != null) {
                    closeListener.onClose();
                }
            }
        });
    }

    public final void setContent(String content) {
        this.rewardCount = content;
    }

    public final void setGoldCount(String goldCount) {
        this.rewardCount = goldCount;
    }

    public final void setRewardCount(String count) {
        this.rewardCount = count;
    }

    public final void setRewardText(String text) {
        this.rewardCount = text;
    }

    public final void setCloseListener(RewardCloseListener listener) {
        this.closeListener = listener;
    }

    /**
     * Same as showInActivity; nothing is shown without an activity.
     */
    public final void show(AppCompatActivity activity) {
        showInActivity(activity);
    }
}
