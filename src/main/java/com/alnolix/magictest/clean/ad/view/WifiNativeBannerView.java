/*
 * Fills an ad layout with the content of a TikTokNativeAdWrapper and hands its views to the ad SDK
 * for click tracking. Inflation triggers onFinishInflate, which looks up the child views into
 * public fields. render must run after that, because it writes text and visibility straight into
 * those fields. render keeps the first wrapper it receives, picks one of three media containers
 * from the image mode, builds a TTViewBinder naming the same ids, and registers the click and
 * creative views. When the view leaves the window, the stored wrapper is passed to
 * AdUtils.adDestroy.
 */
package com.alnolix.magictest.clean.ad.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.msdk.api.format.TTNativeAdView;
import com.bytedance.msdk.api.nativeAd.TTViewBinder;
import com.eltetix.commerce.ad.R;
import com.eltetix.commerce.adhelper.AdUtils;
import com.eltetix.commerce.adhelper.Logger;
import com.eltetix.commerce.commercelib.result.TikTokNativeAdWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * 渲染原生广告的view
 */
public class WifiNativeBannerView extends TTNativeAdView {
    /**
     * Set by the first render call and never cleared here, so later render calls on the same view
     * return early, even after onDetachedFromWindow has passed the wrapper to AdUtils.adDestroy.
     */
    public TikTokNativeAdWrapper adWrapper;

    public ImageView iconView;
    public ImageView dislikeView;
    public TextView creativeButton;
    public TextView titleView;
    public TextView descView;

    public RelativeLayout logoLayout;

    //多图
    public ViewGroup multiImageContainer;
    //单图
    public ViewGroup singleImageContainer;

    //视频
    public ViewGroup videoContainer;

    public WifiNativeBannerView(Context context) {
        super(context);
    }

    public WifiNativeBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WifiNativeBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * render calls setText or setVisibility on most of these fields without null checks, so a
     * layout missing one of these ids fails during render rather than here.
     */
    public final void initViews() {
        iconView = findViewById(R.id.iv_ad_icon);
        dislikeView = findViewById(R.id.iv_ad_dislike);
        creativeButton = findViewById(R.id.btn_ad_creative);
        titleView = findViewById(R.id.tv_ad_title);
        descView = findViewById(R.id.tv_ad_desc);
        logoLayout = findViewById(R.id.rl_ad_logo_layout);

        multiImageContainer = findViewById(R.id.ad_img_multi);
        ImageView multiipleImage1View = findViewById(R.id.iv_ad_image1);
        ImageView multiipleImage2View = findViewById(R.id.iv_ad_image2);
        ImageView multiipleImage3View = findViewById(R.id.iv_ad_image3);

        singleImageContainer = findViewById(R.id.ad_img_signle);
        ImageView singleImageView = findViewById(R.id.iv_ad_img_big_banner);

        videoContainer = findViewById(R.id.ad_img_video);
        FrameLayout video = findViewById(R.id.mv_ad_video);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases the ad held by this view when it leaves the window; the field keeps its
        // reference.
        AdUtils.adDestroy(adWrapper);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // This is the only caller of initViews here, so a view created in code without inflated
        // children keeps every field null.
        initViews();
    }

