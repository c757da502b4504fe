package com.alnolix.magictest.event;

/**
 * 刷新成语答题游戏
 */
public class RefreshIdiomGameEvent {
}
