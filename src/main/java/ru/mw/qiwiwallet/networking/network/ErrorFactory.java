package ru.mw.qiwiwallet.networking.network;

import androidx.annotation.NonNull;

/**
 * The functional interface to produce {@link ru.mw.qiwiwallet.networking.network.QiwiInterceptor.AdditionalInterceptionException.CustomResponseException}.
 *
 * @see ru.mw.qiwiwallet.networking.network.QiwiInterceptor.AdditionalInterceptionException
 */
public interface ErrorFactory {

    /**
     * the methods which creates {@link ru.mw.qiwiwallet.networking.network.QiwiInterceptor.AdditionalInterceptionException.CustomResponseException}.
     *
     * @return the custom response exception.
     *
     * @see ru.mw.qiwiwallet.networking.network.QiwiInterceptor.AdditionalInterceptionException
     * @see retrofit2.HttpException
     */
    @NonNull
    QiwiInterceptor.AdditionalInterceptionException.CustomResponseException get();
}
