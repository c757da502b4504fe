/*
 * A TextView that shows an empty-state message. The string-resource setTips also places a tinted
 * empty-trash drawable above the text, while the String variant changes only the text.
 */
package com.alnolix.magictest.clean.common.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.alnolix.magictest.R;

public class CommonEmptyView extends TextView {

  public CommonEmptyView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public CommonEmptyView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public void setTips(String tips) {
    setText(tips);
  }

  public void setTips(int id) {
    setText(id);
    Drawable drawable = getResources().getDrawable(R.drawable.empty_clean_trash_icon);
    // SRC_ATOP tints only the icon's opaque pixels and leaves its transparent areas clear.
    drawable.setColorFilter(Color.parseColor("#19000000"), PorterDuff.Mode.SRC_ATOP);
    setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
  }
}
