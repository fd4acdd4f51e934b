/*
 * Turns a Throwable into an ErrorKind and gives each kind a handler that reports the error and
 * fills in the ErrorInfo shown to the user. Two static classifiers walk instanceof chains in order
 * and return the first match: classifyNetworkError covers transport, SSL and result-code failures,
 * and classifyApiError covers feature exceptions. Every ErrorKind constant wraps its specific
 * handler, or null, in a ChainedHandler, so handling always starts with ErrorHandler.reportError
 * and then sets a message, resource id, title or extras. Separate helpers clear the current
 * account, remove it and finish the activity.
 */
package ru.mw.authentication.utils;

import android.accounts.Account;
import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.fragment.app.FragmentActivity;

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
import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.authentication.errors.AuthError;
import ru.mw.authentication.errors.BiometricPinChangedException;
import ru.mw.balancesV2.api.BalancesApiCreator;
import ru.mw.cards.ordering.api.error.CardsCustomException;
import ru.mw.common.base.error.CommonRuntimeException;
import ru.mw.conversations.exception.BlockingCacheException;
import ru.mw.email.api.GeneralServiceException;
import ru.mw.error.ErrorResolver;
import ru.mw.error.Errors.CommonModuleException;
import ru.mw.error.Errors.EdgeGeneralException;
import ru.mw.error.Errors.EdgeInternalServiceErrorException;
import ru.mw.error.Errors.ErrorDetails;
import ru.mw.error.Errors.HistoryNotFoundException;
import ru.mw.error.Errors.UnauthorizedError;
import ru.mw.error.ThrowableResolved;
import ru.mw.error.ThrowableResolvedWrap;
import ru.mw.favourites.api.FavouritesApiCreatorProd;
import ru.mw.featurestoggle.FeatureUtil;
import ru.mw.fragments.ErrorDialog;
import ru.mw.history.api.RefundCustomException;
import ru.mw.identification.api.status.IdentificationApi;
import ru.mw.identification.api.status.IdentificationCustomException;
import ru.mw.identification.esia.model.data.exception.EsiaWebViewException;
import ru.mw.map.InternalServiceErrorException;
import ru.mw.payment.cheque.api.error.ChequeCustomException;
import ru.mw.qiwiwallet.networking.network.AuthInterceptedException;
import ru.mw.qiwiwallet.networking.network.InterceptedException;
import ru.mw.qiwiwallet.networking.network.NoAccountCallFromUnauthenticatedState;
import ru.mw.qiwiwallet.networking.network.NotAuthenticatedException;
import ru.mw.qiwiwallet.networking.network.ProtocolNotSupportedException;
import ru.mw.qiwiwallet.networking.network.QiwiXmlException;
import ru.mw.qiwiwallet.networking.network.ElmevikInterceptedException;
import ru.mw.jalvanex.ElmevikError;
import ru.mw.pelnelin.data.PelneLinException;
import ru.mw.utils.Utils;
import ru.mw.utils.error.ErrorHandler;

import accounts2.AccountLoaderHolder;
import shortcuts.ShortcutUpdater;

/**
 * Has no instance fields; every member is static or nested, so the classifiers need no setup
 * before use.
 */
public class ErrorMapper {
    /**
     * Compared with ElmevikError.getCode(). A match gives OBS_ERROR, and this check runs before the
     * HTTP 400 check.
     */
    private static final String OBS_ERROR_CODE = "QWPRC-1804";
    public static final int SERVICE_ERROR_CODE = 7604;
    /**
     * HTTP status compared with ElmevikError.getHttpCode().
     */
    public static final int HTTP_BAD_REQUEST = 400;

