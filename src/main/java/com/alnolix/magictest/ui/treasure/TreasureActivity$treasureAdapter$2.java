package com.alnolix.magictest.ui.treasure;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

import com.alnolix.magictest.adapter.TreasureAdapter;

import java.util.ArrayList;

/**
 * Factory for the lazy adapter field. It builds an adapter over an empty list that loadData fills
 * later.
 */
public final class TreasureActivity$treasureAdapter$2 extends Lambda<TreasureAdapter> implements Function0<TreasureAdapter> {
    public static final TreasureActivity$treasureAdapter$2 INSTANCE = new TreasureActivity$treasureAdapter$2();

    public TreasureActivity$treasureAdapter$2() {
        super(0);
    }

    @Override
    public final TreasureAdapter invoke() {
        return new TreasureAdapter(new ArrayList());
    }
}