    public void render(final int adIndex, TikTokNativeAdWrapper nativeAdWrapper, final Activity activity) {
        Logger.get().debug("NativeBannerView", "render() called with: adIndex = [" + adIndex + "], adWrapper = [" + nativeAdWrapper + "], activity = [" + activity + "]");

        if (this.adWrapper != null) {
            //已经有adWrapper来展示，直接返回
            return;
        }


        this.adWrapper = nativeAdWrapper;

        // The binder names the same ids that initViews looked up; the main image or media id is
        // added below once the image mode is known, and build() runs only at register time.
        TTViewBinder.Builder builder = new TTViewBinder.Builder(R.layout.wifi_native_banner_view)
                .titleId(R.id.tv_ad_title)
                .decriptionTextId(R.id.tv_ad_desc)
                .logoLayoutId(R.id.rl_ad_logo_layout)
                .callToActionId(R.id.btn_ad_creative)
                .iconImageId(R.id.iv_ad_icon);

        String iconUrl = nativeAdWrapper.getIconUrl();
        titleView.setText(nativeAdWrapper.getTitle());
        descView.setText(nativeAdWrapper.getDescription());

        // The logo is attached only when the wrapper supplies one; otherwise the layout stays
        // empty.
        if (nativeAdWrapper.getAdLogoView() != null) {
            logoLayout.addView(nativeAdWrapper.getAdLogoView());
        }


        // Types 2 and 3 share one branch. For 2, 3 and 4 the ad's own action text wins, and the
        // fixed label is only a fallback; for example, an empty action text on type 4 shows the
        // download label. Any other value hides the button.
        switch (nativeAdWrapper.getInteractionType()) {
            case 5:
                //通话广告
                creativeButton.setVisibility(VISIBLE);
                creativeButton.setText("立即拨打");
                break;
            case 4:
                //下载广告
                creativeButton.setVisibility(VISIBLE);
                creativeButton.setText(TextUtils.isEmpty(nativeAdWrapper.getNativeAd().getActionText()) ? "立即下载" : nativeAdWrapper.getNativeAd().getActionText());
                break;
            case 2:
            case 3:
                creativeButton.setVisibility(VISIBLE);
                creativeButton.setText(TextUtils.isEmpty(nativeAdWrapper.getNativeAd().getActionText()) ? "查看详情" : nativeAdWrapper.getNativeAd().getActionText());
                break;
            default:
                //不可交互
                creativeButton.setVisibility(GONE);
        }

        // Exactly one container is made visible per render. Mode 4 uses the multi container and
        // binds its first image as the main image, 5 or 15 use the video container and media view
        // id, and any other mode falls back to the single large image.
        if (nativeAdWrapper.getAdImageMode() == 4) {
            //组图（3图）
            Logger.get().debug("NativeBannerView", "render() multi img");
            multiImageContainer.setVisibility(VISIBLE);
            videoContainer.setVisibility(GONE);
            singleImageContainer.setVisibility(GONE);
            builder.mainImageId(R.id.iv_ad_image1);

            //广告包含3张图片
            if (nativeAdWrapper.getImageList() != null && nativeAdWrapper.getImageList().size() >= 3) {
                String firstPic = nativeAdWrapper.getImageList().get(0);
                String secondPic = nativeAdWrapper.getImageList().get(1);
                String thirdPic = nativeAdWrapper.getImageList().get(2);
            }
        } else if (nativeAdWrapper.getAdImageMode() == 5 || nativeAdWrapper.getAdImageMode() == 15) {
            //视频广告
            Logger.get().debug("NativeBannerView", "render() video");
            multiImageContainer.setVisibility(GONE);
            videoContainer.setVisibility(VISIBLE);
            singleImageContainer.setVisibility(GONE);

            builder.mediaViewIdId(R.id.mv_ad_video);
        } else {
            //大图及其他类型按大图来展示
            Logger.get().debug("NativeBannerView", "render() single img");
            multiImageContainer.setVisibility(GONE);
            videoContainer.setVisibility(GONE);
            singleImageContainer.setVisibility(VISIBLE);
            builder.mainImageId(R.id.iv_ad_img_big_banner);
            nativeAdWrapper.getImageUrl();
        }


        //点击事件监听
        List<View> clickViewList = new ArrayList<>();

        // All six views, including the two containers just hidden, are passed as click views; the
        // button goes in a separate creative list.
        clickViewList.add(iconView);
        clickViewList.add(titleView);
        clickViewList.add(descView);
        clickViewList.add(multiImageContainer);
        clickViewList.add(singleImageContainer);
        clickViewList.add(videoContainer);

        List<View> creativeViewList = new ArrayList<>();
        creativeViewList.add(creativeButton);

        nativeAdWrapper.register(this, clickViewList.toArray(new View[0]), creativeViewList.toArray(new View[0]), builder.build());

        //dislike设置
        if (activity != null && nativeAdWrapper.getNativeAd().hasDislike()) {
            dislikeView.setVisibility(VISIBLE);
            AdUtils.bindDislike(nativeAdWrapper.getNativeAd(), adIndex, dislikeView, activity, null);


        } else {
            dislikeView.setVisibility(GONE);
        }

    }


}
