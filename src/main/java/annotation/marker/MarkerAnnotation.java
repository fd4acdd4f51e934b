/*
 * A documented annotation with no members, kept at runtime and itself annotated with ScopeMarker.
 */
package annotation.marker;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import app.di2.ScopeMarker;

@ScopeMarker
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface MarkerAnnotation {
}
