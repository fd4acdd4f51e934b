/*
 * Logging contract with one method for throwables and one for tagged messages.
 */
package app.logging

interface Logger2 {
    fun logThrowable(throwable: Throwable)

    fun log(tag: String, message: String)
}
