/*
 * Runtime-retained Dagger scope annotation placed on the activation flow's parent component.
 */
package ru.mw.cards.activation.model.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention( RetentionPolicy.RUNTIME )
public @interface CardActivationScope {
}
