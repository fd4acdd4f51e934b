/*
 * Maps a FavouritePayment to a FavouriteListEntity. resolveState and toFavouriteState together
 * choose the ScheduleState, and the logo falls back when the provider has none.
 */
package app.favourites

import ru.mw.R
import ru.mw.favourites.model.FavouritePayment
import ru.mw.favourites.model.FavouritesScheduleTask
import ru.mw.utils.Utils

/**
 * Returns Auto only when a task exists and its status equals "Active" exactly, which is
 * case-sensitive. A null task or any other status, for example "ACTIVE", yields a new Active().
 */
fun toFavouriteState(scheduleTask: FavouritesScheduleTask?): ScheduleState {

    return if (scheduleTask != null && "Active" == scheduleTask.status) {
        ScheduleState.Auto(scheduleTask)
    } else {
        ScheduleState.Active()
    }
}

/**
 * Only "INACTIVE" is handled separately: it returns Inactive with the user message and ignores any
 * schedule task. "ACTIVE" and every other value both go through toFavouriteState.
 */
fun resolveState(favourite: FavouritePayment) =
        when (favourite.getStatus()) {
            "ACTIVE" -> toFavouriteState(favourite.getScheduleTask())
            "INACTIVE" -> ScheduleState.Inactive(favourite.getStatusUserMessage())
            else -> toFavouriteState(favourite.getScheduleTask())
        }

/**
 * The id, title, sum and provider are copied straight from the payment; only the state and logo
 * are derived.
 */
fun FavouritePayment.toListEntity(): FavouriteListEntity {
    return FavouriteListEntity(
            id = id,
            title = title,
            // Providers without a logo get the bundled default one
            logoUrl = (provider.getLogoUrl() ?: Utils.getDrawableUri(R.drawable.default_logo.toString())),
            state = resolveState(this),
            sum = sum,
            provider = provider
    )
}
