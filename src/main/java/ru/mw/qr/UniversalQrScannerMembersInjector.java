/*
 * Sets the two scanner handler fields of a UniversalQrScannerActivity from providers held since
 * construction. injectMembers draws one value from each provider and passes it to a static setter
 * that assigns the field directly, so both fields must stay reachable from this package.
 */
package ru.mw.qr;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import app.di2.Provider2;

import dagger.MembersInjector;

import qrscan.QrInputHandler;

import app.qrscanner.QrScannerHandler;

@DaggerGenerated
@QualifierMetadata
public final class UniversalQrScannerMembersInjector implements MembersInjector<UniversalQrScannerActivity> {
    private final Provider2<QrScannerHandler> sbpC2bProvider;
    private final Provider2<QrInputHandler> multiQrProvider;

    public UniversalQrScannerMembersInjector(Provider2<QrScannerHandler> sbpC2bProvider, Provider2<QrInputHandler> multiQrProvider) {
        this.sbpC2bProvider = sbpC2bProvider;
        this.multiQrProvider = multiQrProvider;
    }

    public static MembersInjector<UniversalQrScannerActivity> create(Provider2<QrScannerHandler> sbpC2BFeatureProvider, Provider2<QrInputHandler> multiQrFeatureProvider) {
        return new UniversalQrScannerMembersInjector(sbpC2BFeatureProvider, multiQrFeatureProvider);
    }

    /**
     * Each call draws fresh values from both providers, so whether activities share a handler
     * depends on the providers; the sbpC2b field is written before the multiQr one.
     */
    @Override public void injectMembers(UniversalQrScannerActivity instance) {
        injectSbpC2bFeature(instance, sbpC2bProvider.get());
        injectMultiQrFeature(instance, multiQrProvider.get());
    }

    /**
     * Static so a caller that already holds a handler can set the field without an injector
     * instance.
     */
    @InjectedFieldSignature("ru.mw.qr.UniversalQrScannerActivity.multiQrFeature")
    public static void injectMultiQrFeature(UniversalQrScannerActivity instance, QrInputHandler multiQrFeature) {
        instance.multiQrFeature = multiQrFeature;
    }

    @InjectedFieldSignature("ru.mw.qr.UniversalQrScannerActivity.sbpC2bFeature")
    public static void injectSbpC2bFeature(UniversalQrScannerActivity instance, QrScannerHandler sbpC2bFeature) {
        instance.sbpC2bFeature = sbpC2bFeature;
    }
}
