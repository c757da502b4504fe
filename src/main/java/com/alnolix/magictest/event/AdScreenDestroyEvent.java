package com.alnolix.magictest.event;

//广告页面退出事件
public final class AdScreenDestroyEvent {
}
