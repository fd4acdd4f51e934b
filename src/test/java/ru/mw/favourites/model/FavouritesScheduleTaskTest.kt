/*
 * Checks the JSON form that Jackson writes and reads for FavouritesScheduleTask, and its next-date
 * computation from fixed UTC noon instants. next() keeps only the date part of the returned
 * string. Day 29 stands for the last day of the month, null makes an inactive task, and days such
 * as 0 and 30 throw.
 */
package ru.mw.favourites.model

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.junit.Assert.assertEquals
import org.junit.Test

/** J25: a favourite's regular payment — the monthly schedule sent to the server and its next date. */
class FavouritesScheduleTaskTest {

    private fun on(day: Int, month: Int = 12) = DateTime(2026, month, day, 12, 0, DateTimeZone.UTC)
    private fun next(task: FavouritesScheduleTask, day: Int, now: DateTime) = task.setNextPaymentDateLocal(day, now).substring(0, 10)

    @Test
    fun monthlyScheduleIsSentAndItsNextDateFollowsToday() {
        val task = FavouritesScheduleTask(15)
        val sent = ObjectMapper().valueToTree<JsonNode>(task)
        assertEquals("Active", sent["status"].asText())
        assertEquals("""{"days":[15],"type":"EachMonth","lastDayOfMonth":false}""", sent["interval"].toString())
        // From the 10th, the next date is the 15th of the same month. On the 15th itself it is the
        // 15th of the next month, and that result is also kept on the task.
        assertEquals("2026-12-15", next(task, 15, on(10)))
        assertEquals("2027-01-15", next(task, 15, on(15))) // today counts as passed
        assertEquals("2027-01-15", task.nextPaymentDateLocal.substring(0, 10))

        val read = ObjectMapper().readValue("""{"status":"Active","interval":{"days":[7],"type":"EachMonth"},"nextPaymentDate":"2027-01-07"}""",
                FavouritesScheduleTask::class.java)
        assertEquals(7, read.interval.day)
        assertEquals("2027-01-07", read.nextPaymentDate)
    }

    @Test
    fun dayTwentyNineMeansTheLastDayAndOtherDaysAreRefused() {
        val last = FavouritesScheduleTask(29)
        assertEquals(true, last.interval.isLastDay)
        assertEquals(emptyList<Int>(), last.interval.days)
        // From the 10th of a 28-day February, the last day is the 28th. From the last day of one
        // month, the next is the last day of the following month.
        assertEquals("2027-02-28", next(last, 29, on(10, 2).withYear(2027)))
        assertEquals("2027-01-31", next(last, 31, on(31))) // already the last day: next month's
        assertEquals("Inactive", FavouritesScheduleTask(null).status)
        for (day in listOf(0, 30)) {
            try {
                FavouritesScheduleTask(day)
                throw AssertionError("day $day accepted")
            } catch (expected: IllegalArgumentException) {
            }
        }
    }
}
