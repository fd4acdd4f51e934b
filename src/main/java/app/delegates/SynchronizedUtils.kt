package app.delegates

import com.squareup.sqldelight.Query
import java.util.concurrent.locks.Lock
import java.util.concurrent.CopyOnWriteArrayList

object SynchronizedUtils {
    inline fun <T> Lock.synchronizedWith(block: () -> T): T {
        // This takes the object's own monitor, not any locking method of Lock.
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
