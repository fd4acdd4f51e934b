/*
 * Callbacks that pages use to start identification or to open an asynchronously produced Uri.
 */
package ru.mw.identificationshowcase.view.showcase;

import android.net.Uri;

import io.reactivex.Observable;

public interface ShowcaseListener {
	void launchIdentification(Uri uri);
	void subscribeUri(Observable<Uri> uri);
}
