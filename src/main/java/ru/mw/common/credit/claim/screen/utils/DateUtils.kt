/*
 * Gives the current local date and date-time from the system clock.
 */
package ru.mw.common.credit.claim.screen.utils

import kotlinx.datetime.Clock
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

val LocalDate.Companion.todayDate: LocalDate
    get() = LocalDateTime.nowDateTime.date

/**
 * Each read uses the system default zone in effect at that moment.
 */
val LocalDateTime.Companion.nowDateTime: LocalDateTime
    get() = Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault())
