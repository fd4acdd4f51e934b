package ru.mw.authentication.di.scopes;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * The scope of the sign-in graph (PinAuthComponent): one per sign-in. The captcha and
 * credentials factories of the sign-in modules name it in their scope metadata.
 */
@Scope
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface AuthCredentialsScope {
}
