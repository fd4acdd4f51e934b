/*
 * Runtime-retained annotation tagged with ScopeMarker; it has no elements and no Target limit.
 */
package app.di2;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@ScopeMarker
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface Scope {}
