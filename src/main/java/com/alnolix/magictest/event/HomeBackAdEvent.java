package com.alnolix.magictest.event;

/**
 * Home键退出广告事件
 */
public final class HomeBackAdEvent {
}
