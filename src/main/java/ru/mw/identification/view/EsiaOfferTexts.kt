/*
 * Serializable texts and analytics values for the identification offer dialog, passed through its
 * arguments bundle.
 */
package ru.mw.identification.view

import java.io.Serializable

data class EsiaOfferTexts(
        val title: String,
        val subtitle: String,
        val okBtn: String,
        val cancelBtn: String,
        val navSource: String?,
        val identificationLevelAnalytic: String
) : Serializable
