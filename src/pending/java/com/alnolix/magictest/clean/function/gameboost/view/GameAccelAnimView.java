package com.alnolix.magictest.clean.function.gameboost.view;

import app.boost.main.core.function.gameboost.anim.wave.WaveAnimScene;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.alnolix.magictest.clean.anim.AnimView;

public class GameAccelAnimView extends AnimView {
    public GameAccelAnimView(Context context) {
        super(context);
    }

    public GameAccelAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GameAccelAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a WaveAnimScene handles touches. For any other scene, or none, returning false
        // refuses the gesture, so later events of it skip this view.
        if (getAnimScene() != null && getAnimScene() instanceof WaveAnimScene) {
            return ((WaveAnimScene) getAnimScene()).handleTouch(event);
        }
        return false;
    }
}
