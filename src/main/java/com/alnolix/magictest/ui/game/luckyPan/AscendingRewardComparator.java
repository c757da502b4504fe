/*
 * Orders lucky-pan items by integer type from smallest to largest, using Kotlin's null-aware
 * compareValues, so a null type sorts before any number.
 */
package com.alnolix.magictest.ui.game.luckyPan;

import app.lottery.luckypan.LuckPanItem;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class AscendingRewardComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T a, T b) {
        LuckPanItem first = (LuckPanItem) a;
        Integer firstType = first.getType();
        LuckPanItem second = (LuckPanItem) b;
        return ComparisonsKt.compareValues(firstType, second.getType());
    }
}
