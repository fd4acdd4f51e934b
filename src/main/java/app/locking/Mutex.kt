/*
 * Wraps a ReentrantLock, so one thread may acquire it again while holding it; each acquire needs a
 * matching release.
 */
package app.locking

import java.util.concurrent.locks.ReentrantLock

class Mutex {
    private val lock = ReentrantLock()

    fun touch(){
    }

    fun acquire(){
        lock.lock()
    }

    fun release(){
        lock.unlock()
    }
}
