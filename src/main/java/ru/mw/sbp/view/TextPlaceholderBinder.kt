/*
 * No-op row binder for text placeholders: it ignores both the view and the trigger item.
 */
package ru.mw.sbp.view

import android.view.View
import ru.mw.sbp.presenter.SbpSettingsPresenter.OutgoingPaymentsTrigger

val TextPlaceholderBinder: (View, OutgoingPaymentsTrigger) -> Unit = {_, _  -> }
