package com.alnolix.magictest.clean.function.gameboost.view;

import app.boost.core.ui.anim.scene.wave.layer.CardListScene;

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
        // Only a CardListScene handles touches. For any other scene, or none, returning false
        // refuses the gesture, so later events of it skip this view.
        if (getAnimScene() != null && getAnimScene() instanceof CardListScene) {
            return ((CardListScene) getAnimScene()).handleTouch(event);
        }
        return false;
    }
}
