package com.alnolix.magictest.event;

//极速开始广告事件
public final class SpeedAdStartEvent {
}
