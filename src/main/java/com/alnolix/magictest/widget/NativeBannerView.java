/*
 * Fills a TikTok native ad layout with the ad's icon, texts, call-to-action label, media area and
 * dislike button, then registers the views with the ad so the SDK can track clicks. Child views
 * are looked up once in onFinishInflate, so the view must be inflated from XML before render is
 * called. render binds a single ad wrapper per view instance. When the view is detached from its
 * window, that wrapper is passed to AdUtils.adDestroy.
 */
package com.alnolix.magictest.widget;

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

import com.bumptech.glide.Glide;
import com.bytedance.msdk.api.format.TTNativeAdView;
import com.bytedance.msdk.api.nativeAd.TTViewBinder;
import com.eltetix.commerce.ad.R;
import com.eltetix.commerce.adhelper.AdUtils;
import com.eltetix.commerce.commercelib.result.TikTokNativeAdWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * The public fields are filled by bindViews and read by render, so their layout ids must match the
 * ones given to TTViewBinder.
 */
public class NativeBannerView extends TTNativeAdView {

    public ImageView iconView;
    public ImageView dislikeView;
    public TextView ctaView;
    public TextView titleView;
    public TextView descView;
    /**
     * Set on the first render call and never cleared; it doubles as the flag that blocks later
     * render calls.
     */
    public TikTokNativeAdWrapper adWrapper;
    public RelativeLayout logoLayout;
    public ViewGroup multiImageContainer;
    public ImageView image1;
    public ImageView image2;
    public ImageView image3;
    public ViewGroup singleImageContainer;
    public ImageView bigBannerImage;
    public ViewGroup videoContainer;

    public NativeBannerView(Context context) {
        super(context);
    }

