/*
 * Turns a Throwable into an ErrorInfo that holds a message for the user, a type string, an HTTP
 * code and analytics fields, and can send that info to error analytics. buildErrorInfo does the
 * work: it seeds description and code from FieldAnalyticsTracker, unwraps an InterceptedException,
 * classifies the error with ErrorResolver and picks a user message for each kind, falling back to
 * a default message. reportError and the getErrorMessage helpers build the info, overwrite code,
 * description and title with the caller's values, report it and return the user message.
 * getErrorInfo builds the info without reporting it.
 */
package ru.mw.utils.error;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import retrofit2.adapter.rxjava.HttpException;

import app.errors.analytics.ErrorAnalyticsReporter;
import ru.mw.R;
import ru.mw.analytics.FieldAnalyticsTracker;
import ru.mw.authentication.errors.AuthError;
import ru.mw.authentication.utils.ErrorMapper;
import ru.mw.error.ErrorResolver;
import ru.mw.error.Errors.EdgeGeneralException;
import ru.mw.error.Errors.EdgeInternalServiceErrorException;
import ru.mw.error.Errors.ErrorDetails;
import ru.mw.qiwiwallet.networking.network.InterceptedException;
import ru.mw.jalvanex.ElmevikError;
import ru.mw.utils.Utils;

public class ErrorHandler {

    /**
     * The caller's code, description and title replace whatever buildErrorInfo set, even when they
     * are null, so the tracker values are dropped in that case. The user message is read before
     * the analytics event is sent.
     */
    public static String reportError(Throwable throwable, Context context, String defaultMessage, String code, String description, @Nullable String title) {
        ErrorInfo info = buildErrorInfo(throwable, context, defaultMessage);
        info.setCode(code);
        info.setDescription(description);
        info.setTitle(title);
        String res = info.getUserMessage();
        new ErrorAnalyticsReporter(throwable, info).sendErrorEvent(context);

        return res;

    }


    /**
     * Sends nothing and overrides nothing, so code and description keep the tracker values or the
     * ErrorInfo defaults.
     */
    public static ErrorInfo getErrorInfo(Throwable throwable, Context context) {

        return buildErrorInfo(throwable, context,null);
    }

