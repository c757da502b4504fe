package com.alnolix.magictest.clean.database;

import android.support.annotation.Keep;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Identifies a method that upgrades the database from one version to another.
 */
@Target(ElementType.METHOD)
@Keep
@Retention(RetentionPolicy.RUNTIME)
public @interface DatabaseVersion {
    /**
     * @return the old version to go from
     */
    int old() default -1;
}