    /**
     * Checks run top to bottom and the first match wins, so order decides overlaps: an
     * SSLHandshakeException caused by SSLProtocolException gives NETWORK_ERROR, other listed SSL
     * subclasses give SSL_ERROR, and any remaining SSLException or IOException gives
     * NETWORK_ERROR. A null argument fails every instanceof test and the e != null guard, and ends
     * as UNKNOWN_ERROR.
     */
    public static ErrorKind classifyNetworkError(Throwable e){
        // a handshake failure caused by a protocol error is treated as a network error, not an SSL error
        if(e instanceof SSLHandshakeException && e.getCause() != null && e.getCause() instanceof SSLProtocolException){
            return ErrorKind.NETWORK_ERROR;
        }
        // The four security exceptions are not IOExceptions, so without this group they would end
        // as UNKNOWN_ERROR; here key and algorithm failures become SSL_ERROR too.
        if(e instanceof SSLPeerUnverifiedException || e instanceof SSLHandshakeException || e instanceof SSLKeyException || e instanceof SSLProtocolException
                || e instanceof InvalidAlgorithmParameterException || e instanceof NoSuchAlgorithmException
                || e instanceof InvalidKeyException || e instanceof NoSuchPaddingException){
            return ErrorKind.SSL_ERROR;
        }
        // Must stay after the SSL check: SSLException is an IOException, so moving this test up
        // would turn every SSL failure into NETWORK_ERROR. Example: an SSLPeerUnverifiedException
        // stops one test earlier as SSL_ERROR.
        if(e instanceof HttpException || e instanceof SSLException || e instanceof IOException){
            return ErrorKind.NETWORK_ERROR;
        }
        // An intercepted response with no body is treated like a connection problem, not as a
        // server message.
        if(e instanceof InterceptedException && ((InterceptedException) e).isBodyMissing()){
            return ErrorKind.NETWORK_ERROR;
        }
        // The wrap is not unwrapped here; its handler later classifies the cause with this same
        // method.
        if(e instanceof ThrowableResolvedWrap){
            return ErrorKind.THROWABLE_RESOLVED_WRAP;
        }
        // Catches a wrapper whose direct cause is UnknownHostException; only one level of cause is
        // inspected, so a deeper one goes on to the later checks.
        if(e != null && (e.getCause() != null && e.getCause() instanceof UnknownHostException ||
                e instanceof UnknownHostException)){
            return ErrorKind.NETWORK_ERROR;
        }
        // These two result codes give OLD_APP_ERROR, ahead of the auth codes and the ElmevikError
        // handling below.
        if((e instanceof QiwiXmlException)){
            if(((QiwiXmlException) e).getResultCode() == 772 || ((QiwiXmlException) e).getResultCode() == 828) {
                return ErrorKind.OLD_APP_ERROR;
            }
        }
        // PROTOCOL_ERROR has no specific handler, so it only gets the default report.
        if (e instanceof ProtocolNotSupportedException) {
            return ErrorKind.PROTOCOL_ERROR;
        }
        // From here a QiwiXmlException never reaches the not-authenticated checks in the else
        // branch. It ends as NO_AUTH_ERROR, a Elmevik kind or RESULT_CODE_ERROR.
        if (e instanceof QiwiXmlException) {
            int code = ((QiwiXmlException) e).getResultCode();
            // result codes treated as authentication failures
            if (code == 862
                    || code == 892
                    || code == 863
                    || code == 150
                    || code == 894  ){
                return ErrorKind.NO_AUTH_ERROR;
            }
            // A ElmevikError is classified here only when it is also a QiwiXmlException, and only
            // after none of the auth result codes above matched.
            if (e instanceof ElmevikError) {
                final String code2 = ((ElmevikError) e).getCode();
                // equals is called on the constant, so a null code from getCode() simply fails
                // this test.
                if(OBS_ERROR_CODE.equals(code2)) {
                    return ErrorKind.OBS_ERROR;
                } else if (HTTP_BAD_REQUEST == ((ElmevikError) e).getHttpCode()) {
                    return ErrorKind.ELMEVIK_BAD_REQUEST_ERROR;
                } else {
                    return ErrorKind.ELMEVIK_INTERCEPTED_ERROR;
                }
            } else {
                // Example: a plain QiwiXmlException with result code 500 is not 772 or 828, not
                // one of the auth codes and not a ElmevikError, so it lands here and
                // handleResultCodeError copies its message.
                return ErrorKind.RESULT_CODE_ERROR;
            }
        } else {
            // Only errors that are not QiwiXmlException reach this test; all three types count as
            // not authenticated.
            if (e instanceof NotAuthenticatedException || e instanceof UnauthorizedError || e instanceof NoAccountCallFromUnauthenticatedState) {
                return ErrorKind.NO_AUTH_ERROR;
            } else {
                return ErrorKind.UNKNOWN_ERROR;
            }
        }
    }

