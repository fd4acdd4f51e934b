package app.delegates

import com.squareup.sqldelight.Query
import java.util.concurrent.locks.Lock
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.withLock

object SynchronizedUtils {
    inline fun <T> Lock.synchronizedWith(block: () -> T): T {
        // Holds the Lock itself (lock and unlock), so it excludes the Lock's other holders.
        return withLock {
            block()
        }
    }

    fun currentThreadId(): Long = Thread.currentThread().getId()

    @JvmName("copyOnWriteListGeneric")
    fun <T> copyOnWriteList(): MutableList<T> = CopyOnWriteArrayList()

    /**
     * Copy-on-write lets listeners be iterated while others are added or removed.
     */
    fun createQueryListeners(): MutableList<Query<*>> = CopyOnWriteArrayList()
}
