/*
 * Supplies wall-clock time as epoch milliseconds from the kotlinx-datetime system clock.
 */
package ru.mw.common.cache

import kotlinx.datetime.Clock

class SystemTimeProvider : TimeProvider {

    override fun currentTimeMillis() = Clock.System.now().toEpochMilliseconds()
}
