/*
 * A view that fills a triangular path with a solid colour. Colour, rotation and apex position are
 * read from the triangle styleable at construction. onSizeChanged rebuilds the path from the view
 * size, with the apex on the top edge and the other corners at the bottom-left and bottom-right.
 * onDraw only fills the stored path.
 */
package com.alnolix.magictest.clean.common.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.alnolix.magictest.R;

/**
 * 直角三角形
 */
public class CustomTriangleView extends View {

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public final Path path = new Path();
    public int color;
    public int rotation;

    /**
     * Set only for a non-zero rotation; null means the path is used as built.
     */
    public Matrix rotationMatrix;

    /**
     * onSizeChanged turns the -1 and -2 markers into real x positions against the current width
     * each time the size changes.
     */
    public float apexX;

    public CustomTriangleView(Context context) {
        super(context);
        init(context, null);
    }

    public CustomTriangleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public final void init(Context context, AttributeSet attrs) {
        // The one-argument constructor passes null attrs here.
        readAttributes(context, attrs);
        paint.setStyle(Paint.Style.FILL);
        setTriangleColor(color);
    }

    public final void readAttributes(Context context, AttributeSet attrs) {
        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.triangle);

        // 直角三角形坐标原点所在的顶点  -1 居中  ,-2 靠右侧, 默认靠左侧
        apexX = styledAttributes.getLayoutDimension(2, 0);

        // 0, 1 and 2 are indexes into the styleable array. The defaults are white, no rotation,
        // and an apex at x 0.
        color = styledAttributes.getInt(0, Color.WHITE);
        rotation = styledAttributes.getInt(1, 0);
        if (rotation != 0) {
            // 旋转
            rotationMatrix = new Matrix();
            // setRotate turns by the given degrees around the origin, the view's top-left corner,
            // so a rotated triangle can move partly outside the view.
            rotationMatrix.setRotate(rotation);
        }

        styledAttributes.recycle();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(path, paint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float x = apexX;
        if (apexX == -1) {
            // Integer division: a width of 101 puts the apex at 50.
            x = w / 2;
        } else if (apexX == -2) {
            x = w;
        }

        path.reset();
        path.moveTo(x, 0);
        path.lineTo(0, h);
        path.lineTo(w, h);

        if (rotationMatrix != null) {
            // Rotate the triangle Path
            path.transform(rotationMatrix);
        }

        path.close();
    }

    /**
     * Set the triangle color
     */
    public void setTriangleColor(int color) {
        paint.setColor(color);
        // invalidate makes the new colour appear on the next frame.
        invalidate();
    }
}
