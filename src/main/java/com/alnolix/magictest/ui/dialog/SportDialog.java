/*
 * Shows a non-cancelable dialog whose title is HTML taken from UserDataProvider's sport title. The
 * tv_get button runs the optional callback and then dismisses, while the dismiss icon only
 * dismisses. View lookups go through a per-id cache that onDestroyView empties along with the
 * callback.
 */
package com.alnolix.magictest.ui.dialog;

import app.lottery2.UserDataProvider;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.alnolix.magictest.R;

import java.util.HashMap;

public final class SportDialog
  extends BaseDialog
{
  public HashMap _$_findViewCache;
  public Function0<Unit> callback;

  public final Function0<Unit> getCallback()
  {
    return this.callback;
  }

  /**
   * A null callback is allowed; tv_get then just dismisses.
   */
  public final void setCallback(Function0<Unit> callback)
  {
    this.callback = callback;
  }

  public boolean cancelable()
  {
    return false;
  }

  public void _$_clearFindViewByIdCache()
  {
    HashMap hashMap = _$_findViewCache;
    if (hashMap != null) {
      hashMap.clear();
    }
  }

  /**
   * Returns null until the fragment's view exists; an id that is not found is stored as null and
   * searched again on the next call.
   */
  public View _$_findCachedViewById(int id)
  {
    if (_$_findViewCache == null) {
      _$_findViewCache = new HashMap();
    }

    View view = (View)_$_findViewCache.get(id);
    if (view == null)
    {
      View root = getView();
      if (root == null) {
        return null;
      }

      view = root.findViewById(id);
      _$_findViewCache.put(id, view);
    }

    return view;
  }

  public int getMainView()
  {
    return R.layout.dialog_sport;
  }

  /**
   * tv_title gets the stored sport title rendered by Html.fromHtml, so its markup shows as
   * formatted text.
   */
  public void onActivityCreated(Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);
    ((AppCompatImageView)_$_findCachedViewById(R.id.iv_dismiss)).setOnClickListener(new View.OnClickListener(){
      public final void onClick(View view) {
        dismiss();
      }
    });

    ((TextView)_$_findCachedViewById(R.id.tv_get)).setOnClickListener(new View.OnClickListener()
    {
      public final void onClick(View view) {
        Function0<Unit> listener = getCallback();
          if (listener != null) {
            listener.invoke();
          }
        dismiss();
      }});

    ((TextView)_$_findCachedViewById(R.id.tv_title)).setText(Html.fromHtml(UserDataProvider.INSTANCE.getSportTitle()));
  }

  /**
   * Clears the callback so the caller's function isn't held past the view, and empties the cache
   * so a recreated view is looked up fresh.
   */
  public void onDestroyView()
  {
    super.onDestroyView();
    this.callback = null;
    this._$_clearFindViewByIdCache();
  }

}
