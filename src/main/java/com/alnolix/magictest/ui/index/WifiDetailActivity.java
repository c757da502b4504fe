package com.alnolix.magictest.ui.index;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alnolix.magictest.R;
import com.alnolix.magictest.base.BaseActivity;

/**
 * Details of one Wi-Fi network from the home tab's list (extra "data", a ScanResult): its name,
 * signal, security, band and MAC address. Without the extra the screen closes.
 */
public final class WifiDetailActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_wifi_detail;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WifiDetailActivity.this.finish();
            }
        });
        ScanResult result = getIntent().getParcelableExtra("data");
        if (result == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.tvWifiName)).setText(result.SSID);
        ((TextView) findViewById(R.id.tvStrength)).setText(
                WifiManager.calculateSignalLevel(result.level, 5) + "/4 (" + result.level + " dBm)");
        ((TextView) findViewById(R.id.tv_status)).setText(security(result.capabilities));
        ((TextView) findViewById(R.id.tvSpeed)).setText(
                (result.frequency >= 4900 ? "5G" : "2.4G") + " (" + result.frequency + " MHz)");
        ((TextView) findViewById(R.id.tv_desc)).setText(result.BSSID);
    }

    /**
     * The same reading of the capabilities as the connect flow: WEP, then WPA/WPA2 (PSK, EAP, SAE), else open.
     */
    public static String security(String capabilities) {
        if (capabilities == null) {
            return "开放";
        }
        if (capabilities.contains("WEP")) {
            return "WEP";
        }
        if (capabilities.contains("PSK") || capabilities.contains("EAP") || capabilities.contains("SAE")) {
            return "WPA/WPA2";
        }
        return "开放";
    }
}
