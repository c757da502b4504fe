package com.alnolix.magictest.event;

/**
 * 刷新转盘列表
 */
public class RefreshLotteryListEvent {

}
