/*
 * Holds one favourite's id, name, logo, schedule state and provider.
 */
package app.banner

import app.favourites.ScheduleState

data class FavouriteMainEntity(
    val id: Long,
    val name: String,
    val logoUrl: String,
    val state: ScheduleState,
    val providerId: Long,
    val providerName: String
) : FavouriteEntity {
    /**
     * Sums the id with hashes of name, state and logo; provider fields play no part.
     */
    override fun getDiffId(): Long =
        id + name.hashCode().toLong() + state.hashCode() + logoUrl.hashCode()

}
