/*
 * Declares a memberless annotation, kept at runtime and marked with ScopeMarker.
 */
package app.di.limits;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import app.di2.ScopeMarker;

@Retention(RetentionPolicy.RUNTIME)
@ScopeMarker
public @interface LimitsQualifier {
}
