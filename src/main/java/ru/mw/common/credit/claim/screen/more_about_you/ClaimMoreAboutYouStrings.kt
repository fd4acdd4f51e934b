/*
 * Default title for the more-about-you step, replaceable through the constructor.
 */
package ru.mw.common.credit.claim.screen.more_about_you

data class ClaimMoreAboutYouStrings(
        val title: String = "Еще немного о вас"
)
