/*
 * Wraps an optional point-of-sale record, which defaults to null.
 */
package app.pelnelin.model

import ru.mw.pelnelin.data.entity.PointOfSaleDTO

data class PosUser(val pointOfSaleDTO: PointOfSaleDTO? = null)
