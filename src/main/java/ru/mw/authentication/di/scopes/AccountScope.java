package ru.mw.authentication.di.scopes;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * The scope of the account graph (AccountComponent): one per account. The account modules'
 * factories name it in their scope metadata.
 */
@Scope
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface AccountScope {
}
