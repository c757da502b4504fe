/*
 * Makes position 6, the seventh cell, span two columns; every other cell spans one.
 */
package com.alnolix.magictest.ui.dialog;

import android.support.v7.widget.GridLayoutManager;

public final class SignRewardSpanSizeLookup
  extends GridLayoutManager.SpanSizeLookup
{
  public int getSpanSize(int position)
  {
    return position == 6 ? 2 : 1;
  }

}
