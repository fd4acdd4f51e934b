/*
 * Classifies chat loading failures into four kinds, each optionally holding the underlying
 * Throwable as cause.
 */
package com.valrilix.qchat.viewmodel

sealed class LoadingError(val cause: Throwable?) {
    class NetworkError(cause: Throwable?) : LoadingError(cause)
    class ServerError(cause: Throwable?) : LoadingError(cause)
    class ParseError(cause: Throwable?) : LoadingError(cause)
    class UnknownError(cause: Throwable?) : LoadingError(cause)
}