    public NativeBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NativeBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Children only exist after inflation, so the lookups happen here rather than in the
        // constructors.
        bindViews();
    }

    /**
     * Each lookup returns null if the inflated layout lacks that id, and render would then fail
     * when it touches the field.
     */
    public final void bindViews() {
        iconView = findViewById(R.id.iv_ad_icon);
        dislikeView = findViewById(R.id.iv_ad_dislike);
        ctaView = findViewById(R.id.btn_ad_creative);
        titleView = findViewById(R.id.tv_ad_title);
        descView = findViewById(R.id.tv_ad_desc);
        logoLayout = findViewById(R.id.rl_ad_logo_layout);

        multiImageContainer = (ViewGroup) findViewById(R.id.ad_img_multi);
        image1 = findViewById(R.id.iv_ad_image1);
        image2 = findViewById(R.id.iv_ad_image2);
        image3 = findViewById(R.id.iv_ad_image3);

        singleImageContainer = (ViewGroup) findViewById(R.id.ad_img_signle);
        bigBannerImage = findViewById(R.id.iv_ad_img_big_banner);

        videoContainer = (ViewGroup) findViewById(R.id.ad_img_video);
        FrameLayout mediaView = findViewById(R.id.mv_ad_video);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Called even if render never ran, in which case adWrapper is still null.
        AdUtils.adDestroy(adWrapper);
    }

    /**
     * screenId is passed through only to the dislike binding, and activity may be null, which
     * falls back to the view's own context for Glide and hides the dislike button.
     */
    public void render(int screenId, TikTokNativeAdWrapper adWrapper, Activity activity) {
        // A second call keeps the first ad, so callers who want a new ad need a new view.
        if (this.adWrapper != null) {
            return;
        }
        this.adWrapper = adWrapper;
        // 创建TTViewBinder，主图或视频区域按图片模式在下面设置
        TTViewBinder.Builder builder = new TTViewBinder.Builder(R.layout.native_view_banner_native_style)
                .titleId(R.id.tv_ad_title)
                .decriptionTextId(R.id.tv_ad_desc)
                .logoLayoutId(R.id.rl_ad_logo_layout)
                .callToActionId(R.id.btn_ad_creative)
                .iconImageId(R.id.iv_ad_icon);
        // 加载icon图标
        if (adWrapper.getIconUrl() != null) {
            // Glide is tied to the activity when one is given, otherwise to this view's context,
            // and the same choice is repeated for every image load below.
            Glide.with(activity != null ? activity : getContext())
                    .load(adWrapper.getIconUrl()).placeholder(R.drawable.placeholder_error_shape)
                    .error(R.drawable.placeholder_error_shape)
                    .into(iconView);
        }
        titleView.setText(adWrapper.getTitle());
        descView.setText(adWrapper.getDescription());
        if (adWrapper.getAdLogoView() != null) {
            // The logo view is added without removing earlier children, which is one more reason
            // render runs only once.
            logoLayout.addView(adWrapper.getAdLogoView());
        }
        // 加载创意按钮
        switch (adWrapper.getInteractionType()) {
            case 5:
                ctaView.setVisibility(VISIBLE);
                ctaView.setText("立即拨打");
                break;
            case 2:
            case 3:

                ctaView.setVisibility(VISIBLE);
                ctaView.setText(TextUtils.isEmpty(adWrapper.getNativeAd().getActionText()) ? "查看详情" : adWrapper.getNativeAd().getActionText());
                break;

            case 4:
                ctaView.setVisibility(VISIBLE);
                ctaView.setText(TextUtils.isEmpty(adWrapper.getNativeAd().getActionText()) ? "立即下载" : adWrapper.getNativeAd().getActionText());
                break;
            default:
                ctaView.setVisibility(GONE);
        }


        // The image mode decides which of the three containers is visible and which view id the
        // binder gets as its main image or media view; the binder is only built after this branch,
        // so the id must be set here.
        if (adWrapper.getAdImageMode() == 4) {//组图
            multiImageContainer.setVisibility(View.VISIBLE);
            videoContainer.setVisibility(View.GONE);
            singleImageContainer.setVisibility(View.GONE);
            builder.mainImageId(R.id.iv_ad_image1);
            // All three images load only when the list has at least three entries; with fewer, the
            // container is shown but no image is requested, and a null URL leaves that image's
            // current drawable unchanged.
            if (adWrapper.getImageList() != null && adWrapper.getImageList().size() >= 3) {
                String url1 = adWrapper.getImageList().get(0);
                String url2 = adWrapper.getImageList().get(1);
                String url3 = adWrapper.getImageList().get(2);
                if (url1 != null) {
                    Glide.with(activity != null ? activity : getContext()).load(url1).placeholder(R.drawable.placeholder_error).error(R.drawable.placeholder_error).into(image1);
                }
                if (url2 != null) {
                    Glide.with(activity != null ? activity : getContext()).load(url2).placeholder(R.drawable.placeholder_error).error(R.drawable.placeholder_error).into(image2);
                }
                if (url3 != null) {
                    Glide.with(activity != null ? activity : getContext()).load(url3).placeholder(R.drawable.placeholder_error).error(R.drawable.placeholder_error).into(image3);
                }
            }
        } else if (adWrapper.getAdImageMode() == 5
                || adWrapper.getAdImageMode() == 15) {//视频
            multiImageContainer.setVisibility(View.GONE);
            videoContainer.setVisibility(View.VISIBLE);
            singleImageContainer.setVisibility(View.GONE);
            builder.mediaViewIdId(R.id.mv_ad_video);
        } else {
            multiImageContainer.setVisibility(View.GONE);
            videoContainer.setVisibility(View.GONE);
            singleImageContainer.setVisibility(View.VISIBLE);
            builder.mainImageId(R.id.iv_ad_img_big_banner);
            if (adWrapper.getImageUrl() != null) {
                Glide.with(activity != null ? activity : getContext()).load(adWrapper.getImageUrl()).placeholder(R.drawable.placeholder_error).error(R.drawable.placeholder_error).into(bigBannerImage);
            }
        }

        // 注册view
        List<View> iconAndDecAndTitle = new ArrayList<>();
        iconAndDecAndTitle.add(iconView);
        iconAndDecAndTitle.add(titleView);
        iconAndDecAndTitle.add(descView);
        iconAndDecAndTitle.add(multiImageContainer);
        iconAndDecAndTitle.add(singleImageContainer);
        iconAndDecAndTitle.add(videoContainer);
        List<View> creatives = new ArrayList<>();
        creatives.add(ctaView);
        // Registration must follow the mode branch because builder.build() reads the main image or
        // media id chosen there.
        adWrapper.register(
                this,
                iconAndDecAndTitle.toArray(new View[iconAndDecAndTitle.size()]),
                creatives.toArray(new View[creatives.size()]),
                builder.build());

        // 绑定dislike
        if (activity != null && adWrapper.getNativeAd().hasDislike()) {
            dislikeView.setVisibility(VISIBLE);
            AdUtils.bindDislike(adWrapper.getNativeAd(), screenId, dislikeView, activity, null);
        } else {
            dislikeView.setVisibility(GONE);
        }
    }
}
