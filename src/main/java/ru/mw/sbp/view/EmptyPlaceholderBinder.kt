/*
 * No-op row binder: it ignores both the view and the placeholder item.
 */
package ru.mw.sbp.view

import android.view.View
import ru.mw.settings.view.holder.SwitchPlaceholderData

val EmptyPlaceholderBinder: (View, SwitchPlaceholderData) -> Unit = {_, _  -> }
