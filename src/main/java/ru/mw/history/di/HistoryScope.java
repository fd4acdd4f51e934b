/*
 * Scope annotation, kept at runtime, marking bindings shared per HistoryComponent.
 */
package ru.mw.history.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface HistoryScope {
}
