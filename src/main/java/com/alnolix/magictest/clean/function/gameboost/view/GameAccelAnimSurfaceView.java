package com.alnolix.magictest.clean.function.gameboost.view;

import app.boost.core.ui.anim.scene.wave.layer.CardListScene;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.alnolix.magictest.clean.anim.AnimSurfaceView;

public class GameAccelAnimSurfaceView extends AnimSurfaceView {
    public GameAccelAnimSurfaceView(Context context) {
        super(context);
    }

    public GameAccelAnimSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GameAccelAnimSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches go to the scene only when it is a CardListScene. Otherwise returning false
        // leaves the event unconsumed, and a gesture refused at ACTION_DOWN sends no more events
        // here.
        if (getAnimScene() != null && getAnimScene() instanceof CardListScene) {
            return ((CardListScene) getAnimScene()).handleTouch(event);
        }
        return false;
    }
}
