/*
 * Keeps the scratch card's parent from intercepting touches while a finger is down, releasing it
 * on ACTION_UP.
 */
package com.alnolix.magictest.ui.game.scratchcard;

import android.view.MotionEvent;
import android.view.View;

import com.alnolix.magictest.R;

/**
 * Scratch card touch listener
 */
public final class ScratchCardTouchListener implements View.OnTouchListener {

    /**
     * Shared instance with no state, set on the card view by ScratchCardDetailActivity.
     */
    public static final ScratchCardTouchListener INSTANCE = new ScratchCardTouchListener();

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (view.getId() == R.id.scratch_card_view) {
            view.getParent().requestDisallowInterceptTouchEvent(true);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                view.getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        // Returning false leaves the event for the view itself to handle.
        return false;
    }
}
