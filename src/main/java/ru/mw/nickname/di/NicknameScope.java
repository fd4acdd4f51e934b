/*
 * Runtime-retained scope marker, itself annotated @ScopeMarker, carried by FaqModule's providers.
 */
package ru.mw.nickname.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import app.di2.ScopeMarker;

@ScopeMarker
@Retention(RetentionPolicy.RUNTIME)
public @interface NicknameScope {

}
