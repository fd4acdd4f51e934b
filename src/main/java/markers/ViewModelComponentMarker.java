package markers;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * Scope of a subcomponent that hands out one screen's view model (SbpOutgoingViewModelProvider,
 * SbpOutgoingResultViewModelProvider); runtime retention as for the other scopes.
 */
@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface ViewModelComponentMarker {
}
