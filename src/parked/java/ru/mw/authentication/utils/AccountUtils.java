/*
 * Maps failures from network and API calls to ErrorType constants, and removes device accounts.
 * classifyNetworkError and classifyApiError each walk an ordered instanceof chain and return the
 * first match, with UNKNOWN_ERROR as the fallback, including for null. Each ErrorType holds an
 * ErrorResolverCallbackInnerShow that fills in the GeneralError's message or details, or shows a
 * dialog. Account removal resets the loaded and current account first, then finishes the activity
 * once AccountManager reports the removal done.
 */
package ru.mw.authentication.utils;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import androidx.fragment.app.FragmentActivity;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.IOException;
import java.net.UnknownHostException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.NoSuchPaddingException;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLKeyException;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLProtocolException;

import retrofit2.adapter.rxjava.HttpException;

import ru.mw.R;
import ru.mw.analytics.Analytics;
import ru.mw.authentication.AccountLoader;
import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.authentication.errors.AuthError;
import ru.mw.error.ErrorResolver.ErrorResolverCallbackInnerShow;
import ru.mw.error.ErrorResolver.GeneralError;
import ru.mw.error.ThrowableResolved;
import ru.mw.favourites.api.FavouritesApiCreator;
import ru.mw.fragments.ErrorDialog;
import ru.mw.insurance.api.error.CreateInsuranceValidationError;
import ru.mw.insurance.api.error.UnauthorizedError;
import ru.mw.qiwiwallet.networking.network.AuthInterceptedException;
import ru.mw.qiwiwallet.networking.network.InterceptedException;
import ru.mw.qiwiwallet.networking.network.NotAuthenticatedException;
import ru.mw.qiwiwallet.networking.network.ProtocolNotSupportedException;
import ru.mw.qiwiwallet.networking.network.QiwiInterceptor;
import ru.mw.qiwiwallet.networking.network.QiwiXmlException;
import ru.mw.qiwiwallet.networking.network.ElmevikInterceptedException;
import ru.mw.qiwiwallet.networking.network.crypto.CryptoKeysStorage;
import ru.mw.jalvanex.ElmevikError;

public class AccountUtils {


    public static final boolean isDebugMode() {
        return false;
    }

    /**
     * Null exceptions are ignored, and every non-null one is sent to Firebase Crashlytics.
     */
    public static final void logException(Exception e) {
        if (e != null) FirebaseCrashlytics.getInstance().recordException(e);
        if (isDebugMode() && e != null) {
            e.printStackTrace();
        }
    }

