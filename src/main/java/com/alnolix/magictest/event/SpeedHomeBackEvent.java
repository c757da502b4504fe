package com.alnolix.magictest.event;

//极速home键退出事件
public final class SpeedHomeBackEvent {
}
