package com.alnolix.magictest.event;

/**
 * 重置成语答题游戏次数
 */
public final class ResetIdiomTimeEvent {
}
