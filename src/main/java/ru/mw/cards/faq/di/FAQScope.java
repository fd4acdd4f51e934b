/*
 * Scope annotation that ties the FAQ bindings, model and presenter to one component instance.
 */
package ru.mw.cards.faq.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface FAQScope {
}
