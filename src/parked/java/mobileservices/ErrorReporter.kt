package mobileservices

import android.content.Context
import reporting.ErrorReportingService

object ErrorReporter {

    private var service: ErrorReportingService = MobileServices.getDefaultService().getModelFactory()

    @JvmStatic
    fun initialize(context: Context) {
        service.initialize(context)
    }

    @JvmStatic
    fun logError(throwable: Throwable) {
        service.logError(throwable)
    }

    @JvmStatic
    fun setService(service: ErrorReportingService) {
        ErrorReporter.service = service
    }
}
