/*
 * Declares two string constants, each equal to its own name.
 */
package ru.mw.common.analytics.automatic

const val AANALYTICS_IDENT_KZ_REPLICATED_ERROR_CODE = "IDENT_KZ_REPLICATED_ERROR_CODE"

const val AANALYTICS_IDENT_KZ_REPLICATED_RESULT_SCREEN_BUTTON =
    "IDENT_KZ_REPLICATED_RESULT_SCREEN_BUTTON"
