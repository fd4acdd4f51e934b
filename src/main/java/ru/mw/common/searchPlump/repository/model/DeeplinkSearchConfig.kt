/*
 * Caches the deeplink JSON text, produced once on first read by DeeplinkJsonSupplier.
 */
package ru.mw.common.searchPlump.repository.model

object DeeplinkSearchConfig {

    fun getDeeplinkJson() = deeplinkJson

    /**
     * Renames the JVM getter, which would otherwise clash with getDeeplinkJson().
     */
    @get:JvmName("deeplinkJsonLazy")
    private val deeplinkJson: String by lazy {
        DeeplinkJsonSupplier()
    }
}