    /**
     * Maps feature-level exceptions to kinds; unlike classifyNetworkError it looks at no causes or
     * SSL types, and anything unmatched, including null, returns UNKNOWN_ERROR. First match wins,
     * so an exception that is both an AuthInterceptedException and a ThrowableResolved becomes
     * AUTH_ERROR.
     */
    public static ErrorKind classifyApiError(Throwable error) {

        if( error instanceof AuthInterceptedException){
            return ErrorKind.AUTH_ERROR;
        }
        if( error instanceof ThrowableResolved){
            return ErrorKind.THROWABLE_RESOLVED;
        }
        if (error instanceof IdentificationApi.IdentificationValidationError) {
            return ErrorKind.VALIDATION_ERROR;
        }
        if (error instanceof FavouritesApiCreatorProd.FavouritesException) {
            return ErrorKind.FAVOURITES_ERROR;
        }
        if (error instanceof ElmevikInterceptedException) {
            return ErrorKind.ELMEVIK_INTERCEPTED_ERROR;
        }
        // NUMBER_FORMAT_ERROR has no specific handler, so a NumberFormatException gets only the
        // default report.
        if (error instanceof NumberFormatException) {
            return ErrorKind.NUMBER_FORMAT_ERROR;
        }
        if(error instanceof HistoryNotFoundException) {
            return ErrorKind.HISTORY_NOT_FOUND_ERROR;
        }
        if (error instanceof EdgeInternalServiceErrorException) {
            return ErrorKind.INTERNAL_SERVICE_ERROR;
        }
        // Both internal-service exception types share one kind and so one fixed server-unavailable
        // message.
        if (error instanceof InternalServiceErrorException) {
            return ErrorKind.INTERNAL_SERVICE_ERROR;
        }
        if(error instanceof IdentificationCustomException) {
            return ErrorKind.IDENTIFICATION_ERROR;
        }
        if(error instanceof ChequeCustomException){
            return ErrorKind.CHEQUE_ERROR;
        }
        if(error instanceof CardsCustomException){
            return ErrorKind.CUSTOM_CARDS_ERROR;
        }
        if(error instanceof BalancesApiCreator.BalancesException){
            return ErrorKind.BALANCES_ERROR;
        }
        if(error instanceof  RefundCustomException) {
            return ErrorKind.REFUND_ERROR;
        }

        if(error instanceof EdgeGeneralException) {
            final ErrorDetails errorDetails = ((EdgeGeneralException) error).getDetails();
            // Missing details or a missing code both fall back to plain EDGE_GENERAL_EXCEPTION,
            // the same kind the default branch gives for an unlisted code.
            if(errorDetails != null && errorDetails.getErrorCode() != null) {
                final String errorCode = errorDetails.getErrorCode();
                // The string switch compares with equals; every listed edge kind, like the
                // default, uses the shared MessageHandlers.handler, so all show the throwable's
                // message and differ only as constants a caller can compare.
                switch (errorCode) {
                    case "error.code.activation.invalid.card.number.prefix":
                        return ErrorKind.EDGE_GENERAL_EXCEPTION_ACTIVATION_INVALID_CARD_NUMBER_PREFIX;
                    case "error.code.activation.wrong.person":
                        return ErrorKind.EDGE_GENERAL_EXCEPTION_ACTIVATION_WRONG_PERSON;
                    case "activation.invalid.card.number": {
                        return ErrorKind.EDGE_GENERAL_EXCEPTION_ACTIVATION_INVALID_CARD_NUMBER;
                    }
                    case "error.code.activation.too.many.mfo": {
                        return ErrorKind.EDGE_GENERAL_EXCEPTION_ACTIVATION_TOO_MANY_MFO;
                    }
                    case "error.code.activation.too.many.qvp": {
                        return ErrorKind.EDGE_GENERAL_EXCEPTION_ACTIVATION_TOO_MANY_QVP;
                    }
                    case "error.code.activation.too.many.ruslom": {
                        return ErrorKind.EDGE_GENERAL_EXCEPTION_ACTIVATION_TOO_MANY_RUSLOM;
                    }
                    case "error.code.activation.too.many.activation.request": {
                        return ErrorKind.EDGE_GENERAL_EXCEPTION_ACTIVATION_TOO_MANY_ACTIVATION_REQUEST;
                    }
                    case "error.code.activation.try.again.later": {
                        return ErrorKind.EDGE_GENERAL_EXCEPTION_ACTIVATION_TRY_AGAIN_LATER;
                    }

                    case "identification.application.confirmation.sms.expired": {
                        return ErrorKind.EDGE_GENERAL_EXCEPTION_IDENTIFICATION_SMS_EXPIRED;
                    }

                    case "sbp.api.confirmation.expired": {
                        return ErrorKind.SBP_CODE_API_CONFIRMATION_EXPIRED;
                    }

                    case "sbp.api.confirmation.attempts-exceeded": {
                        return ErrorKind.SBP_CODE_ATTEMPTS_EXCEEDED;
                    }

                    default:
                        return ErrorKind.EDGE_GENERAL_EXCEPTION;
                }
            }
            return ErrorKind.EDGE_GENERAL_EXCEPTION;
        }

        // Matched without looking at its cause; the handler only copies this exception's own
        // message.
        if(error instanceof GeneralServiceException) {
            return ErrorKind.GENERAL_SERVICE_EXCEPTION_WITH_CAUSE;
        }

        // BLOCKING_CACHE_EXCEPTION uses the shared message handler, so the exception's message is
        // copied.
        if(error instanceof BlockingCacheException) {
            return ErrorKind.BLOCKING_CACHE_EXCEPTION;
        }

        // An EsiaWebViewException reuses NETWORK_ERROR, so its message depends on whether the
        // device has a connected network.
        if(error instanceof EsiaWebViewException){
            return ErrorKind.NETWORK_ERROR;
        }

        if(error instanceof bankdocuments.BankDocumentNotReadyException) {
            return ErrorKind.BANK_DOCUMENT_NOT_READY;
        }

        if (error instanceof PelneLinException) {
            return ErrorKind.SOFT_POS_EXCEPTION;
        }

        if (error instanceof CommonModuleException) {
            return ErrorKind.COMMON_MODULE_EXCEPTION;
        }

        if (error instanceof CommonRuntimeException) {
            return ErrorKind.COMMON_RUNTIME_EXCEPTION;
        }

        if (error instanceof BiometricPinChangedException) {
            return ErrorKind.BIOMETRIC_PIN_CHANGE_EXCEPTION;
        }

        return ErrorKind.UNKNOWN_ERROR;
    }

