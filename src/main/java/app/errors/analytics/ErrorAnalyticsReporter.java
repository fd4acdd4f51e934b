/*
 * Builds and sends an "error" analytics event from an ErrorHandler.ErrorInfo, optionally enriched
 * by ErrorAnalyticsData taken from intercepted network exceptions. buildEvent starts from the
 * ErrorInfo values and lets the captured status, trace id and error body override them;
 * sendErrorEvent hands the result to the shared tracker.
 */
package app.errors.analytics;

import android.content.Context;

import ru.mw.analytics.modern.ExpandedAnalyticsItem;
import ru.mw.analytics.modern.Impl.AnalyticsHolder;
import ru.mw.qiwiwallet.networking.network.InterceptedException;
import ru.mw.qiwiwallet.networking.network.QiwiInterceptor;
import ru.mw.utils.error.ErrorHandler;

public class ErrorAnalyticsReporter {
    private ErrorAnalyticsData analyticsData;
    private ErrorHandler.ErrorInfo errorInfo;

    public ErrorAnalyticsReporter(Throwable throwable, ErrorHandler.ErrorInfo errorInfo) {
        // Only these two exception types carry analytics data; for any other throwable
        // analyticsData stays null and the event uses ErrorInfo alone.
        if (throwable instanceof InterceptedException) {
            this.analyticsData = ((InterceptedException) throwable).getErrorDetails();
        } else if (throwable instanceof QiwiInterceptor.AdditionalInterceptionException.CustomResponseException) {
            this.analyticsData = ((QiwiInterceptor.AdditionalInterceptionException.CustomResponseException) throwable)
                    .getErrorAnalyticsData();
        }
        this.errorInfo = errorInfo;
    }

    public ErrorAnalyticsReporter(ErrorAnalyticsData analyticsData, ErrorHandler.ErrorInfo errorInfo) {
        this.analyticsData = analyticsData;
        this.errorInfo = errorInfo;
    }

    public void sendErrorEvent(Context context) {
        AnalyticsHolder.getTracker().track(context, "error", buildEvent());
    }

    /**
     * errorInfo must be non-null here, because every field starts from it.
     */
    public ExpandedAnalyticsItem buildEvent() {
        String errorMap = this.errorInfo.getTitle();
        String errorType = this.errorInfo.getType();
        String errorMessageString = this.errorInfo.getCode();
        String statusCodeString = String.valueOf(this.errorInfo.getHttpCode());
        String contentMessageString = String.valueOf(this.errorInfo.getUserMessage());
        String errorTechMessage = this.errorInfo.getMessage();
        String errorDetails = this.errorInfo.getDescription();
        String serviceName = null;
        String traceId = null;
        if (this.analyticsData != null) {
            // Replaces the ErrorInfo HTTP code even when no status was captured, in which case the
            // null Integer becomes the text "null".
            statusCodeString = String.valueOf(this.analyticsData.getStatusCode());
            traceId = this.analyticsData.getTraceId();
            // The code, service name and user message come from the body only if it parsed; if the
            // parsed body has a null user message, contentMessageString becomes null too.
            if (this.analyticsData.getError() != null) {
                errorMessageString = this.analyticsData.getError().getErrorCode();
                serviceName = this.analyticsData.getError().getServiceName();
                contentMessageString = this.analyticsData.getError().getUserMessage();
            }
        }
        // The arguments are positional, so this order, with the literal "Error" second, must stay
        // in step with the ExpandedAnalyticsItem constructor.
        return new ExpandedAnalyticsItem(
                errorMap,
                "Error",
                errorType,
                errorMessageString,
                statusCodeString,
                errorTechMessage,
                errorDetails,
                serviceName,
                contentMessageString,
                traceId);
    }
}
