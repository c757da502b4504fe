/*
 * Shows a screen that recommends turning on the accessibility service, with an icon, title and
 * notice that change with a consent checkbox that starts checked. Confirming with the box checked
 * calls markRecommended, sets the service flag, opens the system accessibility settings and shows
 * a guide bar over them. Confirming with the box unchecked posts a declined event and closes the
 * screen. Each time the screen resumes it closes with result 643 if the clean state reports
 * accessibility as enabled, so coming back from settings with the service on ends the flow.
 */
package com.alnolix.magictest.clean.function.clean.activity;

import android.view.WindowManager;
import boost.cleaner.app.module.tools.boosting.accessibility.AccessibilityUtils;
import app.boost.accessibility2.ServiceIntents;
import app.boost.core.feature.function.clean.accessibility.CleanJunkScanDoneEvent;
import app.cache.clean.accessibility.CleanState;
import app.boost.core.feature.function.cache.event.AccessibilityDeclinedEvent;
import app.packages.flags.FeatureFlags;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnolix.magictest.clean.R;
import com.alnolix.magictest.clean.application.ZBoostApplication;

public class CleanAccessibilityRecommendActivity extends Activity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    public CheckBox agreeCheckBox;
    public TextView descriptionText;
    public View confirmButton;
    public ImageView iconView;
    public TextView titleText;
    public TextView footerText;

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            this.iconView.setImageResource(R.drawable.clean_accessibility_power_icon);
            this.titleText.setText(R.string.clean_access_recommend_power_title);
            this.descriptionText.setText(Html.fromHtml(getString(R.string.clean_access_recommend_power_notice)));
            this.footerText.setText(R.string.clean_access_recommend_check_tip);
            // Returning here stops the normal-variant assignments below from overwriting the power
            // variant.
            return;
        }
        this.iconView.setImageResource(R.drawable.clean_accessibility_normal_icon);
        this.titleText.setText(R.string.clean_access_recommend_normal_title);
        this.descriptionText.setText(R.string.clean_access_recommend_normal_notice);
        this.footerText.setText(R.string.clean_access_recommend_check_tip);
    }

    @Override
    public void onClick(View v) {
        // Only the confirm button registers this listener, so this check only filters out clicks
        // from any other view.
        if (v.equals(this.confirmButton)) {
            // With the box checked the screen stays open behind the settings page, and onResume
            // decides when it closes.
            if (this.agreeCheckBox.isChecked()) {
                CleanJunkScanDoneEvent.markRecommended(getApplicationContext());
                ServiceIntents.setServiceEnabled(true);
                AccessibilityUtils.openAccessibilitySettings(this);
                // The bar over the system's settings shows where to switch the service on.
                boost.cleaner.app.module.tools.boosting.accessibility.CleanJunkScanDoneEvent.show(this);
                return;
            }
            // The declined path closes without setting a result and without opening settings.
            ZBoostApplication.postEvent(new AccessibilityDeclinedEvent());
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (FeatureFlags.translucentStatus) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_clean_accessibility_recommend);
        this.confirmButton = findViewById(R.id.confirm_button);
        this.agreeCheckBox = (CheckBox) findViewById(R.id.agree_check_box);
        this.iconView = (ImageView) findViewById(R.id.icon_view);
        this.titleText = (TextView) findViewById(R.id.title_text);
        this.descriptionText = (TextView) findViewById(R.id.description_text);
        this.footerText = (TextView) findViewById(R.id.footer_text);
        this.confirmButton.setOnClickListener(this);
        this.agreeCheckBox.setOnCheckedChangeListener(this);
        // Setting the box after its listener is registered runs onCheckedChanged and fills in the
        // power variant. A CompoundButton only notifies on a real change, so if the layout already
        // had the box checked, the views would keep their layout content.
        this.agreeCheckBox.setChecked(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, including the return from the settings page.
        CleanJunkScanDoneEvent.setPageVisible(true);
        if (CleanState.getInstance().getAccessibilityEnabled()) {
            // Code 643 goes back to the activity that started this one, telling it the service is
            // on.
            setResult(643);
            finish();
        }
    }
}
