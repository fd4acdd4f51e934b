/*
 * Runs a block while holding the Mutex, and releases it even when the block throws.
 */
package app.locking

inline fun <R> Mutex.withLock(block : () -> R) =
        try {
            acquire()
            block()
        } finally {
            release()
        }
