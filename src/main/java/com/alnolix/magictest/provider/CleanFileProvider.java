/*
 * Subclasses the support library FileProvider without adding any behavior.
 */
package com.alnolix.magictest.provider;

import android.support.v4.content.FileProvider;

public final class CleanFileProvider extends FileProvider {
}
