/*
 * Wraps a FavouriteMainEntity and reports that entity's diffId as its own diff identity.
 */
package app.banner

data class HorizontalFavouriteMainEntity(var entity: FavouriteMainEntity) : FavouriteEntity {
    override fun getDiffId(): Long =
        entity.diffId
}