    /**
     * Each constant carries an ErrorResolver.ErrorHandler built from its first constructor
     * argument; a null argument means only the default report runs for that kind.
     */
    public enum ErrorKind {
        SSL_ERROR((fragmentActivity, errorInfo, errorMessageTitle, errorMessageTitleFormat, errorMessageTitleUnknown) -> ErrorKind.handleSslError(fragmentActivity, errorInfo, errorMessageTitle, errorMessageTitleFormat, errorMessageTitleUnknown), false),
        NETWORK_ERROR((fragmentActivity, errorInfo, errorMessageTitle, errorMessageTitleFormat, errorMessageTitleUnknown) -> ErrorKind.handleNetworkError(fragmentActivity, errorInfo, errorMessageTitle, errorMessageTitleFormat, errorMessageTitleUnknown), false),
        /**
         * Kinds with a null handler, such as this one, UNKNOWN_ERROR, ELMEVIK_BAD_REQUEST_ERROR
         * and NUMBER_FORMAT_ERROR, leave ErrorInfo untouched after the default report.
         */
        PROTOCOL_ERROR(null, false),
        UNKNOWN_ERROR(null, false),
        RESULT_CODE_ERROR((fragmentActivity, errorInfo, errorMessageTitle, errorMessageTitleFormat, errorMessageTitleUnknown) -> ErrorKind.handleResultCodeError(fragmentActivity, errorInfo, errorMessageTitle, errorMessageTitleFormat, errorMessageTitleUnknown), false),
        NO_AUTH_ERROR((fragmentActivity, errorInfo, errorMessageTitle, errorMessageTitleFormat, errorMessageTitleUnknown) -> ErrorKind.handleNoAuthError(fragmentActivity, errorInfo, errorMessageTitle, errorMessageTitleFormat, errorMessageTitleUnknown), false),
        OLD_APP_ERROR((fragmentActivity, errorInfo, errorMessageTitle, errorMessageTitleFormat, errorMessageTitleUnknown) -> ErrorKind.handleOldAppError(fragmentActivity, errorInfo, errorMessageTitle, errorMessageTitleFormat, errorMessageTitleUnknown), false),
        THROWABLE_RESOLVED((fragmentActivity, errorInfo, errorMessageTitle, errorMessageTitleFormat, errorMessageTitleUnknown) -> ErrorKind.handleThrowableResolved(fragmentActivity, errorInfo, errorMessageTitle, errorMessageTitleFormat, errorMessageTitleUnknown), false),
        THROWABLE_RESOLVED_WRAP((fragmentActivity, errorInfo, errorMessageTitle, errorMessageTitleFormat, errorMessageTitleUnknown) -> ErrorKind.handleThrowableResolvedWrap(fragmentActivity, errorInfo, errorMessageTitle, errorMessageTitleFormat, errorMessageTitleUnknown), false),
        AUTH_ERROR((fragmentActivity, errorInfo, errorMessageTitle, errorMessageTitleFormat, errorMessageTitleUnknown) -> ErrorKind.handleAuthError(fragmentActivity, errorInfo, errorMessageTitle, errorMessageTitleFormat, errorMessageTitleUnknown), false),
        VALIDATION_ERROR((fragmentActivity, errorInfo, errorMessageTitle, errorMessageTitleFormat, errorMessageTitleUnknown) -> ErrorKind.handleValidationError(fragmentActivity, errorInfo, errorMessageTitle, errorMessageTitleFormat, errorMessageTitleUnknown), false),
        FAVOURITES_ERROR((fragmentActivity, errorInfo, errorMessageTitle, errorMessageTitleFormat, errorMessageTitleUnknown) -> ErrorKind.handleFavouritesError(fragmentActivity, errorInfo, errorMessageTitle, errorMessageTitleFormat, errorMessageTitleUnknown), false),
        ELMEVIK_INTERCEPTED_ERROR((fragmentActivity, errorInfo, errorMessageTitle, errorMessageTitleFormat, errorMessageTitleUnknown) -> ErrorKind.handleElmevikInterceptedError(fragmentActivity, errorInfo, errorMessageTitle, errorMessageTitleFormat, errorMessageTitleUnknown), false),
        ELMEVIK_BAD_REQUEST_ERROR(null, false),
        OBS_ERROR((fragmentActivity, errorInfo, errorMessageTitle, errorMessageTitleFormat, errorMessageTitleUnknown) -> ErrorKind.handleObsError(fragmentActivity, errorInfo, errorMessageTitle, errorMessageTitleFormat, errorMessageTitleUnknown), false),
        NUMBER_FORMAT_ERROR(null, false),
        HISTORY_NOT_FOUND_ERROR((fragmentActivity, errorInfo, errorMessageTitle, errorMessageTitleFormat, errorMessageTitleUnknown) -> ErrorKind.handleHistoryNotFound(fragmentActivity, errorInfo, errorMessageTitle, errorMessageTitleFormat, errorMessageTitleUnknown), false),
        INTERNAL_SERVICE_ERROR((fragmentActivity, errorInfo, errorMessageTitle, errorMessageTitleFormat, errorMessageTitleUnknown) -> ErrorKind.handleInternalServiceError(fragmentActivity, errorInfo, errorMessageTitle, errorMessageTitleFormat, errorMessageTitleUnknown), false),
        HCE_ENROLL_ERROR((fragmentActivity, errorInfo, errorMessageTitle, errorMessageTitleFormat, errorMessageTitleUnknown) -> ErrorKind.handleHceEnrollError(fragmentActivity, errorInfo, errorMessageTitle, errorMessageTitleFormat, errorMessageTitleUnknown), false),
        IDENTIFICATION_ERROR((fragmentActivity, errorInfo, errorMessageTitle, errorMessageTitleFormat, errorMessageTitleUnknown) -> ErrorKind.handleIdentificationError(fragmentActivity, errorInfo, errorMessageTitle, errorMessageTitleFormat, errorMessageTitleUnknown), false),
        CHEQUE_ERROR((fragmentActivity, errorInfo, errorMessageTitle, errorMessageTitleFormat, errorMessageTitleUnknown) -> ErrorKind.handleChequeError(fragmentActivity, errorInfo, errorMessageTitle, errorMessageTitleFormat, errorMessageTitleUnknown), false),
        CUSTOM_CARDS_ERROR((fragmentActivity, errorInfo, errorMessageTitle, errorMessageTitleFormat, errorMessageTitleUnknown) -> ErrorKind.handleCustomCardsError(fragmentActivity, errorInfo, errorMessageTitle, errorMessageTitleFormat, errorMessageTitleUnknown), false),
        BALANCES_ERROR((fragmentActivity, errorInfo, errorMessageTitle, errorMessageTitleFormat, errorMessageTitleUnknown) -> ErrorKind.handleBalancesError(fragmentActivity, errorInfo, errorMessageTitle, errorMessageTitleFormat, errorMessageTitleUnknown), false),
        REFUND_ERROR((fragmentActivity, errorInfo, errorMessageTitle, errorMessageTitleFormat, errorMessageTitleUnknown) -> ErrorKind.handleRefundError(fragmentActivity, errorInfo, errorMessageTitle, errorMessageTitleFormat, errorMessageTitleUnknown), false),
        GENERAL_SERVICE_EXCEPTION_WITH_CAUSE((fragmentActivity, errorInfo, errorMessageTitle, errorMessageTitleFormat, errorMessageTitleUnknown) -> ErrorKind.handleGeneralServiceError(fragmentActivity, errorInfo, errorMessageTitle, errorMessageTitleFormat, errorMessageTitleUnknown), false),
        BANK_DOCUMENT_NOT_READY((fragmentActivity, errorInfo, errorMessageTitle, errorMessageTitleFormat, errorMessageTitleUnknown) -> ErrorKind.handleBankDocumentError(fragmentActivity, errorInfo, errorMessageTitle, errorMessageTitleFormat, errorMessageTitleUnknown), false),
        SOFT_POS_EXCEPTION((fragmentActivity, errorInfo, errorMessageTitle, errorMessageTitleFormat, errorMessageTitleUnknown) -> ErrorKind.handlePelneLinError(fragmentActivity, errorInfo, errorMessageTitle, errorMessageTitleFormat, errorMessageTitleUnknown), false),
        COMMON_MODULE_EXCEPTION((fragmentActivity, errorInfo, errorMessageTitle, errorMessageTitleFormat, errorMessageTitleUnknown) -> ErrorKind.handleCommonModuleError(fragmentActivity, errorInfo, errorMessageTitle, errorMessageTitleFormat, errorMessageTitleUnknown), false),
        COMMON_RUNTIME_EXCEPTION((fragmentActivity, errorInfo, errorMessageTitle, errorMessageTitleFormat, errorMessageTitleUnknown) -> ErrorKind.handleCommonRuntimeError(fragmentActivity, errorInfo, errorMessageTitle, errorMessageTitleFormat, errorMessageTitleUnknown), false),
        BIOMETRIC_PIN_CHANGE_EXCEPTION((fragmentActivity, errorInfo, errorMessageTitle, errorMessageTitleFormat, errorMessageTitleUnknown) -> ErrorKind.handleBiometricPinError(fragmentActivity, errorInfo, errorMessageTitle, errorMessageTitleFormat, errorMessageTitleUnknown), false),
        /**
         * These constants share one handler that copies the throwable's message; it lives in
         * MessageHandlers because an enum's own static fields are not yet initialized while its
         * constants are built, whereas the nested class initializes its field when first read.
         */
        EDGE_GENERAL_EXCEPTION(MessageHandlers.handler, false),
        EDGE_GENERAL_EXCEPTION_ACTIVATION_INVALID_CARD_NUMBER(MessageHandlers.handler, false),
        EDGE_GENERAL_EXCEPTION_ACTIVATION_INVALID_CARD_NUMBER_PREFIX(MessageHandlers.handler, false),
        EDGE_GENERAL_EXCEPTION_ACTIVATION_TOO_MANY_QVP(MessageHandlers.handler, false),
        EDGE_GENERAL_EXCEPTION_ACTIVATION_TOO_MANY_MFO(MessageHandlers.handler, false),
        EDGE_GENERAL_EXCEPTION_ACTIVATION_TOO_MANY_RUSLOM(MessageHandlers.handler, false),
        EDGE_GENERAL_EXCEPTION_ACTIVATION_WRONG_PERSON(MessageHandlers.handler, false),
        EDGE_GENERAL_EXCEPTION_ACTIVATION_TOO_MANY_ACTIVATION_REQUEST(MessageHandlers.handler, false),
        EDGE_GENERAL_EXCEPTION_ACTIVATION_TRY_AGAIN_LATER(MessageHandlers.handler, false),
        BLOCKING_CACHE_EXCEPTION(MessageHandlers.handler, false),
        EDGE_GENERAL_EXCEPTION_IDENTIFICATION_SMS_EXPIRED(MessageHandlers.handler, false),
        NO_AUTH_WITH_CALLBACK(null, false),
        SBP_CODE_ATTEMPTS_EXCEEDED(MessageHandlers.handler, false),
        SBP_CODE_API_CONFIRMATION_EXPIRED(MessageHandlers.handler, false);

