package ru.mw.bonusShowcase.model

/**
 * One load of the bonus showcase: still loading (with the data loaded before, if any), failed
 * (with the data loaded before, if any) or done.
 */
sealed class OffersResult<T>(val response: T?) {

    class Loading<T>(response: T? = null) : OffersResult<T>(response)

    class Error<T>(val error: Throwable, response: T? = null) : OffersResult<T>(response)

    class Success<T>(response: T) : OffersResult<T>(response)

    fun data(): T? = response

    fun <R> map(block: (T) -> R): OffersResult<R> {
        val mapped = response?.let(block)
        return when (this) {
            is Loading -> Loading(mapped)
            is Error -> Error(error, mapped)
            is Success -> if (mapped != null) Success(mapped) else Loading(null)
        }
    }
}
