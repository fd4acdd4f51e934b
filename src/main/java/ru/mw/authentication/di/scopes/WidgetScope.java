package ru.mw.authentication.di.scopes;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * The scope of the balance widget's graph (BalanceWidgetComponent); the widget module's factories
 * name it in their scope metadata.
 */
@Scope
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface WidgetScope {
}
