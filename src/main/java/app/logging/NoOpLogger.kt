package app.logging

/**
 * Discards both throwables and tagged messages, so nothing reaches Logcat or stderr.
 */
class NoOpLogger : Logger2 {
    override fun logThrowable(throwable: Throwable) {
        /* no op */
    }

    override fun log(tag: String, message: String) {
        /* no op */
    }
}
