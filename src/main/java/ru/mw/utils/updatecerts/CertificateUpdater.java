/*
 * Fetches certificates from the update host and loads them into the shared networking certificate
 * store. It downloads index.xml, collects the text of each file element, then downloads each named
 * file and parses it as an X.509 certificate. Finally it resets the store and passes it a map
 * keyed by file name. The same work is exposed three ways: an RxJava 1 observable, an RxJava 2
 * observable and the blocking recoverFromError. Failures go to reportError, which logs them and
 * sends an analytics event, and isSslError lets callers tell TLS handshake or peer-verification
 * failures apart from other errors.
 */
package ru.mw.utils.updatecerts;

import android.content.Context;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;

import java.io.IOException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import ru.mw.analytics.custom.EventTracker;
import ru.mw.qiwiwallet.networking.network.CertificateStore;
import ru.mw.qiwiwallet.networking.network.NetworkClientFactory;
import ru.mw.utils.AppHolder;
import ru.mw.utils.Utils;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public final class CertificateUpdater {

	/**
	 * This is the shared instance from the networking package, not the CertificateStore class in
	 * this package.
	 */
	private final CertificateStore certStore = CertificateStore.INSTANCE;
	private final Context appContext;

	public CertificateUpdater(Context context) {
		// Only the application context is kept, so the updater does not hold on to an activity.
		this.appContext = context.getApplicationContext();
	}

	private static ObservableSource<okhttp3.ResponseBody> deferIndexDownload(final CertificateApi api) throws Exception {
		// fromCallable postpones the blocking index download until subscription, so it runs on the
		// scheduler set further up the chain.
		return io.reactivex.Observable.fromCallable(() -> downloadIndex(api));
	}

	/**
	 * Emits a single SUCCESSFULL and then completes, or forwards the exception to onError.
	 */
	private void emitCertificateUpdate(okhttp3.ResponseBody indexResponse, ObservableEmitter<UpdateResult> emitter) throws Exception {
		try {
			applyCertificates(indexResponse);
			emitter.onNext(UpdateResult.SUCCESSFULL);
			emitter.onComplete();
		} catch (Exception e) {
			emitter.onError(e);
		}
	}

	private ObservableSource<UpdateResult> updateFromIndexSingle(final okhttp3.ResponseBody indexResponse) throws Exception {
		return io.reactivex.Observable.create(emitter -> emitCertificateUpdate(indexResponse, emitter));
	}

	private List<String> parseCertFileNames(okhttp3.ResponseBody indexResponse) throws XmlPullParserException, IOException {
		List<String> filenames = new ArrayList<>(3);
		XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
		// The try block closes the index body once parsing ends or fails.
		try (okhttp3.ResponseBody body = indexResponse) {
			parser.setInput(body.byteStream(), "utf-8");
			while (parser.getEventType() != XmlPullParser.END_DOCUMENT) {
				if (parser.getEventType() == XmlPullParser.START_TAG && "file".equals(parser.getName())) {
					// nextText reads the element's text and leaves the parser on its end tag,
					// which the next() below steps past.
					filenames.add(parser.nextText());
				}
				parser.next();
			}
		}
		return filenames;
	}

	public static void reportError(Context context, final Throwable e) {
		// A null throwable is reported as "no message".
		final String msg = e != null ? e.getLocalizedMessage() : "no message";
		Utils.logDebug("error-cert", msg);
		EventTracker tracker = new EventTracker(context);
		tracker.sendEvent(null, "certificate-rotation", "Error", msg);
	}

	public enum UpdateResult {
		SUCCESSFULL,
		ERROR
	}

	private void applyCertificates(okhttp3.ResponseBody indexResponse) throws Exception {
		CertificateApi certApi = new NetworkClientFactory().createUpdateSecurityService(appContext).create(CertificateApi.class);
		// reset runs before the index is parsed and the files are downloaded, so an exception in
		// either step leaves the store reset without setCertificates being called.
		certStore.reset(false);
		certStore.setCertificates(downloadCertificates(certApi, parseCertFileNames(indexResponse)));
	}

	private static Map<String, X509Certificate> downloadCertificates(CertificateApi certApi, List<String> names) throws Exception {
		final Map<String, X509Certificate> certificateMap = new HashMap<>();
		for (String name : names) {
			// execute() blocks this thread for each file, and the try block closes each body after
			// it is parsed.
			try (final okhttp3.ResponseBody response = certApi.downloadCertificate(name).execute().body()) {
				// generateCertificate reads only the first certificate in the stream.
				X509Certificate firstCert = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(response.byteStream());
				// Keys are the file names from the index, so if a name appears twice, the later
				// download wins.
				certificateMap.put(name, firstCert);
			}
		}
		return certificateMap;
	}

	public Observable<UpdateResult> updateCertificates() {
		// The api object is built as soon as this method is called, but the downloads start only
		// on subscription and run on the io scheduler.
		return Observable.just(new NetworkClientFactory().createUpdateSecurityService(appContext).create(CertificateApi.class))
				.subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
				.flatMap(new Func1<CertificateApi, Observable<okhttp3.ResponseBody>>() {
					@Override
					public Observable<okhttp3.ResponseBody> call(final CertificateApi api) {
						return Observable.fromCallable(() -> {
							return api.downloadIndexXml().execute().body();
						});
					}
				}).flatMap(new Func1<okhttp3.ResponseBody, Observable<UpdateResult>>() {
					@Override
					public Observable<UpdateResult> call(final okhttp3.ResponseBody response) {
						// Does the same work as emitCertificateUpdate, written for the RxJava 1
						// subscriber.
						return Observable.create((Observable.OnSubscribe<UpdateResult>) subscriber -> {
                            try {
                                applyCertificates(response);
                                subscriber.onNext(UpdateResult.SUCCESSFULL);
                                subscriber.onCompleted();
                            } catch (Exception e) {
                                subscriber.onError(e);
                            }
                        });
					}
				}).doOnError(CertificateUpdater::logError);
	}

    /**
     * RxJava 2 equivalent of updateCertificates().
     * Downloads certificate index XML then certificate files via NetworkClientFactory.
     */
    public io.reactivex.Observable<UpdateResult> updateCertificatesSingle() {
        // The api is created eagerly here as well, and the second flatMap passes the index body on
        // to updateFromIndexSingle.
        CertificateApi api = new NetworkClientFactory().createUpdateSecurityService(appContext)
                .create(CertificateApi.class);
        final CertificateUpdater updater = this;
        return io.reactivex.Observable.just(api)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .flatMap(CertificateUpdater::deferIndexDownload)
                .flatMap(updater::updateFromIndexSingle)
                .doOnError(CertificateUpdater::logAndRethrow);
    }

	private static okhttp3.ResponseBody downloadIndex(CertificateApi certApi) throws Exception {
		return certApi.downloadIndexXml().execute().body();
	}

	private static void logAndRethrow(Throwable throwable) throws Exception {
		// Only reports the throwable and returns, and doOnError still delivers the original error
		// to subscribers.
		reportError(AppHolder.getApplication(), throwable);
	}

    /**
     * Reports the incoming error, then runs the whole update synchronously on the calling thread,
     * blocking on each network call.
     */
    public void recoverFromError(Throwable e) {
        reportError(AppHolder.getApplication(), e);
        try {
            CertificateApi certApi = new NetworkClientFactory().createUpdateSecurityService(appContext).create(CertificateApi.class);
            // The store is reset before any download here too.
            certStore.reset(false);
            okhttp3.ResponseBody response = certApi.downloadIndexXml().execute().body();
            certStore.setCertificates(downloadCertificates(certApi, parseCertFileNames(response)));
        } catch (Exception e1) {
            reportError(AppHolder.getApplication(), e1);
            // A second failure is reported separately and rethrown as a RuntimeException that
            // wraps it.
            throw new RuntimeException(e1);
        }
    }

	public static boolean isSslError(Throwable exception) {
		// instanceof also matches subclasses, but only the outer throwable is checked, so a
		// RuntimeException that wraps an SSLHandshakeException gives false.
		return exception instanceof SSLHandshakeException || exception instanceof SSLPeerUnverifiedException;
	}

	private static void logError(Throwable throwable) {
		// Used by the RxJava 1 chain, and reports through the application context.
		reportError(AppHolder.getApplication(), throwable);
	}


}
