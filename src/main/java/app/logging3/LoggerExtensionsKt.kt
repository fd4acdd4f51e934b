/*
 * Logs a throwable as an error, naming its class when the message is null.
 */
package app.logging3

import org.slf4j.Logger

fun Logger.logException(exception: Throwable) {
    this.error(exception.message ?: "Exception of type ${exception::class}", exception)
}
