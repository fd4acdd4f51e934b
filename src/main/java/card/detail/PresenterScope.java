/*
 * Scope annotation retained at runtime, so its presence can be read by reflection.
 */
package card.detail;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import app.di2.ScopeMarker;

@ScopeMarker
@Retention(RetentionPolicy.RUNTIME)
public @interface PresenterScope {
}
