/*
 * Defines the row types of the provider list, each with a string diff id that a list adapter uses
 * to match old and new items. The provider kinds share BaseProvider. Their id, name, priority and
 * uri are overridden and passed up, so code such as the click tracker can handle them alike.
 * Header and Spacer carry only text or a height.
 */
package ru.mw.providerslist

import ru.mw.utils.ui.adapters.Diffable

sealed class ProviderListItem : Diffable<String> {

    open class BaseProvider(
            open val id: Long,
            open val name: String,
            open var priorityPosition: Int = 0,
            open val uri: String?
    ) : ProviderListItem() {

        /**
         * Provider-like items are matched by numeric id, so a Category and a Provider with the
         * same id get the same diff id.
         */
        override fun getDiffId(): String {
            return id.toString()
        }
    }

    data class Category(
            override val id: Long,
            override val name: String,
            val iconUrl: String,
            override var priorityPosition: Int = 0,
            val categoryAlias: String?,
            override val uri: String?,
    ) : BaseProvider(id, name, priorityPosition, uri) {

        override fun getDiffId(): String {
            return id.toString()
        }
    }

    data class Provider(
            override val id: Long,
            override val name: String,
            val iconUrl: String,
            override var priorityPosition: Int = 0,
            override val uri: String?
    ) : BaseProvider(id, name, priorityPosition, uri) {

        override fun getDiffId(): String {
            return id.toString()
        }
    }

    data class ProviderNoImage(override val id: Long,
                               override val name: String,
                               override var priorityPosition: Int = 0,
                               override val uri: String?,
                               val description: String?) : BaseProvider(id, name, priorityPosition, uri) {

        override fun getDiffId(): String {
            return id.toString()
        }
    }

    data class Header(val text: String) : ProviderListItem() {
        override fun getDiffId(): String {
            return text
        }
    }

    data class Spacer(private val height: Int) : ProviderListItem() {
        /**
         * Every Spacer returns the same id, so a diff treats any two spacers as the same item
         * whatever their height.
         */
        override fun getDiffId(): String {
            return "footer"
        }

        fun getHeight(): Int {
            return height
        }
    }
}
