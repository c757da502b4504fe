/*
 * Shows a non-cancelable dialog of six rewards spread over two swipeable pages, above a count line
 * formatted from getPlayRightTime. onActivityCreated reads the count and the six slot types from
 * UserDataProvider and the award texts from LotteryRepository, then fills each slot's coin text,
 * progress bar, mission text and action button. Only slots of type "1" get a listener that
 * dismisses the dialog, reports the slot's RewardType to rewardListener and uploads a stats event.
 * updatePageIndicator keeps the "n/2" label and arrow tints in step with the pager. Views of the
 * dialog's own layout are reached through a lazily filled id-to-view cache that onDestroyView
 * empties along with the listener.
 */
package com.alnolix.magictest.ui.dialog;

import app.lottery2.LotteryRepository;
import app.lottery2.UserDataProvider;
import app.enter.tip.reward.RewardType;
import app.stats.StatsTracker;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alnolix.magictest.R;
import com.alnolix.magictest.adapter.ViewAdapter;
import com.alnolix.magictest.bean.IdiomTimeBean;
import com.alnolix.magictest.bean.LotteryItem;
import com.alnolix.magictest.widget.WrapContentHeightViewPager;
import com.eltetix.statisticssdklib.beans.ProtocolActionEntity;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class OtherRewardDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Lazily created map from view id to the view found under getView(); it is cleared in
     * onDestroyView so a recreated hierarchy is looked up afresh.
     */
    public HashMap<Integer, View> viewCache;

    /**
     * Receives the RewardType of a claimed slot; onDestroyView sets it to null, so
     * setRewardListener must be called again if the dialog's view is recreated.
     */
    @Nullable
    public RewardSelectListener rewardListener;

    /**
     * Told which of the six RewardType values belongs to the tapped slot; only slots of type "1"
     * ever call it.
     */
    public interface RewardSelectListener {
        void onRewardSelected(RewardType rewardType);
    }

    @Override
    public int getMainView() {
        return R.layout.dialog_other_reward;
    }

    @Override
    public boolean cancelable() {
        return false;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ((AppCompatTextView) _$_findCachedViewById(R.id.tv_answer)).setOnClickListener(this);
        // One snapshot supplies both the play count and the six slot types, so every slot below is
        // drawn from the same state.
        IdiomTimeBean idiomTimeBean = UserDataProvider.INSTANCE.getIdiomTime();

        ((AppCompatTextView) _$_findCachedViewById(R.id.tv_answer_count)).setText(MessageFormat.format(getContext() != null ? getContext().getString(R.string.idiom_answer_count) : null, String.valueOf(idiomTimeBean.getPlayRightTime
                ())));

        // Both pages come from the same layout and are inflated without a parent; the ViewPager
        // adapter attaches them. Because they share ids, their children are looked up on each page
        // view, not through the dialog's cache.
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View firstPageView = inflater.inflate(R.layout.item_single_reward, null);
        View secondPageView = inflater.inflate(R.layout.item_single_reward, null);

        ArrayList<View> viewContainer = new ArrayList<>();
        viewContainer.add(firstPageView);
        viewContainer.add(secondPageView);

        ((WrapContentHeightViewPager) _$_findCachedViewById(R.id.view_pager)).setAdapter(new ViewAdapter(viewContainer));

        // The same ids resolve to different views on each page: slots 0 to 2 come from the first
        // page and slots 3 to 5 from the second.
        AppCompatTextView ivCoin1 = firstPageView.findViewById(R.id.iv_coin_1);
        AppCompatTextView ivCoin2 = firstPageView.findViewById(R.id.iv_coin_2);
        AppCompatTextView ivCoin3 = firstPageView.findViewById(R.id.iv_coin_3);

        AppCompatTextView ivCoin4 = secondPageView.findViewById(R.id.iv_coin_1);
        AppCompatTextView ivCoin5 = secondPageView.findViewById(R.id.iv_coin_2);
        AppCompatTextView ivCoin6 = secondPageView.findViewById(R.id.iv_coin_3);

        AppCompatTextView ivMission1 = firstPageView.findViewById(R.id.iv_mission_1);
        AppCompatTextView ivMission2 = firstPageView.findViewById(R.id.iv_mission_2);
        AppCompatTextView ivMission3 = firstPageView.findViewById(R.id.iv_mission_3);

        AppCompatTextView ivMission4 = secondPageView.findViewById(R.id.iv_mission_1);
        AppCompatTextView ivMission5 = secondPageView.findViewById(R.id.iv_mission_2);
        AppCompatTextView ivMission6 = secondPageView.findViewById(R.id.iv_mission_3);

        ProgressBar progress1 = firstPageView.findViewById(R.id.progress_1);
        ProgressBar progress2 = firstPageView.findViewById(R.id.progress_2);
        ProgressBar progress3 = firstPageView.findViewById(R.id.progress_3);

        ProgressBar progress4 = secondPageView.findViewById(R.id.progress_1);
        ProgressBar progress5 = secondPageView.findViewById(R.id.progress_2);
        ProgressBar progress6 = secondPageView.findViewById(R.id.progress_3);

        AppCompatTextView tvAction1 = firstPageView.findViewById(R.id.tv_action_1);
        AppCompatTextView tvAction2 = firstPageView.findViewById(R.id.tv_action_2);
        AppCompatTextView tvAction3 = firstPageView.findViewById(R.id.tv_action_3);

        AppCompatTextView tvAction4 = secondPageView.findViewById(R.id.tv_action_1);
        AppCompatTextView tvAction5 = secondPageView.findViewById(R.id.tv_action_2);
        AppCompatTextView tvAction6 = secondPageView.findViewById(R.id.tv_action_3);

        // The lists built below are parallel, so index i in each refers to the same slot. The loop
        // is bounded by tvActions.size() and relies on every list having exactly six entries.
        ArrayList<RewardType> idiomReward = new ArrayList<>();
        idiomReward.add(RewardType.IDIOM_REWARD_ONE);
        idiomReward.add(RewardType.IDIOM_REWARD_TWO);
        idiomReward.add(RewardType.IDIOM_REWARD_THREE);
        idiomReward.add(RewardType.IDIOM_REWARD_FOUR);
        idiomReward.add(RewardType.IDIOM_REWARD_FIVE);
        idiomReward.add(RewardType.IDIOM_REWARD_SIX);

        ArrayList<AppCompatTextView> tvCoins = new ArrayList<>();
        tvCoins.add(ivCoin1);
        tvCoins.add(ivCoin2);
        tvCoins.add(ivCoin3);
        tvCoins.add(ivCoin4);
        tvCoins.add(ivCoin5);
        tvCoins.add(ivCoin6);

        ArrayList<AppCompatTextView> tvMissions = new ArrayList<>();
        tvMissions.add(ivMission1);
        tvMissions.add(ivMission2);
        tvMissions.add(ivMission3);
        tvMissions.add(ivMission4);
        tvMissions.add(ivMission5);
        tvMissions.add(ivMission6);

        ArrayList<ProgressBar> progressBars = new ArrayList<>();
        progressBars.add(progress1);
        progressBars.add(progress2);
        progressBars.add(progress3);
        progressBars.add(progress4);
        progressBars.add(progress5);
        progressBars.add(progress6);

        ArrayList<AppCompatTextView> tvActions = new ArrayList<>();
        tvActions.add(tvAction1);
        tvActions.add(tvAction2);
        tvActions.add(tvAction3);
        tvActions.add(tvAction4);
        tvActions.add(tvAction5);
        tvActions.add(tvAction6);

        ArrayList<String> rewardType = new ArrayList<>();
        rewardType.add(idiomTimeBean.getOneRewardType());
        rewardType.add(idiomTimeBean.getTwoRewardType());
        rewardType.add(idiomTimeBean.getThreeRewardType());
        rewardType.add(idiomTimeBean.getFourRewardType());
        rewardType.add(idiomTimeBean.getFiveRewardType());
        rewardType.add(idiomTimeBean.getSixRewardType());

        // These items are used only to look up each slot's coin text by its RewardType id.
        List<LotteryItem> items = LotteryRepository.INSTANCE.getSortedItems(getContext());

        for (int position = 0; position < tvActions.size(); position++) {
            // captured by the claim listener below
            final int clickedPosition = position;
            // When no item matches the id, getAwardContent returns an empty string and the coin
            // text is just "+".
            tvCoins.get(position).setText("+" + getAwardContent(items, idiomReward.get(position).getId()));
            progressBars.get(position).setMax(idiomReward.get(position).getTime());
            // Progress is clamped to the slot's target: with a target of 10, a count of 13 shows
            // 10 of 10 and a count of 4 shows 4 of 10.
            progressBars.get(position).setProgress(idiomTimeBean.getPlayRightTime() >= idiomReward.get(position).getTime() ? idiomReward
                    .get(position).getTime() : idiomTimeBean.getPlayRightTime());
            String missionText = "";
            // Types "1" and "2" share one fixed label. Type "3" shows the remaining count, so a
            // target of 20 with a count of 13 gives 7. Any other type leaves the text empty.
            switch (rewardType.get(position)) {
                case "1":
                    missionText = "已完成";
                    break;
                case "2":
                    missionText = "已完成";
                    break;
                case "3":
                    missionText = MessageFormat.format(getContext() != null ? getContext().getString(R.string.idiom_reward_desc) : null, idiomReward.get
                            (position).getTime() - idiomTimeBean.getPlayRightTime());
                    break;
            }
            tvMissions.get(position).setText(missionText);
            AppCompatTextView tvAction = tvActions.get(position);
            // Type "1" makes the button claimable on a gradient background. Type "2" shows the
            // claimed label in the action color on a transparent background. Type "3" shows the
            // claim label on a different background. The no-op listeners keep types "2" and "3"
            // inert, and any other type leaves the button as inflated.
            switch (rewardType.get(position)) {
                case "1":
                    tvAction.setOnClickListener(v -> {
                        // The dialog is dismissed first, then the slot's RewardType is reported
                        // through clickedPosition, then the claim is logged.
                        dismiss();
                        if (rewardListener != null)
                            rewardListener.onRewardSelected(idiomReward.get(clickedPosition));
                        String property = "";
                        // Maps the slot's target to a stats tab: 1 gives "0", 10 gives "1", 20
                        // gives "2", and so on up to 50, which gives "5". Any other target leaves
                        // the tab empty, so nothing is uploaded.
                        switch (idiomReward.get(clickedPosition).getTime()) {
                            case 1:
                                property = "0";
                                break;
                            case 10:
                                property = "1";
                                break;
                            case 20:
                                property = "2";
                                break;
                            case 30:
                                property = "3";
                                break;
                            case 40:
                                property = "4";
                                break;
                            case 50:
                                property = "5";
                                break;
                        }

                        if (!TextUtils.isEmpty(property))
                            StatsTracker.uploadAction(new ProtocolActionEntity("Idiom_receive_awards").setTab(property));
                    });
                    tvAction.setText("领取");
                    tvAction.setBackground(ContextCompat.getDrawable(tvAction.getContext(), R.drawable.bg_gradient_start));
                    break;
                case "2":
                    tvAction.setOnClickListener(ClaimedNoOpClickListener.INSTANCE);
                    tvAction.setText("已领取");
                    tvAction.setTextColor(ContextCompat.getColor(tvAction.getContext(), R.color.colorRewardAction));
                    tvAction.setBackgroundColor(Color.TRANSPARENT);
                    break;
                case "3":
                    tvAction.setOnClickListener(ClaimNoOpClickListener.INSTANCE);
                    tvAction.setText("领取");
                    tvAction.setBackground(ContextCompat.getDrawable(tvAction.getContext(), R.drawable.bg_action_to_claim));
                    break;
            }
        }

        // The pager starts on page 0 and onPageSelected is not called for that initial page, so
        // the indicator is set once here.
        updatePageIndicator(0);

        ((WrapContentHeightViewPager) _$_findCachedViewById(R.id.view_pager)).addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                updatePageIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        ((AppCompatImageView) _$_findCachedViewById(R.id.iv_left)).setOnClickListener(v -> ((WrapContentHeightViewPager) _$_findCachedViewById(R.id.view_pager)).setCurrentItem(0));

        ((AppCompatImageView) _$_findCachedViewById(R.id.iv_right)).setOnClickListener(v -> ((WrapContentHeightViewPager) _$_findCachedViewById(R.id.view_pager)).setCurrentItem(1));
    }

    /**
     * Shows "1/2" or "2/2" and tints the current page's arrow with the theme color, or red when
     * there is no context, while the other arrow turns white. Only positions 0 and 1 light an
     * arrow. Each view is null-checked because the cache returns null once the view is gone.
     */
    public final void updatePageIndicator(int position) {
        TextView tvCurrentPager = (AppCompatTextView) _$_findCachedViewById(R.id.tv_current_pager);
        if (tvCurrentPager != null)
            tvCurrentPager.setText((position + 1) + "/2");
        ImageView ivLeft = (AppCompatImageView) _$_findCachedViewById(R.id.iv_left);
        if (ivLeft != null)
            ivLeft.setColorFilter(position == 0 ? getContext() != null ? ContextCompat.getColor(getContext(), R.color.colorThemeAndPage) : Color.RED : Color
                    .WHITE);
        ImageView ivRight = (AppCompatImageView) _$_findCachedViewById(R.id.iv_right);
        if (ivRight != null)
            ivRight.setColorFilter(position == 1 ? getContext() != null ? ContextCompat.getColor(getContext(), R.color.colorThemeAndPage) : Color.RED : Color
                    .WHITE);
    }

    /**
     * Searches items linearly for the id and returns the content of the first award of the first
     * match. Any exception while reading, such as an empty award list or a null list, is printed
     * and falls through to the empty string, which is also returned when nothing matches.
     */
    public final String getAwardContent(List<? extends LotteryItem> items, int idiomReward) {
        try {
            for (LotteryItem item : items) {
                if (idiomReward == item.getId()) {
                    return item.getAwards().get(0).getContent();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public void onClick(View v) {
        // Only tv_answer registers this listener, and the identity check compares against the
        // cached view.
        if (v == _$_findCachedViewById(R.id.tv_answer)) {
            dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the listener and the cached views keeps neither alive past the view.
        rewardListener = null;
        _$_clearFindViewByIdCache();
    }

    public final void setRewardListener(@Nullable RewardSelectListener rewardListener) {
        this.rewardListener = rewardListener;
    }

    @Nullable
    public final RewardSelectListener getRewardListener() {
        return rewardListener;
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        // Empties the map but keeps the map itself, so later lookups refill it.
        HashMap<Integer, View> map = viewCache;
        if (map != null) {
            map.clear();
        }
    }

    @Override
    public View _$_findCachedViewById(int id) {
        // Returns null without caching while getView() is null. A null result from findViewById is
        // stored, but since a null entry reads as a miss, it is searched again on the next call.
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
