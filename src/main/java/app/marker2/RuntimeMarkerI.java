package app.marker2;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * Runtime retention lets injectors read this scope marker by reflection.
 */
@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface RuntimeMarkerI {
}
