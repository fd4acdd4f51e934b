/*
 * Gives dependency injection one static entry that writes a resolver straight into the fragment's
 * field, so that field must be visible from this package.
 */
package ru.mw;

import sslcert.SslErrorResolver;

/** Sets WebViewActivity.WebViewFragment's injected field (feature.SomeFeature's injection). */
public final class WebViewActivity_WebViewFragment_MembersInjector {
    private WebViewActivity_WebViewFragment_MembersInjector() {
    }

    public static void injectCertificateChecker(WebViewActivity.WebViewFragment instance, SslErrorResolver certificateChecker) {
        // No check is made, so whatever the caller passes, null included, is stored.
        instance.certificateChecker = certificateChecker;
    }
}
