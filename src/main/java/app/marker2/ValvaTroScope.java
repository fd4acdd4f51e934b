package app.marker2;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * Scope of the bindings and components that carry it; runtime retention as for the other scopes.
 */
@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface ValvaTroScope {
}
