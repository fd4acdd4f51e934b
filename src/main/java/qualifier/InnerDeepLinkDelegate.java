package qualifier;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * Marks the DeepLinkProcessor that handles the app's own (inner) deep links, apart from the outer
 * delegate.
 */
@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface InnerDeepLinkDelegate {
}
