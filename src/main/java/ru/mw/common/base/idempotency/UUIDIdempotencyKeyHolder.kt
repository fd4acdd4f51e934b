/*
 * Stores one generated key per alias in memory, reused until releaseKey removes it; both calls
 * block the caller while holding a shared mutex.
 */
package ru.mw.common.base.idempotency

import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import ru.mw.common.base.randomUuid

class UUIDIdempotencyKeyHolder(
    private val uuidGenerator: () -> String = { randomUuid() }
) : IdempotencyKeyHolder {

    private val mutex: Mutex = Mutex()
    private val keys: MutableMap<String, String> = mutableMapOf()

    override fun releaseKey(alias: String) {
        runBlocking {
            mutex.withLock {
                keys.remove(alias)
            }
        }
    }

    override fun createKeyOrGetOld(alias: String): String {
        return runBlocking {
            mutex.withLock {
                // Generating and storing under one lock means concurrent first calls for an alias
                // get the same key.
                keys[alias] ?: uuidGenerator.invoke().also {
                    keys[alias] = it
                }
            }
        }
    }
}
