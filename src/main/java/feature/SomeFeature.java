package feature;

import dagger.Subcomponent;

import ru.mw.WebViewActivity;

/**
 * Handed out by ActivityComponent.getSomeFeature(): injects WebViewActivity's web view fragment
 * (its SslErrorResolver).
 */
@Subcomponent
public interface SomeFeature {

    void inject(WebViewActivity.WebViewFragment webViewFragment);
}