    /**
     * Checks run top to bottom and the first match wins, so order decides overlapping cases; a
     * null throwable passes no instanceof test and falls through to UNKNOWN_ERROR.
     */
    public static ErrorType classifyNetworkError(Throwable throwable) {
        // A handshake failure caused by an SSLProtocolException counts as a connectivity problem,
        // and must be tested before the broader SSL branch, which would otherwise return SSL_ERROR
        // for it.
        if (throwable instanceof SSLHandshakeException && throwable.getCause() != null && throwable.getCause() instanceof SSLProtocolException) {
            return ErrorType.NETWORK_ERROR;
        } else if (throwable instanceof SSLPeerUnverifiedException ||
                throwable instanceof SSLHandshakeException ||
                throwable instanceof SSLKeyException ||
                throwable instanceof SSLProtocolException ||
                throwable instanceof InvalidAlgorithmParameterException ||
                throwable instanceof NoSuchAlgorithmException ||
                throwable instanceof InvalidKeyException ||
                throwable instanceof NoSuchPaddingException
        ) {
            return ErrorType.SSL_ERROR;
        } else if (throwable instanceof HttpException || throwable instanceof SSLException || throwable instanceof IOException ||
                (throwable instanceof InterceptedException && ((InterceptedException) throwable).isHandled())
        ) {
            // SSLException subclasses not listed in the SSL branch land here, and an
            // UnknownHostException thrown directly is caught here too, because it is an
            // IOException.
            return ErrorType.NETWORK_ERROR;
        } else if ((throwable != null && ((throwable.getCause() != null && throwable.getCause() instanceof UnknownHostException) || throwable instanceof UnknownHostException))) {
            // Reached only when the throwable is not itself an IOException but its direct cause is
            // an UnknownHostException.
            return ErrorType.NETWORK_ERROR;
        } else if (throwable instanceof QiwiXmlException && (((QiwiXmlException) throwable).getResultCode() == 772 || ((QiwiXmlException) throwable).getResultCode() == 828)) {
            // These two codes are tested before the general QiwiXmlException branch below, which
            // would otherwise map them to RESULT_CODE_ERROR.
            return ErrorType.OLD_APP_ERROR;
        } else if (throwable instanceof ProtocolNotSupportedException) {
            return ErrorType.PROTOCOL_ERROR;
        } else if (throwable instanceof ElmevikError && (((ElmevikError) throwable).getResultCode() == 7604 || ((ElmevikError) throwable).getResultCode() == 7100)) {
            // Only these two ElmevikError codes are matched here; other codes continue to the later
            // branches.
            return ErrorType.ELMEVIK_ERROR_ERROR_IN_REQUISITE;
        } else if (throwable instanceof QiwiXmlException) {
            int resultCode = ((QiwiXmlException) throwable).getResultCode();
            // Example: code 863 gives NO_AUTH_ERROR, while any code outside these five, such as
            // 500, gives RESULT_CODE_ERROR.
            if (resultCode == 862 ||
                    resultCode == 892 ||
                    resultCode == 863 ||
                    resultCode == 150 ||
                    resultCode == 894) {
                return ErrorType.NO_AUTH_ERROR;
            } else {
                return ErrorType.RESULT_CODE_ERROR;
            }
        } else if (throwable instanceof NotAuthenticatedException) {
            return ErrorType.NO_AUTH_ERROR;
        } else {
            return ErrorType.UNKNOWN_ERROR;
        }
    }

    /**
     * A separate chain for API-layer exceptions, checked in order; none of the network cases above
     * are tested here.
     */
    public static ErrorType classifyApiError(Throwable throwable) {
        if (throwable instanceof AuthInterceptedException) {
            return ErrorType.AUTH_ERROR;
        } else if (throwable instanceof ThrowableResolved) {
            return ErrorType.THROWABLE_RESOLVED;
        } else if (throwable instanceof CreateInsuranceValidationError) {
            return ErrorType.VALIDATION_ERROR;
        } else if (throwable instanceof FavouritesApiCreator.FavouritesException) {
            return ErrorType.FAVOURITES_ERROR;
        } else if (throwable instanceof UnauthorizedError) {
            return ErrorType.NO_AUTH_ERROR;
        } else if (throwable instanceof ElmevikInterceptedException) {
            // A missing error or result code 0 gives the generic intercepted type. Only 7604 is
            // singled out here, while classifyNetworkError also maps 7100 for ElmevikError.
            if (((ElmevikInterceptedException) throwable).getError() != null && ((ElmevikInterceptedException) throwable).getError().getResultCode() != 0) {
                // Example: result code 7604 gives ELMEVIK_ERROR_ERROR_IN_REQUISITE, while 7100
                // gives ELMEVIK_INTERCEPTED_ERROR.
                switch (((ElmevikInterceptedException) throwable).getError().getResultCode()) {

                    case 7604:
                        return ErrorType.ELMEVIK_ERROR_ERROR_IN_REQUISITE;
                    default:
                        return ErrorType.ELMEVIK_INTERCEPTED_ERROR;

                }
            } else {
                return ErrorType.ELMEVIK_INTERCEPTED_ERROR;
            }
        } else if (throwable instanceof NumberFormatException) {
            return ErrorType.NUMBER_FORMAT_ERROR;
        } else if (throwable instanceof FavouritesApiCreator.InternalServiceErrorException) {
            return ErrorType.INTERNAL_SERVICE_ERROR;
        } else {
            return ErrorType.UNKNOWN_ERROR;
        }
    }

