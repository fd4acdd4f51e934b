package scopes;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * Scope of the components and bindings that carry it (runtime retention, as the other scopes).
 */
@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface SubcomponentScope {
}
