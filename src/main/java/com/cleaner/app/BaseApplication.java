package com.cleaner.app;

import app.clean.scan.MagicApp;

/**
 * The cleaner's application base: the link between MagicApp and ZBoostApplication.
 */
public abstract class BaseApplication extends MagicApp {
}