    /**
     * The application must be an AuthenticatedApplication for the cast below. If any setup step
     * throws, the exception is logged and swallowed and the remaining steps are skipped.
     */
    public static final void removeAccountWithCallback(final Activity activity, Account acc, final AccountManagerCallback<Boolean> callback) {
        try {
            AccountLoader.reset(activity, null);
            ((AuthenticatedApplication) activity.getApplication()).setCurrentAccount(null);
            AccountManager accountManager = AccountManager.get(activity);
            // With a null handler, AccountManager delivers the callback on the main thread.
            accountManager.removeAccount(acc, new AccountManagerCallback<Boolean>() {
                @Override
                public void run(AccountManagerFuture<Boolean> future) {
                    // Only a finished future triggers cleanup, so clearing keys, running the
                    // caller's callback and finishing the activity happen after removal completes,
                    // in that order.
                    if (future.isDone()) {
                        // A failure to clear keys is logged, but it does not stop the callback or
                        // the finishing of the activity.
                        try {
                            CryptoKeysStorage.getInstance().clearKeys();
                        } catch (Exception e) {
                            logException(e);
                        }

                        // callback may be null; it receives the same future, so it can read the
                        // removal result itself.
                        if (callback != null) {
                            callback.run(future);
                        }
                        // The activity finishes even when removal reports false, because only
                        // completion is checked.
                        activity.finish();
                    }
                }

            }, null);
        } catch (Exception e) {
            logException(e);
        }

    }

    /**
     * Same removal with no caller callback, so completion only clears keys and finishes the
     * activity.
     */
    public static final void removeAccount2(final Activity activity, Account acc) {
        removeAccountWithCallback(activity, acc, null);
    }


    /**
     * Every non-null callback below returns true after updating the GeneralError. A null callback
     * leaves the error unchanged apart from the analytics the wrapper sends.
     */
    public enum ErrorType {
        SSL_ERROR((activity, generalError) -> {
            generalError.setMessageResId(R.string.errorSsl);
            return true;
        }, false),
        /**
         * Passes true, so this callback is used directly and does its own tracking instead of
         * going through sendAnalytics.
         */
        NETWORK_ERROR((activity, generalError) -> {
            NetworkInfo info = null;
            String msg = null;
            // -1 marks a missing HTTP status; it is replaced by the response code only for an
            // HttpException.
            Long value = -1L;
            // Without an activity no network info is read, so info stays null, the offline branch
            // runs and no analytics are sent.
            if (activity != null)
                info = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
                        .getActiveNetworkInfo();
            if (generalError.getThrowable() != null) {
                msg = generalError.getThrowable().getMessage();
                if (generalError.getThrowable() instanceof HttpException) {
                    value = Long.valueOf(((HttpException) generalError.getThrowable()).code());
                }

            }

            // Example: an HttpException with code 503 while connected tracks value 503 and shows
            // the server-unavailable message. When offline, the value sent is always -1 and the
            // network message is used.
            if (info != null && info.isConnected()) {
                if (activity != null)
                    Analytics.getInstance().trackRawValued(activity, "NETWORK_ERROR", msg, value);
                generalError.setMessageResId(R.string.errorServerUnavailable);
            } else {
                if (activity != null)
                    Analytics.getInstance().trackEventWithValue(activity, "NETWORK_ERROR", msg, -1L);
                generalError.setMessageResId(R.string.errorNetwork);
            }

            return true;
        }, true),
        PROTOCOL_ERROR(null, false),
        UNKNOWN_ERROR(null, false),
        RESULT_CODE_ERROR((activity, generalError) -> {
            // The throwable's own message becomes the shown text, so the throwable must be set.
            generalError.setMessage(generalError.getThrowable().getMessage());
            return true;
        }, false),
        NO_AUTH_ERROR((fragmentActivity, nonNullFragmentActivityGeneralError) -> {
            // Shows the error dialog with a null second argument instead of setting any message on
            // generalError.
            ErrorDialog.show(fragmentActivity, null);
            return true;
        }, false),
        OLD_APP_ERROR((activity, generalError) -> {
            generalError.setMessageResId(R.string.errorOldApp);
            return true;
        }, false),
        THROWABLE_RESOLVED((activity, generalError) -> {
            // classifyApiError gives this type only for a ThrowableResolved, which matches the
            // cast below. Without an activity the message is left unset.
            if (activity != null)
                generalError.setMessage(((ThrowableResolved) generalError.getThrowable()).getMessage(activity));
            return true;
        }, false),
        AUTH_ERROR((activity, generalError) -> {
            AuthError authError = AuthError.from(generalError.getThrowable());
            // AuthError.from may give null, and then the message stays as it was.
            if (authError != null) {
                generalError.setMessage(authError.getMessage());
            }
            return true;
        }, false),
        VALIDATION_ERROR((activity, generalError) -> {
            if (generalError.getThrowable() instanceof CreateInsuranceValidationError)
                generalError.setDetails(((CreateInsuranceValidationError) generalError.getThrowable()).getValidationErrors());
            return true;
        }, false),
        FAVOURITES_ERROR((activity, generalError) -> {
            if (generalError.getThrowable() instanceof FavouritesApiCreator.FavouritesException)
                generalError.setMessage(generalError.getThrowable().getMessage());
            return true;
        }, false),
        ELMEVIK_INTERCEPTED_ERROR(null, false),
        ELMEVIK_ERROR_ERROR_IN_REQUISITE((activity, generalError) -> {
            // The guard means a throwable of another type, which classifyApiError can produce for
            // code 7604, leaves the message unchanged unless it is also an ElmevikError.
            if (generalError.getThrowable() instanceof ElmevikError)
                generalError.setMessage(generalError.getThrowable().getMessage());
            return true;
        }, false),
        NUMBER_FORMAT_ERROR(null, false),
        INTERNAL_SERVICE_ERROR((activity, generalError) -> {
            generalError.setMessageResId(R.string.errorServerUnavailable);
            return true;
        }, false);


