/*
 * FlashLayout that switches its flash effect on in every constructor, so instances start with it
 * enabled whether created in code or inflated from XML.
 */
package com.alnolix.magictest.clean.ad.view;

import app.ui.effect.FlashLayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Layout with its flash effect enabled.
 */
public class AdFrameLayout extends FlashLayout {

    public AdFrameLayout(Context context) {
        super(context);
        enableFlash();
    }

    public AdFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        enableFlash();
    }

    public AdFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        enableFlash();
    }

    /**
     * Shared by all three constructors so each enables the flash the same way.
     */
    private void enableFlash() {
        setEnableFlash(true);
    }
}
