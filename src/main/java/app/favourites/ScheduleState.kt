/*
 * Schedule states: inactive with an optional user message, automatic carrying its task, or active.
 */
package app.favourites

import ru.mw.favourites.model.FavouritesScheduleTask

sealed class ScheduleState {

    data class Inactive(val userMessage: String?) : ScheduleState()

    data class Auto(val scheduleTask: FavouritesScheduleTask) : ScheduleState()

    data class Active(val stub: Unit = Unit) : ScheduleState()
}
