package com.alnolix.magictest.clean.ad.view;

import com.alnolix.magictest.clean.common.ui.FlashRippleTextView;

/**
 * Adds no behaviour to FlashRippleTextView; it is a separate type for ad buttons.
 */
public class AdButtonView extends FlashRippleTextView {

}
