/*
 * A source-only string constraint whose only allowed value is QIWI.
 */
package ru.mw.oauth2_0.api.model

import androidx.annotation.StringDef

@StringDef(value = [Bank.QIWI])
@Retention(AnnotationRetention.SOURCE)
annotation class Bank {
    companion object {
        const val QIWI = "QIWI"
    }
}
