/*
 * Orders lucky-pan items by integer type from largest to smallest by comparing the second
 * argument's type with the first's, so null types sort last.
 */
package com.alnolix.magictest.ui.game.luckyPan;

import app.lottery.luckypan.LuckPanItem;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class DescendingRewardComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T a, T b) {
        LuckPanItem second = (LuckPanItem) b;
        Integer secondType = second.getType();
        LuckPanItem first = (LuckPanItem) a;
        return ComparisonsKt.compareValues(secondType, first.getType());
    }
}
