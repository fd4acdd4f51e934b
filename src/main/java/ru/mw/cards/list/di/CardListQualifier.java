/*
 * Runtime-retained scope annotation that Dagger can use to scope bindings.
 */
package ru.mw.cards.list.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Retention(RetentionPolicy.RUNTIME)
@Scope
public @interface CardListQualifier {

}
