/*
 * Contract for persisting one optional widget balance and clearing it.
 */
package app.widget

import app.widget.model.CacheBalance

interface WidgetCache {

    fun saveBalance(balance: CacheBalance?)

    fun loadBalance(): CacheBalance?

    fun clearCache()

}
