/*
 * Ad view that fills an inflated native banner layout from a TikTokNativeAdWrapper and registers
 * it with the ad SDK for click handling. onFinishInflate looks up the icon, title, description and
 * call-to-action children, so bindAd works only on an instance inflated from a layout that
 * contains those ids. bindAd loads the icon with Glide and sets the texts. It then gives the SDK a
 * view binder describing the same ids, together with lists of clickable and creative views.
 */
package com.alnolix.magictest.clean.ad.done;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bytedance.msdk.api.format.TTNativeAdView;
import com.bytedance.msdk.api.nativeAd.TTViewBinder;
import com.eltetix.commerce.commercelib.result.TikTokNativeAdWrapper;

import java.util.ArrayList;
import java.util.List;

import org.litepal.R;

public class NativeBannerView extends TTNativeAdView {

    public TextView titleView;
    public TextView descriptionView;
    public Button actionButton;
    public ImageView iconView;

    /**
     * Set by the first bindAd call and never cleared in this class, which is what makes the view
     * bind only once.
     */
    public TikTokNativeAdWrapper adWrapper;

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
        initViews();
    }

    public final void initViews() {
        iconView = findViewById(R.id.icon);
        titleView = findViewById(R.id.title);
        descriptionView = findViewById(R.id.content);
        actionButton = findViewById(R.id.call_to_action);
    }

    /**
     * Later calls return here, so a different ad passed in after the first one never replaces it.
     */
    public void bindAd(TikTokNativeAdWrapper ad) {
        if (adWrapper != null) {
            return;
        }
        adWrapper = ad;
        TTViewBinder binder = new TTViewBinder.Builder(R.layout.ad_layout_native_banner_view)
                .titleId(R.id.title)
                .decriptionTextId(R.id.content)
                .callToActionId(R.id.call_to_action)
                .logoLayoutId(R.id.tt_logo)
                .iconImageId(R.id.icon)
                .build();
        List<View> clickableViews = new ArrayList<>();
        List<View> creativeViews = new ArrayList<>();

        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.ad_ic_default)
                .error(R.drawable.ad_ic_default);

        // The icon request is skipped when there is no URL, leaving the ImageView as it was; when
        // a load fails, the default ad icon is shown.
        if (ad.getIconUrl() != null) {
            Glide.with(getContext())
                    .load(ad.getIconUrl())
                    .apply(requestOptions)
                    .into(iconView);
        }
        titleView.setText(ad.getTitle());
        descriptionView.setText(ad.getDescription());
        String actionText = ad.getAction();
        // Null or empty action text falls back to a fixed default label so the button is never
        // blank.
        if (TextUtils.isEmpty(actionText)) {
            actionText = "立即查看";
        }
        actionButton.setText(actionText);

        clickableViews.add(iconView);
        clickableViews.add(titleView);
        clickableViews.add(descriptionView);
        // The whole view is clickable as well, while the call-to-action button alone goes into the
        // creative list that register receives separately.
        clickableViews.add(this);

        creativeViews.add(actionButton);
        ad.register(this, clickableViews.toArray(new View[0]), creativeViews.toArray(new View[0]), binder);
    }
}
