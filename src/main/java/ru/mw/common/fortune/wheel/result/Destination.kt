/*
 * Closed set of targets for a result action: three data classes carry a URL or a promo code, and
 * the Close singleton carries nothing.
 */
package ru.mw.common.fortune.wheel.result

sealed class Destination {

    data class StickerPackDestination constructor(val url: String) : Destination() {

        /**
         * The toString labels differ from the class names, so logs show GoForStickerPack and
         * GoToLink rather than the type names.
         */
        override fun toString(): String {
            return "GoForStickerPack(url=$url)"
        }
    }

    data class LinkDestination constructor(val url: String) : Destination() {

        override fun toString(): String {
            return "GoToLink(url=$url)"
        }
    }

    data class ClipboardDestination constructor(val promoCode: String) : Destination() {

        override fun toString(): String {
            return "ClipboardDestination(promoCode=$promoCode)"
        }
    }

    object Close : Destination()
}
