package com.alnolix.magictest.event;

/**
 * 通知主页显示红包dialog
 */
public final class MainResumeShowRedPackageEvent {
}
