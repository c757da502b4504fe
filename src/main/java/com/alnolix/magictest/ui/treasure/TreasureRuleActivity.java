/*
 * Shows a static rules screen: initData wires the back icon to close the activity, sets a fixed
 * title and fills the body from the gift_activity_rule2 string resource. Views come through a
 * per-activity lookup cache, which must only be read after the layout has been set.
 */
package com.alnolix.magictest.ui.treasure;

import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.TextView;

import com.alnolix.magictest.R;
import com.alnolix.magictest.base.BaseActivity;

import java.util.HashMap;

public final class TreasureRuleActivity extends BaseActivity {
    public HashMap _$_findViewCache;

    @Override
    public int getLayoutId() {
        return R.layout.activity_treasure_game_rule;
    }

    @Override
    public void initData(Bundle bundle) {
        ((AppCompatImageView) _$_findCachedViewById(R.id.iv_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                TreasureRuleActivity.this.finish();
            }
        });
        // The casts and checks fail if the layout lacks these ids, so initData depends on
        // activity_treasure_game_rule containing iv_back, tv_title and tv_content.
        TextView textView = (AppCompatTextView) _$_findCachedViewById(R.id.tv_title);
        Intrinsics.checkNotNullExpressionValue(textView, "tv_title");
        textView.setText("活动规则");
        TextView textView2 = (AppCompatTextView) _$_findCachedViewById(R.id.tv_content);
        Intrinsics.checkNotNullExpressionValue(textView2, "tv_content");
        textView2.setText(getString(R.string.gift_activity_rule2));
    }

    /**
     * Caches lookups by id; a lookup that finds nothing stores null and is repeated on the next
     * call.
     */
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        this._$_findViewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }
}
