/*
 * Presents a cancelable list of four options and reports the chosen one as an integer code.
 * tvConnect, tvCrack and tvDetail pass 1, 2 and 3 to the listener, if one is set, and then
 * dismiss. tvCancel dismisses without calling the listener. Views come from a per-id cache emptied
 * in onDestroyView, while the listener is kept.
 */
package com.alnolix.magictest.ui.dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alnolix.magictest.R;

import java.util.HashMap;

public final class WifiOptionDialog
  extends BaseDialog
{
  public HashMap _$_findViewCache;
  /**
   * Receives 1, 2 or 3 for the tapped option; it is not called for cancel.
   */
  public Function1<? super Integer, Unit> listener;

  /**
   * Unlike the other two dialogs here, this one reports true to BaseDialog.
   */
  public boolean cancelable()
  {
    return true;
  }

  public void _$_clearFindViewByIdCache()
  {
    HashMap hashMap = _$_findViewCache;
    if (hashMap != null) {
      hashMap.clear();
    }
  }

  /**
   * Same cached lookup as the other dialogs, written with a separate result variable. It returns
   * null while there is no view, and a null from findViewById is cached but retried on the next
   * call.
   */
  public View _$_findCachedViewById(int id)
  {
    if (_$_findViewCache == null) {
      _$_findViewCache = new HashMap();
    }
    View view = (View)_$_findViewCache.get(Integer.valueOf(id));
    View result = view;
    if (view == null)
    {
      view = getView();
      if (view == null)
      {
        result = null;
      }
      else
      {
        view = view.findViewById(id);
        _$_findViewCache.put(Integer.valueOf(id), view);
        result = view;
      }
    }
    return result;
  }

  public int getMainView()
  {
    return R.layout.dialog_wifi_option;
  }

  /**
   * Each option calls the listener before dismiss, so the caller handles the choice before the
   * dialog closes.
   */
  public void onActivityCreated(Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);
    ((TextView)_$_findCachedViewById(R.id.tvConnect)).setOnClickListener(new View.OnClickListener()
    {
      public final void onClick(View view)
      {
        Function1<Integer, Unit> optionListener = getListener();
        if (optionListener != null)
        {
          optionListener.invoke(Integer.valueOf(1));
        }
        dismiss();
      }
    });
    ((TextView)_$_findCachedViewById(R.id.tvCrack)).setOnClickListener(new View.OnClickListener()
    {
      public final void onClick(View view)
      {
        Function1<Integer, Unit> optionListener = getListener();
        if (optionListener != null)
        {
          optionListener.invoke(Integer.valueOf(2));
        }
        dismiss();
      }
    });
    ((TextView)_$_findCachedViewById(R.id.tvDetail)).setOnClickListener(new View.OnClickListener()
    {
      public final void onClick(View view)
      {
        Function1<Integer, Unit> optionListener = getListener();
        if (optionListener != null)
        {
          optionListener.invoke(Integer.valueOf(3));
        }
        dismiss();
      }
    });
    ((TextView)_$_findCachedViewById(R.id.tvCancel)).setOnClickListener(new View.OnClickListener()
    {
      public final void onClick(View view)
      {
        dismiss();
      }
    });
  }

  /**
   * Only the view cache is cleared; the listener stays set across view recreation.
   */
  public void onDestroyView()
  {
    super.onDestroyView();
    _$_clearFindViewByIdCache();
  }

  public final void setListener(Function1<? super Integer, Unit> listener)
  {
    this.listener = listener;
  }

  /**
   * Casts the wildcard-typed field to Function1<Integer, Unit>; the only values ever passed are
   * the Integers 1 to 3.
   */
  public final Function1<Integer, Unit> getListener()
  {
    return (Function1<Integer, Unit>)listener;
  }
}
