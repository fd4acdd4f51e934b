/*
 * Text row built from a string resource id, leaving text null.
 */
package ru.mw.settings.view.holder

import androidx.annotation.StringRes

class TextIdData(@StringRes textId: Int) : TextWithIdData(textId = textId)
