/*
 * A referral link and a statistic link held as non-null strings.
 */
package ru.mw.bonusShowcase.api.model

data class BonusReferralLinksDTO(val referralLink: String, val statisticLink: String)
