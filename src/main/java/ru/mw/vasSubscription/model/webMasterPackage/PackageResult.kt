package ru.mw.vasSubscription.model.webMasterPackage

/**
 * State of one load: Success holds a value, and Loading and Failure may carry the last one.
 */
sealed class PackageResult<T>(val value: T?) {

    class Success<T>(value: T): PackageResult<T>(value)

    class Loading<T>(value: T?): PackageResult<T>(value)

    class Failure<T>(value: T?, val error: Throwable) : PackageResult<T>(value)
}
