/*
 * Scope annotation, kept at runtime so reflection can read it.
 */
package app.marker;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import app.di2.ScopeMarker;

@Retention(RetentionPolicy.RUNTIME)
@ScopeMarker
public @interface RuntimeMarker {
}