    public static ErrorInfo buildErrorInfo(
            Throwable throwable,
            Context context,
            String defaultMessage) {
        ErrorInfo info = new ErrorInfo();

        try {
            // An elapsed time of -1 means there is nothing to record. If the tracker throws, the
            // failure is only logged and the build continues.
            FieldAnalyticsTracker instance = FieldAnalyticsTracker.getInstance();
            if(instance.getElapsedTime() != -1) {
                info.setDescription(instance.getEventName());
                info.setCode(String.valueOf(instance.getElapsedTime()));
            }
        } catch (Exception e) {
            Utils.logThrowable(e);
        }

        // A null or empty default is replaced with the errorUnknownError string before any branch
        // uses it.
        if(TextUtils.isEmpty(defaultMessage)) {
            defaultMessage = context.getString(R.string.errorUnknownError);
        }

        if (throwable != null) {
            Utils.logThrowable(throwable);
            // The unwrapped error is what gets classified. A retryable one is replaced by its
            // ElmevikError, with the message set to the Elmevik message; otherwise its cause is used.
            if (throwable instanceof InterceptedException) {
                if (((InterceptedException) throwable).isRetryable()) {
                    throwable = ((ElmevikError) ((InterceptedException) throwable).getElmevikError());
                    ((ElmevikError) (throwable)).setMessage(((ElmevikError) throwable).getElmevikMessage());
                } else {
                    throwable = ((InterceptedException) throwable).getCause();
                }
            }
            // The kind picked here drives the switch below. Its name is also the first type
            // string, which several branches then replace with an ErrorType constant.
            ErrorMapper.ErrorKind resultError = ErrorResolver.resolveErrorType(throwable);


            // throwable can be null at this point when a non-retryable InterceptedException had no
            // cause.
            info.setMessage(throwable == null ? null : throwable.getMessage());
            info.setType(resultError.toString());

            // For edge errors, the error code from the details, when present, replaces the raw
            // text as the technical message.
            if(throwable instanceof EdgeGeneralException) {
                ErrorDetails details = ((EdgeGeneralException) throwable).getDetails();
                if (details != null && details.getErrorCode() != null)
                    info.setMessage(details.getErrorCode());
            }

            switch (resultError) {
                // The throwable's own text is shown when it has any; a null or empty message shows
                // the default instead.
                case RESULT_CODE_ERROR:
                    String throwableMessage = throwable.getMessage();
                    info.setUserMessage(
                            !TextUtils.isEmpty(throwableMessage) ? throwableMessage : defaultMessage);
                    break;
                case SSL_ERROR:
                    info.setUserMessage(context.getString(R.string.errorSsl));
                    break;
                case OLD_APP_ERROR:
                    info.setUserMessage(context.getString(R.string.errorOldApp));
                    break;
                case NETWORK_ERROR:
                    // Проверяем есть ли сеть: если есть — это ошибка сервера,
                    // если нет подключения к сети — возвращаем ошибку сети
                    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

                    NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();

                    // The status of an HttpException is recorded before the connectivity check;
                    // the offline branch then overwrites it with -1.
                    if (throwable instanceof HttpException) {
                        info.setHttpCode((long) ((HttpException) throwable).code());
                    }
                    if ((activeNetworkInfo != null && activeNetworkInfo.isConnected())) {
                        info.setUserMessage(context.getString(R.string.errorServerUnavailable));
                        info.setType(ErrorInfo.ErrorType.SERVER_ERROR);
                    } else {
                        info.setUserMessage(context.getString(R.string.errorNetwork));
                        info.setHttpCode(-1L);
                        info.setType(ErrorInfo.ErrorType.USER_ERROR);
                    }

                    break;
                // The throwable's message is shown as is, even when it is empty.
                case CUSTOM_CARDS_ERROR:
                    String message = throwable.getMessage();
                    info.setUserMessage(message);
                    info.setType(ErrorInfo.ErrorType.SERVER_ERROR);
                    break;
                case INTERNAL_SERVICE_ERROR:
                    if (throwable instanceof EdgeInternalServiceErrorException) {
                        info.setHttpCode((long) ((EdgeInternalServiceErrorException) throwable).getHttpCode());
                        info.setUserMessage(throwable.getMessage());
                        info.setType(ErrorInfo.ErrorType.SERVER_ERROR);
                        break;
                    }
                    // иначе обрабатываем так же, как ошибку авторизации
                case AUTH_ERROR:
                    // The message is set first, but only an AuthError keeps it. Any other
                    // throwable, or an exception while reading the code, falls through to the
                    // default message below.
                    try {
                        info.setUserMessage(throwable.getMessage());
                        if (throwable instanceof AuthError) {
                            info.setHttpCode(Long.valueOf(((AuthError)throwable).getCode()));
                            info.setType(ErrorInfo.ErrorType.USER_ERROR);
                            break;
                        }
                    } catch (Exception e) {
                    }
                    info.setUserMessage(defaultMessage);
                    break;

                // Any kind not listed above gets the default message and keeps its kind name as
                // the type.
                default:
                    info.setUserMessage(defaultMessage);

                    break;
            }

        } else {
            // With no throwable, only the user message is set; type stays programmerError and
            // httpCode stays -666.
            info.setUserMessage(defaultMessage);
        }

        return info;
    }

    /**
     * A null default shows the unknown-error string; like getErrorMessage, this also reports to
     * analytics.
     */
    public static String getDefaultErrorMessage(Throwable throwable, Context context) {
        return  getErrorMessage(throwable, context, null);
    }

    /**
     * Sends the analytics event as a side effect, with code, description and title set to null.
     */
    public static String getErrorMessage(Throwable throwable, Context context, String defaultMessage) {
        return    reportError(throwable, context, defaultMessage, null, null, null);
    }

    /**
     * Starts from fixed values (type programmerError, httpCode -666, code "-1", empty messages),
     * and buildErrorInfo overwrites only the ones that apply.
     */
    public static class ErrorInfo {
        String type = ErrorType.PROGRAMMER_ERROR;
        String userMessage = "";
        String message = "";
        Long httpCode = -666L;
        String description = "";
        String title;

        String code = "-1";

        public Long getHttpCode() {
            return httpCode;
        }

        public String getMessage() {
            return message;
        }

        public String getType() {
            return type;
        }

        public String getCode() {
            return code;
        }

        public String getDescription() {
            return description;
        }

        public String getTitle() {
            return title;
        }

        public String getUserMessage() {
            return userMessage;
        }

        /**
         * Package-private, like the setters for message, type and user message; only code,
         * description and title can be set from outside.
         */
        void setHttpCode(Long httpCode) {
            this.httpCode = httpCode;
        }

        void setMessage(String message) {
            this.message = message;
        }

        void setType(@ErrorType String type) {
            this.type = type;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        void setUserMessage(String userMessage) {
            this.userMessage = userMessage;
        }


        /**
         * String constants grouped in a source-retained annotation that also marks setType's
         * parameter; type can still hold the ErrorKind name set before the switch.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface ErrorType {
            String PROGRAMMER_ERROR = "programmerError";
            String USER_ERROR = "userError";
            String SERVER_ERROR = "serverError";
        }
    }
}
