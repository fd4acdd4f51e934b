/*
 * Pairs a favourite entity with the mode its row is in: shown, edited or deleted. Each subclass
 * overrides entity so that data-class equality includes it.
 */
package app.favourites

sealed class FavouriteListItem(
    open val entity: FavouriteListEntity
) {

    data class Show(override val entity: FavouriteListEntity): FavouriteListItem(entity)
    data class Edit(override val entity: FavouriteListEntity) : FavouriteListItem(entity)
    data class Delete(override val entity: FavouriteListEntity): FavouriteListItem(entity)
}
