package ru.mw.cards.detail.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/** The scope of the card screens' graph (CardListModelFactory's scope metadata names it). */
@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface CardScope {
}
