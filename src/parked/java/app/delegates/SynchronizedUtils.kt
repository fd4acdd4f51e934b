package app.delegates

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.internal.QueryLock
import java.util.concurrent.CopyOnWriteArrayList

object SynchronizedUtils {
    inline fun <T> QueryLock.synchronizedWith(block: () -> T): T {
        // This takes the object's own monitor, not any locking method of QueryLock.
        return synchronized(this) {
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
