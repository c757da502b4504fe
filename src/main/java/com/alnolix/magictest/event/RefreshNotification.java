package com.alnolix.magictest.event;

/**
 * 刷新通知信息
 */
public class RefreshNotification {
}
