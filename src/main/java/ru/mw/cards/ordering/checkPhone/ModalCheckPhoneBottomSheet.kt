/*
 * Shows a bottom sheet that asks the user to check their phone number before going on with a card
 * order, and reports each step to a CardOrderActions tracker keyed by cardAlias. The Factory
 * builds the sheet from a positive callback, the phone digits, the tracker and the card alias.
 * getContentView inflates the layout, logs the page open and wires three buttons. Each button logs
 * its own event and then dismisses the sheet, but only the positive button runs the callback.
 */
package ru.mw.cards.ordering.checkPhone

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View

import app.caldevik.CardOrderActions

import ru.mw.common.utils.teldevik.teldevik
import ru.mw.databinding.ModalCheckPhoneBottomSheetBinding
import ru.mw.fragments.modal.ModalBottomDialog

/**
 * ModalBottomSheet для экрана "Проверьте номер телефона"
 */

class ModalCheckPhoneBottomSheet(
        val callbackPositive: () -> Unit,
        val phone: String,
        val checkYourPhoneSheetAnalytics: CardOrderActions,
        val cardAlias: String

) : ModalBottomDialog() {

    companion object Factory {

        /**
         * @param phone номер телефона
         * @param callbackPositive callback заполненных данных
         * @param checkYourPhoneSheetAnalytics расширение CardOrderActions для ModalCheckPhoneBottomSheet
         * @param cardAlias артикул карты
         */

        @JvmStatic
        fun create(
                callbackPositive: () -> Unit,
                phone: String,
                checkYourPhoneSheetAnalytics: CardOrderActions,
                cardAlias: String
        ): ModalCheckPhoneBottomSheet {
            return ModalCheckPhoneBottomSheet(callbackPositive, phone, checkYourPhoneSheetAnalytics, cardAlias)
        }
    }

    /**
     * Returns the full display height in pixels as the sheet's height limit. It needs an attached
     * activity, because activity!! throws otherwise.
     */
    override fun calculateMaxHeight(): Int {
        val resources = activity!!.resources
        val displayMetrics = resources.displayMetrics
        val rect = Rect()
        activity!!.window.decorView.getWindowVisibleDisplayFrame(rect)
        return displayMetrics.heightPixels
    }

    override fun getContentView(): View {
        // This runs every time the content view is built, so the page-open event is logged once
        // per view creation.
        checkYourPhoneSheetAnalytics.openPage(
                cardAlias
        )
        return ModalCheckPhoneBottomSheetBinding.inflate(LayoutInflater.from(context)).apply {
            // A "+" is put before the digits ahead of formatting, so phone is passed without its
            // leading plus. For example, 79001234567 becomes "+79001234567" before teldevik is
            // applied.
            checkPhone.text =
                    "Проверьте номер телефона\n" +
                            "+$phone".teldevik()

            positiveButtonCheckPhone.setOnClickListener {
                // Клик на кнопку "начать заполнение"
                checkYourPhoneSheetAnalytics.next(cardAlias)
                // The analytics event and the callback both run before dismiss().
                callbackPositive.invoke()
                dismiss()
            }

            negativeButtonCheckPhone.setOnClickListener {
                // Клик на кнопку "назад"
                checkYourPhoneSheetAnalytics.backToData(cardAlias)
                dismiss()
            }

            checkPhoneClose.setOnClickListener {
                // Крест для скрытия экрана
                checkYourPhoneSheetAnalytics.close(cardAlias)
                dismiss()
            }
        }.root
    }

}
