/*
 * Sealed Empty, Success or Failure state, each exposing a value; Failure also holds an error.
 */
package app.sbp2

sealed class Result<T>(open val value: T?) {
    class Empty<T>(value: T? = null) : Result<T>(value)

    class Success<T>(override val value: T) : Result<T>(value)

    class Failure<T>(val error: Throwable, value: T? = null) : Result<T>(value)
}
