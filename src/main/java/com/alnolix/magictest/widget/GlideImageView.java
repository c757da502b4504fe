/*
 * An image view that reads one drawable from its GlideImageView styleable when constructed with
 * attributes and, once inflation finishes, hands it to Glide to load into itself. The drawable
 * lives in the image field, and onFinishInflate is the only place a load starts. As a result,
 * setImage afterwards changes the field but loads nothing.
 */
package com.alnolix.magictest.widget;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.bumptech.glide.Glide;
import com.alnolix.magictest.R;

public final class GlideImageView extends AppCompatImageView {
    public Drawable image;

    public final Drawable getImage() {
        return this.image;
    }

    public final void setImage(Drawable image) {
        this.image = image;
    }

    public GlideImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(attrs, "attrs");
        this.initAttributes(context, attrs, 0);
    }

    public GlideImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(attrs, "attrs");
        this.initAttributes(context, attrs, defStyle);
    }

    public final void initAttributes(Context context, AttributeSet attrs, int defAttr) {
        // getDrawable(0) reads the styleable's first declared attribute. recycle must follow so
        // the TypedArray goes back to the framework's pool.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GlideImageView, defAttr, 0);

        this.image = a.getDrawable(0);
        a.recycle();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // When no drawable was given in XML, image is null and Glide is skipped, leaving whatever
        // the superclass set up.
        if (this.image != null) {
            Glide.with(this)
                    .load(image)
                    .into(this);
        }
    }

    public GlideImageView(Context context) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
    }
}