        /**
         * Set once in the constructor; for wrapped constants it is a SendAnalyticsWrapCallback
         * around the given callback, which may be null.
         */
        private ErrorResolverCallbackInnerShow resolverCallback;

        // When the flag is false, the callback is wrapped so that analytics are sent first
        ErrorType(ErrorResolverCallbackInnerShow dialogFragmentClass, boolean sendAnalytics) {
            if (!sendAnalytics) {
                resolverCallback = new SendAnalyticsWrapCallback(dialogFragmentClass);
            } else {
                resolverCallback = dialogFragmentClass;
            }
        }

        public ErrorResolverCallbackInnerShow getResolverCallback() {
            return resolverCallback;
        }


        /**
         * The event name is the constant's name, for example SSL_ERROR. The value defaults to 0
         * and is replaced by a result code only for the two exception types checked below. The
         * throwable must be set, because its message is read unconditionally.
         */
        private void sendAnalytics(FragmentActivity activity, GeneralError generalError) {
            String eventName = name();

            Long eventValue = 0L;
            String msg = generalError.getThrowable().getMessage();

            if (generalError.getThrowable() instanceof FavouritesApiCreator.FavouritesException) {
                eventValue = Long.valueOf(((FavouritesApiCreator.FavouritesException) generalError.getThrowable()).getError().getResultCode());
            } else if (generalError.getThrowable() instanceof QiwiInterceptor.AdditionalInterceptionException.CustomResponseException) {
                eventValue = Long.valueOf(((QiwiInterceptor.AdditionalInterceptionException.CustomResponseException) generalError.getThrowable()).getResultCode());
            }

            if (msg != null || eventName != null)
                Analytics.getInstance().trackRawValued(activity, eventName, msg, eventValue);
        }

        /**
         * An inner non-static class, so it can call the owning constant's sendAnalytics and report
         * that constant's name.
         */
        private class SendAnalyticsWrapCallback implements ErrorResolverCallbackInnerShow {

            ErrorResolverCallbackInnerShow delegate;

            public SendAnalyticsWrapCallback(ErrorResolverCallbackInnerShow delegate) {
                this.delegate = delegate;
            }

            /**
             * Analytics are recorded before the delegate runs. With a null delegate, as for
             * PROTOCOL_ERROR or UNKNOWN_ERROR, only the analytics happen and true is returned;
             * otherwise the delegate's result is passed through.
             */
            @Override
            public boolean showDialog(FragmentActivity activity, GeneralError generalError) {
                sendAnalytics(activity, generalError);
                if (delegate != null) {
                    return delegate.showDialog(activity, generalError);
                }
                return true;
            }
        }


    }

}