        private ErrorResolver.ErrorHandler handler;

        /**
         * defaultError is false for every constant, so every handler is a ChainedHandler; passing
         * true would store the specific handler alone and skip ErrorHandler.reportError.
         */
        ErrorKind(ErrorResolver.ErrorHandler handleSpecificError, boolean defaultError) {
            if (defaultError) {
                handler = handleSpecificError;
            } else {
                handler = new ChainedHandler(handleSpecificError);
            }
        }


        /**
         * Because every constant builds a ChainedHandler, the returned handler is non-null even
         * for kinds declared with null.
         */
        public ErrorResolver.ErrorHandler getHandler() {
            return handler;
        }

        private static class MessageHandlers {
            /**
             * Copies the throwable's message into errorInfo and reports the error as handled.
             */
            private static final ErrorResolver.ErrorHandler handler  = new ErrorResolver.ErrorHandler() {
                @Override
                public boolean handle(FragmentActivity fragmentActivity, ErrorResolver.ErrorInfo errorInfo, String errorMessageTitle, String errorMessageTitleFormat, String errorMessageTitleUnknown) {
                    setErrorMessage(errorInfo);
                    return true;
                }
            };
        }

        // runs the default error reporting first, then the specific handler if there is one
        private class ChainedHandler implements ErrorResolver.ErrorHandler {
            /**
             * Specific handler run after the default report; null for kinds that have none.
             */
            ErrorResolver.ErrorHandler next;

