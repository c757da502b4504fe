/*
 * Frame layout that inflates a sign-in day cell and exposes its name and day-number text views.
 * initView inflates the layout, adds it as the only child and caches both text views. setSignName
 * and setDayNum then write text into those cached views.
 */
package com.alnolix.magictest.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.alnolix.magictest.R;

public final class SignDayView extends FrameLayout {
    public AppCompatTextView tvSignName;
    public AppCompatTextView tvDayNum;

    public final AppCompatTextView getTvSignName() {
        return this.tvSignName;
    }

    public final void setTvSignName(AppCompatTextView view) {
        this.tvSignName = view;
    }

    public final AppCompatTextView getTvDayNum() {
        return this.tvDayNum;
    }

    public final void setTvDayNum(AppCompatTextView view) {
        this.tvDayNum = view;
    }

    /**
     * Inflates nothing, so initView must run before the text setters are used.
     */
    public SignDayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The layout is inflated with a null parent and then added, so the cell gets this frame's
     * default child layout params instead of ones from its own root; attrs is not read.
     */
    public final void initView(AttributeSet attrs) {
        View inflate = LayoutInflater.from(this.getContext()).inflate(R.layout.layout_sign_day, null);
        this.addView(inflate);
        View findViewById = inflate.findViewById(R.id.tv_sign_name);
        this.tvSignName = (AppCompatTextView) findViewById;
        findViewById = inflate.findViewById(R.id.tv_day_num);
        this.tvDayNum = (AppCompatTextView) findViewById;
    }

    /**
     * The only constructor that calls initView, which is the path taken when the view is inflated
     * from XML.
     */
    public SignDayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.initView(attrs);
    }

    public final void setSignName(String text) {
        AppCompatTextView view = this.tvSignName;
        view.setText((CharSequence) text);
    }

    public final void setDayNum(String text) {
        AppCompatTextView view = this.tvDayNum;
        view.setText((CharSequence) text);
    }
}
