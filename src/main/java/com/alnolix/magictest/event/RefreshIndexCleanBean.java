package com.alnolix.magictest.event;

/**
 * 刷新首页清理界面事件
 */
public final class RefreshIndexCleanBean {
}