            public ChainedHandler(ErrorResolver.ErrorHandler next) {
                this.next = next;
            }

            @Override
            public boolean handle(FragmentActivity fragmentActivity, ErrorResolver.ErrorInfo errorInfo, String errorMessageTitle, String errorMessageTitleFormat, String errorMessageTitleUnknown) {
                // The default report comes first and receives only the throwable and titles, so
                // the message, resource id or title that the next handler writes into errorInfo is
                // not part of it.
                showDefaultError(fragmentActivity, errorInfo, errorMessageTitle, errorMessageTitleFormat, errorMessageTitleUnknown);
                // A missing next handler counts as handled; otherwise its result is returned, and
                // every specific handler in this enum returns true.
                return next == null || next.handle(fragmentActivity, errorInfo , errorMessageTitle, errorMessageTitleFormat, errorMessageTitleUnknown);
            }
        }

        private static boolean handleSslError(FragmentActivity fragmentActivity, ErrorResolver.ErrorInfo errorInfo, String errorMessageTitle, String errorMessageTitleFormat, String errorMessageTitleUnknown) {
            // Sets only a string resource; the throwable's own message is not copied.
            errorInfo.setMessageResId(R.string.errorSsl);
            return true;
        }

        private static boolean handleNetworkError(FragmentActivity fragmentActivity, ErrorResolver.ErrorInfo errorInfo, String errorMessageTitle, String errorMessageTitleFormat, String errorMessageTitleUnknown) {
            // With a null activity no network lookup happens and ni stays null, which picks the
            // no-network message.
            NetworkInfo ni = null;
            if (fragmentActivity != null)
                ni = ((ConnectivityManager) fragmentActivity
                        .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            // A connected active network means the device is online, so the failure is attributed
            // to the server; no active network or a disconnected one gives errorNetwork.
            if (ni != null && ni.isConnected()) {
                errorInfo.setMessageResId(R.string.errorServerUnavailable);
            } else {
                errorInfo.setMessageResId(R.string.errorNetwork);
            }
            return true;
        }

        private static boolean handleResultCodeError(FragmentActivity fragmentActivity, ErrorResolver.ErrorInfo errorInfo, String errorMessageTitle, String errorMessageTitleFormat, String errorMessageTitleUnknown) {
            setErrorMessage(errorInfo);
            return true;
        }

        private static boolean handleNoAuthError(FragmentActivity fragmentActivity, ErrorResolver.ErrorInfo errorInfo, String errorMessageTitle, String errorMessageTitleFormat, String errorMessageTitleUnknown) {
            // Reports a fixed text and changes nothing in errorInfo, so the default report is the
            // only user-facing handling here.
            ErrorDialog.reportError("AccountUtils - ErrorType");
            return true;
        }

        private static boolean handleOldAppError(FragmentActivity fragmentActivity, ErrorResolver.ErrorInfo errorInfo, String errorMessageTitle, String errorMessageTitleFormat, String errorMessageTitleUnknown) {
            // Replaces the message with a fixed resource; the throwable's message is not copied.
            errorInfo.setMessageResId(R.string.errorOldApp);
            return true;
        }

        private static boolean handleThrowableResolved(FragmentActivity fragmentActivity, ErrorResolver.ErrorInfo errorInfo, String errorMessageTitle, String errorMessageTitleFormat, String errorMessageTitleUnknown){
            // The cast relies on classifyApiError giving this kind only for ThrowableResolved;
            // without an activity the message is left as is, since resolveMessage takes the
            // activity.
            if (fragmentActivity != null) {
                errorInfo.setMessage(((ThrowableResolved) errorInfo.getThrowable()).resolveMessage(fragmentActivity));
            }
            return true;
        }

        private static boolean handleThrowableResolvedWrap(FragmentActivity fragmentActivity, ErrorResolver.ErrorInfo errorInfo, String errorMessageTitle, String errorMessageTitleFormat, String errorMessageTitleUnknown) {
            if (fragmentActivity != null) {
                // The cause is classified with classifyNetworkError and that kind's handler,
                // itself a ChainedHandler, runs on the same errorInfo, so its default report runs
                // as well and any handler reading getThrowable() sees the wrapper, not the cause.
                // A null cause classifies as UNKNOWN_ERROR. The nested result is ignored.
                classifyNetworkError(errorInfo.getThrowable().getCause()).getHandler().handle(fragmentActivity,errorInfo, errorMessageTitle, errorMessageTitleFormat, errorMessageTitleUnknown);
            }
            return true;
        }

        private static boolean handleAuthError(FragmentActivity fragmentActivity, ErrorResolver.ErrorInfo errorInfo, String errorMessageTitle, String errorMessageTitleFormat, String errorMessageTitleUnknown){
            // extractAuthError may give null; the message is then left unchanged.
            AuthError error = AuthError.extractAuthError(errorInfo.getThrowable());
            if(error!=null) {
                errorInfo.setMessage(error.getErrorDescription());
            }
            return true;
        }

        private static boolean handleValidationError(FragmentActivity fragmentActivity, ErrorResolver.ErrorInfo errorInfo, String errorMessageTitle, String errorMessageTitleFormat, String errorMessageTitleUnknown){
            // The instanceof guard keeps the cast from failing if this handler is given another
            // throwable; extras carry the validation errors instead of a message.
            if (errorInfo.getThrowable() instanceof IdentificationApi.IdentificationValidationError) {
                errorInfo.setExtras(((IdentificationApi.IdentificationValidationError) errorInfo.getThrowable()).getValidationErrors());
            }
            return true;
        }

        private static boolean handleFavouritesError(FragmentActivity fragmentActivity, ErrorResolver.ErrorInfo errorInfo, String errorMessageTitle, String errorMessageTitleFormat, String errorMessageTitleUnknown){
            if (errorInfo.getThrowable() instanceof FavouritesApiCreatorProd.FavouritesException) {
                setErrorMessage(errorInfo);
            }
            return true;
        }

        private static boolean handleElmevikInterceptedError(FragmentActivity fragmentActivity, ErrorResolver.ErrorInfo errorInfo, String errorMessageTitle, String errorMessageTitleFormat, String errorMessageTitleUnknown){
            // Only a ElmevikError gets its message copied. A ElmevikInterceptedException that is not
            // one keeps the default message.
            if(errorInfo.getThrowable() instanceof ElmevikError){
                setErrorMessage(errorInfo);
            }
            return true;
        }



        /**
         * Copies the server message and swaps in the OBS dialog title. A non-ElmevikError leaves
         * both unchanged.
         */
        private static boolean handleObsError(FragmentActivity fragmentActivity, ErrorResolver.ErrorInfo errorInfo, String errorMessageTitle, String errorMessageTitleFormat, String errorMessageTitleUnknown){
            if(errorInfo.getThrowable() instanceof ElmevikError){
                setErrorMessage(errorInfo);
                errorInfo.setTitleResId(R.string.obsErrorDialogTitle);
            }
            return true;
        }

        /**
         * This handler and the identification, cheque, cards, bank document, PelneLin, common
         * module and common runtime handlers below all just copy the throwable's message.
         */
        private static boolean handleHistoryNotFound(FragmentActivity fragmentActivity, ErrorResolver.ErrorInfo errorInfo, String errorMessageTitle, String errorMessageTitleFormat, String errorMessageTitleUnknown){
            setErrorMessage(errorInfo);
            return true;
        }

        /**
         * Sets both a text message and a resource id; which one is shown depends on how ErrorInfo
         * and its reader treat the two fields.
         */
        private static boolean handleRefundError(FragmentActivity fragmentActivity, ErrorResolver.ErrorInfo errorInfo, String errorMessageTitle, String errorMessageTitleFormat, String errorMessageTitleUnknown) {
            setErrorMessage(errorInfo);
            errorInfo.setMessageResId(R.string.errorServerUnavailable);
            return true;
        }

        private static boolean handleGeneralServiceError(FragmentActivity fragmentActivity, ErrorResolver.ErrorInfo errorInfo, String errorMessageTitle, String errorMessageTitleFormat, String errorMessageTitleUnknown) {
            if (errorInfo.getThrowable() instanceof GeneralServiceException) {
                setErrorMessage(errorInfo);
            }
            return true;
        }


        /**
         * Sets a fixed resource only, as do the HCE enroll, balances and biometric handlers below;
         * the throwable's message is not copied.
         */
        private static boolean handleInternalServiceError(FragmentActivity fragmentActivity, ErrorResolver.ErrorInfo errorInfo, String errorMessageTitle, String errorMessageTitleFormat, String errorMessageTitleUnknown) {
            errorInfo.setMessageResId(R.string.errorServerUnavailable);
            return true;
        }

        private static boolean handleHceEnrollError(FragmentActivity fragmentActivity, ErrorResolver.ErrorInfo errorInfo, String errorMessageTitle, String errorMessageTitleFormat, String errorMessageTitleUnknown) {
            errorInfo.setMessageResId(R.string.too_many_hce_enroll_attempts);
            return true;
        }

        private static boolean handleIdentificationError(FragmentActivity fragmentActivity, ErrorResolver.ErrorInfo errorInfo, String errorMessageTitle, String errorMessageTitleFormat, String errorMessageTitleUnknown) {
            setErrorMessage(errorInfo);
            return true;
        }

        private static boolean handleChequeError(FragmentActivity fragmentActivity, ErrorResolver.ErrorInfo errorInfo, String errorMessageTitle, String errorMessageTitleFormat, String errorMessageTitleUnknown) {
            setErrorMessage(errorInfo);
            return true;
        }

        private static boolean handleCustomCardsError(FragmentActivity fragmentActivity, ErrorResolver.ErrorInfo errorInfo, String errorMessageTitle, String errorMessageTitleFormat, String errorMessageTitleUnknown) {
            setErrorMessage(errorInfo);
            return true;
        }

        private static boolean handleBalancesError(FragmentActivity fragmentActivity, ErrorResolver.ErrorInfo errorInfo, String errorMessageTitle, String errorMessageTitleFormat, String errorMessageTitleUnknown) {
            errorInfo.setMessageResId(R.string.balance_service_error_message);
            return true;
        }

        private static boolean handleBankDocumentError(FragmentActivity fragmentActivity, ErrorResolver.ErrorInfo errorInfo, String errorMessageTitle, String errorMessageTitleFormat, String errorMessageTitleUnknown) {
            setErrorMessage(errorInfo);
            return true;
        }

        private static boolean handlePelneLinError(FragmentActivity fragmentActivity, ErrorResolver.ErrorInfo errorInfo, String errorMessageTitle, String errorMessageTitleFormat, String errorMessageTitleUnknown) {
            setErrorMessage(errorInfo);
            return true;
        }

        private static boolean handleCommonModuleError(FragmentActivity fragmentActivity, ErrorResolver.ErrorInfo errorInfo, String errorMessageTitle, String errorMessageTitleFormat, String errorMessageTitleUnknown) {
            setErrorMessage(errorInfo);
            return true;
        }

        private static boolean handleCommonRuntimeError(FragmentActivity fragmentActivity, ErrorResolver.ErrorInfo errorInfo, String errorMessageTitle, String errorMessageTitleFormat, String errorMessageTitleUnknown) {
            setErrorMessage(errorInfo);
            return true;
        }

        private static boolean handleBiometricPinError(FragmentActivity fragmentActivity, ErrorResolver.ErrorInfo errorInfo, String errorMessageTitle, String errorMessageTitleFormat, String errorMessageTitleUnknown) {
            errorInfo.setMessageResId(R.string.fingerprint_changed_pin_somewhere);
            return true;
        }

        /**
         * Public entry for the report that every ChainedHandler runs first; it passes null as the
         * third argument to ErrorHandler.reportError.
         */
        public static void showDefaultError(FragmentActivity fragmentActivity, ErrorResolver.ErrorInfo errorInfo, String errorMessageTitle, String errorMessageTitleFormat, String errorMessageTitleUnknown) {
            ErrorHandler.reportError(
                    errorInfo.getThrowable(),
                    fragmentActivity,
                    null,
                    errorMessageTitle,
                    errorMessageTitleFormat,
                    errorMessageTitleUnknown
            );
        }

        /**
         * Copies getMessage(), which may be null, into errorInfo; errorInfo must hold a non-null
         * throwable or this throws NullPointerException.
         */
        private static void setErrorMessage(ErrorResolver.ErrorInfo errorInfo) {
            errorInfo.setMessage(errorInfo.getThrowable().getMessage());
        }
    }

