package markers;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * Marks a subcomponent that hands out one screen's view model (SbpOutgoingViewModelProvider,
 * SbpOutgoingResultViewModelProvider); the view model itself is scoped in the parent.
 */
@Scope
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface ViewModelComponentMarker {
}
