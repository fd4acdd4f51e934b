/*
 * Refreshes the stored CA certificates from a server: it fetches an XML index of certificate file
 * names, downloads and parses each named file as X.509, then replaces the contents of
 * SecurityStorage with them. The same replaceCertificates step is reached either synchronously
 * through updateCertificates or through an RxJava chain that runs on the io scheduler and emits a
 * single CertState. Network calls use blocking execute(), so the synchronous path must be called
 * off the main thread.
 */
package ru.mw.utils.updatecerts;

import android.content.Context;

import java.io.IOException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.ResponseBody;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import ru.mw.qiwiwallet.networking.network.ClientFactory;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public final class UpdateSecurity {

    private Context context;

    public UpdateSecurity(Context context) {
        // Keeping the application context avoids holding an Activity for as long as this object
        // lives.
        this.context = context.getApplicationContext();
    }

    /**
     * Синхронный вызов обновления сертификатов
     */
    public void updateCertificates() {
        try {
            UpdateSecurityApi api = new ClientFactory().createUpdateSecurityRetrofit(context).create(UpdateSecurityApi.class);
            SecurityStorage storage = new SecurityStorage();
            ResponseBody index = api.getCertIndex().execute().body();
            replaceCertificates(api, storage, index);
        } catch (Exception e) {
            // Every failure, including a null body or a parse error, reaches the caller wrapped as
            // an unchecked exception.
            throw new RuntimeException(e);
        }
    }

    public enum CertState {
        SUCCESSFULL,
        ERROR
    }

    public Observable<CertState> updateCertificatesAsync() {
        // The Retrofit client and API are built on the calling thread when this method runs; only
        // the index request and later steps wait for subscription and run on io.
        return Observable.just(new ClientFactory().createUpdateSecurityRetrofit(context).create(UpdateSecurityApi.class))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap(new Func1<UpdateSecurityApi, Observable<ResponseBody>>() {
                    @Override
                    public Observable<ResponseBody> call(final UpdateSecurityApi api) {
                        return Observable.fromCallable(new Callable<ResponseBody>() {
                            @Override
                            public ResponseBody call() throws Exception {
                                // body() is null for a non-2xx response; replaceCertificates then
                                // fails on it and the error reaches the subscriber.
                                return api.getCertIndex().execute().body();
                            }
                        });
                    }
                })
                .flatMap(new Func1<ResponseBody, Observable<CertState>>() {
                    @Override
                    public Observable<CertState> call(ResponseBody certIndex) {
                        return createCertObservable(certIndex);
                    }

                    public Observable<CertState> createCertObservable(final ResponseBody body) {
                        return Observable.create(new Observable.OnSubscribe<CertState>() {
                            @Override
                            public void call(Subscriber<? super CertState> subscriber) {
                                try {
                                    // A new client and a new SecurityStorage are built per
                                    // subscription, so the store is re-read from its file each
                                    // time.
                                    UpdateSecurityApi api = new ClientFactory().createUpdateSecurityRetrofit(context).create(UpdateSecurityApi.class);
                                    SecurityStorage storage = new SecurityStorage();
                                    replaceCertificates(api, storage, body);
                                    // Exactly one SUCCESSFULL item is emitted; ERROR is not
                                    // emitted here, and failures arrive through onError instead.
                                    subscriber.onNext(CertState.SUCCESSFULL);
                                    subscriber.onCompleted();
                                } catch (Exception e) {
                                    subscriber.onError(e);
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Разбирает и закрывает индекс, скачивает каждый сертификат из него, затем очищает хранилище и добавляет их
     */
    private void replaceCertificates(UpdateSecurityApi api, SecurityStorage storage, ResponseBody index)
            throws XmlPullParserException, IOException, CertificateException {
        List<String> files;
        try {
            files = parseCertFileList(index);
        } finally {
            // Closing in finally releases the index response even when the XML is malformed.
            index.close();
        }
        // All downloads finish before storage is touched, so a failed download or parse throws out
        // of here and leaves the stored certificates as they were.
        List<X509Certificate> certs = new ArrayList<>();
        for (String file : files) {
            ResponseBody body = api.getCertFile(file).execute().body();
            try {
                CertificateFactory factory = CertificateFactory.getInstance("X.509");
                certs.add((X509Certificate) factory.generateCertificate(body.byteStream()));
            } finally {
                body.close();
            }
        }
        storage.clear();
        for (int i = 0; i < files.size(); i++) {
            // certs.get(i) matches files.get(i) because certs was filled in the same order with
            // one entry per file name.
            storage.addCertificate(files.get(i), certs.get(i));
        }
    }

    private List<String> parseCertFileList(ResponseBody responseBody) throws XmlPullParserException, IOException {
        List<String> list = new ArrayList<>(3);
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        XmlPullParser parser = factory.newPullParser();
        parser.setInput(responseBody.byteStream(), "utf-8");
        while (parser.getEventType() != XmlPullParser.END_DOCUMENT) {
            if (parser.getEventType() == XmlPullParser.START_TAG) {
                if ("file".equals(parser.getName())) {
                    list.add(parser.nextText());
                }
            }
            parser.next();
        }
        return list;
    }
}
