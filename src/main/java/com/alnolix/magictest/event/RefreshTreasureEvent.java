package com.alnolix.magictest.event;

/**
 * 刷新夺宝数据
 */
public final class RefreshTreasureEvent {
}
