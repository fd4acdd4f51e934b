/*
 * Runtime-retained scope annotation, marked with ScopeMarker, for email bindings.
 */
package ru.mw.email.di;

import app.di2.ScopeMarker;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@ScopeMarker
@Retention(RetentionPolicy.RUNTIME)
public @interface EmailScope {
}
