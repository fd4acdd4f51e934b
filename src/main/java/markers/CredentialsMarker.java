package markers;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * Marks the credentials that CredentialsModule makes for one sign-in; AuthObjectsModule hands
 * them to the sign-in graph's steps unmarked.
 */
@Qualifier
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface CredentialsMarker {
}
