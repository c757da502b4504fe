/*
 * A FrameLayout that clips to the left fraction of its width given by process, which
 * ProcessRoundButton sets to show progress. The clip is set at the end of onDraw and is still in
 * force when the children are drawn afterwards.
 */
package com.alnolix.magictest.clean.common.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * used by {@link ProcessRoundButton} to show a progress status
 */
public class ProcessLayout extends FrameLayout {

  /**
   * Fraction of the width left visible; 1 shows everything. For example, a width of 200 with
   * process 0.25 keeps x below 50.
   */
  public float process = 1.f;

  public ProcessLayout(Context context) {
    super(context);

    enableDraw();
  }

  public ProcessLayout(Context context,
      AttributeSet attrs) {
    super(context, attrs);

    enableDraw();
  }

  public ProcessLayout(Context context,
      AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    enableDraw();
  }

  public final void enableDraw() {
    // Without this, FrameLayout skips onDraw and the clip would never be applied.
    setWillNotDraw(false);
  }

  @Override public void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    canvas.clipRect(0, 0, canvas.getWidth() * process, canvas.getHeight());
  }

  public void setProcess(float process) {
    this.process = process;
    invalidate();
  }
}
