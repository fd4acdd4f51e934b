/*
 * Logger2 whose methods have empty bodies, so every message and exception is discarded.
 */
package app.logging2

class NoOpLogger: Logger2 {
    override fun log(level: LogLevel, tag: String, message: String, e: Throwable?){}

    override fun logException(e: Throwable){}
}