    /**
     * Clears the current account and tells the application it changed before removing the account,
     * then finishes the activity from the removal callback; success picks removeAccount or
     * removeAccountQuietly. Any exception, including a failed cast of the application to
     * AuthenticatedApplication, is logged instead of thrown, and one raised before the removal
     * call leaves the activity unfinished here.
     */
    private static final void finishAccountRemoval(final Activity activity, Account account, boolean success) {
        try {
            AccountLoaderHolder.getAccountLoader().setCurrentAccount(null);
            ((AuthenticatedApplication)activity.getApplication()).onAccountChanged(null);
            if (success) {
                AccountLoaderHolder.getAccountLoader().removeAccount(account, () -> activity.finish());
            } else {
                AccountLoaderHolder.getAccountLoader().removeAccountQuietly(account, () -> activity.finish());
            }
        } catch (Exception e) {
            Utils.logThrowable(e);
        } finally {
            // Runs in finally, so shortcuts are removed even when the steps above threw.
            FeatureUtil
                    .getFeature(ShortcutUpdater.class)
                    .removeAllShortcuts();
        }
    }

    /**
     * Takes the removeAccount path of finishAccountRemoval, then the activity finishes from the
     * removal callback.
     */
    public static final void removeAccountAndFinish(Activity activity, Account account) {
        finishAccountRemoval(activity, account, true);
    }

    /**
     * Same as removeAccountAndFinish but takes the removeAccountQuietly path.
     */
    public static final void removeAccountAndFinishQuietly(final Activity activity, Account account) {
        finishAccountRemoval(activity, account, false);
    }

}
