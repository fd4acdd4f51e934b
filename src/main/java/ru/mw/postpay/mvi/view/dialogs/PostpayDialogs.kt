/*
 * Builds three AlertDialogs: a favourite name, a regular payment with name, amount and day of
 * month, and an email receipt. Each dialog's positive button calls a save callback, and the
 * negative button dismisses it. The fields are bound in the show listener, so the positive button
 * exists when validation first reaches it. Text watchers wrap each change in a FieldValidation for
 * a DialogFieldsValidator, which toggles the positive button. Typed values go into local variables
 * captured by the click handlers and are read only when the user confirms.
 */
package ru.mw.postpay.mvi.view.dialogs

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import app.email.model.EmailRequest
import java.math.BigDecimal
import java.util.Currency
import java.util.Date
import ru.mw.R
import ru.mw.databinding.FavouriteNameEditTextBinding
import ru.mw.databinding.RegularPaymentPostpayBinding
import ru.mw.favourites.api.request.FavouriteRequest
import ru.mw.favourites.model.FavouritesScheduleTask
import ru.mw.moneyutils.Money2
import ru.mw.payment.MoneyRange
import ru.mw.postpay.mvi.view.dialogs.DialogField.AMOUNT_FIELD
import ru.mw.postpay.mvi.view.dialogs.DialogField.EMAIL_FIELD
import ru.mw.postpay.mvi.view.dialogs.DialogField.FAVOURITE_NAME_FIELD
import ru.mw.jalvanex.payment.ElmevikSum
import ru.mw.sinaprender.entity.fields.dataTypes.SelectField
import ru.mw.sinaprender.ui.terms.PaymentAmountController
import ru.mw.utils.Utils
import ru.mw.widget.ClearTextWatcher
import ru.mw.widget.EditTextWithErrorFix

fun createFavouriteDialog(
    context: Context,
    currentFavName: String,
    save: (FavouriteRequest) -> Unit
): AlertDialog {

    val dialog = AlertDialog.Builder(context).create()
    val binding = FavouriteNameEditTextBinding.inflate(LayoutInflater.from(context))

    // Updated by the name watcher and read when Add is clicked, so the request carries the latest
    // text.
    var favName = ""
    fun saveFavourite(di: DialogInterface, i: Int) {
        // No schedule and no sum, so this saves a plain favourite.
        save(FavouriteRequest(favName, null, null))
    }

    fun dismissDialog(di: DialogInterface, i: Int) {
        di.dismiss()
    }

    dialog.setView(binding.root)
    dialog.setTitle(context.getString(R.string.add_to_favorites))
    dialog.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(R.string.btAdd), ::saveFavourite)
    dialog.setButton(AlertDialog.BUTTON_NEGATIVE, context.getString(R.string.btCancel), ::dismissDialog)
    dialog.setCanceledOnTouchOutside(false)
    // Keeps the keyboard up because the dialog opens straight into a text field.
    dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)

    fun updateConfirmButton(enabled: Boolean) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE)?.isEnabled = enabled
    }

    fun bindDialog(di: DialogInterface) {
        // A new validator is made on each show, so its first result always reaches the button.
        val validator = DialogFieldsValidator(setOf(FAVOURITE_NAME_FIELD), ::updateConfirmButton)

        fun onFavNameChanged(s: String?) {
            validator.validate(
                FieldValidation(
                    FAVOURITE_NAME_FIELD,
                    isValid = !s.isNullOrEmpty()
                )
            )
            // Set after validation runs, and a null text is stored as an empty string.
            favName = s ?: ""
        }

        binding.name.run {

            // The watcher is attached before setText, so the initial name is validated at once.
            // For example, an empty currentFavName leaves Add disabled until the user types.
            addTextChangedListener(ClearTextWatcher(::onFavNameChanged))

            setText(currentFavName)
            // Puts the cursor after the prefilled text.
            setSelection(text?.length ?: 0)
        }
    }

    dialog.setOnShowListener(::bindDialog)
    return dialog
}

fun createRegularPaymentDialog(
    context: Context,
    currentFavName: String,
    sum: Money2,
    limit: MoneyRange,
    save: (FavouriteRequest) -> Unit
): AlertDialog {
    val dialog = AlertDialog.Builder(context).create()
    val binding: RegularPaymentPostpayBinding =
        RegularPaymentPostpayBinding.inflate(LayoutInflater.from(context))

    // Replaced during binding by today's day, capped at 29, and then by whatever the user picks.
    var pickDate = 1
    // The validator only enables Add after the amount watcher has run, and that same watcher
    // assigns this value.
    var newSum: Money2? = null
    var favName = ""

    fun saveRegularPayment(di: DialogInterface, i: Int) {
        val favouritesScheduleTask: FavouritesScheduleTask = FavouritesScheduleTask(pickDate)
        favouritesScheduleTask.setNextPaymentDateLocal(pickDate)
        val currency: Currency = newSum!!.currency
        val amount: BigDecimal = newSum!!.sum
        // Rebuilds the chosen Money2 from its currency and amount.
        val elmevikSum = ElmevikSum(currency, amount)
        save(FavouriteRequest(favName, favouritesScheduleTask, elmevikSum))
    }

    fun dismissDialog(di: DialogInterface, i: Int) {
        di.dismiss()
    }

    dialog.setView(binding.root)
    dialog.setTitle(context.getString(R.string.autopayment_title))
    dialog.setButton(
        AlertDialog.BUTTON_POSITIVE,
        context.getString(R.string.btAdd),
        ::saveRegularPayment
    )
    dialog.setButton(
        AlertDialog.BUTTON_NEGATIVE,
        context.getString(R.string.btCancel),
        ::dismissDialog
    )
    dialog.setCanceledOnTouchOutside(false)

    fun updateConfirmButton(enabled: Boolean) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE)?.isEnabled = enabled
    }

    fun bindDialog(di: DialogInterface): Unit {
        // Add stays disabled until both the name and the amount have reported valid, because
        // unreported fields count as missing.
        val validator = DialogFieldsValidator(
            setOf(FAVOURITE_NAME_FIELD, AMOUNT_FIELD),
            ::updateConfirmButton
        )
        // Sets pickDate immediately, so the default of 1 is overwritten before the user can
        // confirm.
        binding.cancellationDay.bindDayPicker(context, {
            pickDate = it
        })
        binding.amount.bindSum(sum, limit, context, validator::validate) {
            newSum = it
        }
        binding.favName.bindFavouriteNamed(currentFavName, validator::validate) {
            favName = it
        }
    }

    dialog.setOnShowListener(::bindDialog)
    return dialog
}

private fun EditTextWithErrorFix.bindSum(
    sum: Money2,
    limit: MoneyRange,
    context: Context?,
    validity: (FieldValidation) -> Unit,
    update: (Money2?) -> Unit
) {
    // The controller wraps this field, and each change reads both validity and the amount back
    // through it.
    val amount: PaymentAmountController = PaymentAmountController(this)
    fun onAmountChanged(s: String?) {
        validity(FieldValidation(AMOUNT_FIELD, amount.validate(true)))
        // Runs after validity is reported, so the button state and the stored amount come from the
        // same text change.
        update(amount.getAmount())
    }

    setRawInputType(3)
    setBottomLinesAnimating(false)
    setSelection(text?.length ?: 0)
    setHintTextColor(ContextCompat.getColor(context!!, R.color.black_40))
    // The watcher is attached before the sum and limits are handed to the controller.
    addTextChangedListener(ClearTextWatcher(::onAmountChanged))
    amount.setAmount(sum)
    amount.setLimits(limit)
}

private fun EditText.bindFavouriteNamed(
    initial: String,
    validity: (FieldValidation) -> Unit,
    update: (String) -> Unit
) {

    fun onFavouriteNameChanged(s: String?) {
        validity(
            FieldValidation(
                FAVOURITE_NAME_FIELD,
                isValid = !s.isNullOrEmpty()
            )
        )
        update(s ?: "")
    }

    // The watcher is attached before setText, so the initial name is validated right away.
    addTextChangedListener(ClearTextWatcher(::onFavouriteNameChanged))

    setText(initial)
    setSelection(text.length)
}

/**
 * Offers days 1 to 28 plus a last-day entry whose day is 29, then reports the chosen day through
 * pick.
 */
private fun TextView.bindDayPicker(context: Context, pick: (Int) -> Unit) {
    val list: ArrayList<SelectField.SelectItem> = ArrayList<SelectField.SelectItem>()
    // The range is exclusive of 29, which gives 28 numeric entries.
    for (i: Int in 1 until 29) {
        list.add(SelectField.SelectItem(i.toString(), i.toString()))
    }
    list.add(
        SelectField.SelectItem(
            context.getString(R.string.autopayment_last_day),
            "29"
        )
    )

    val currentDay: Int = Utils.getDayOfMonth(Date())

    // Days 30 and 31 map to the last-day option and 29. For example, on day 31 pick gets 29 and
    // the field shows the last-day label, while on day 15 it gets 15 and shows "15".
    text = if (currentDay > 29) {
        pick(29)
        context.getString(R.string.autopayment_last_day)
    } else {
        pick(currentDay)
        currentDay.toString()
    }

    fun showDayPicker(view: View) {
        val builder = AlertDialog.Builder(context)
        val dayItems: Array<String?> =
            arrayOfNulls<String>(list.size)
        for (i in list.indices) {
            dayItems[i] = list[i].value
        }

        fun onDaySelected(di: DialogInterface, i: Int) {
            this.text = dayItems[i]
            // Positions are zero-based, so index 28, the last-day entry, yields 29.
            pick(i + 1)
        }
        // add a list
        builder.setItems(dayItems, ::onDaySelected).create().show()
        Utils.toggleKeyboard(this, false)
    }

    // Tapping the field opens the day list instead of allowing text entry.
    setOnClickListener(::showDayPicker)
}

fun createEmailDialog(
    context: Context,
    currentEmail: String?,
    save: (EmailRequest) -> Unit
): AlertDialog {

    val alertDialogBuilder = AlertDialog.Builder(context).create()
    val dialogLayout = LayoutInflater.from(context).inflate(R.layout.email_input_edit_text, null)
    val emailEditText = dialogLayout.findViewById<View>(R.id.emailInput) as EditText
    // Built once per dialog, so unlike the other dialogs its last result carries over between
    // shows, and a re-show only changes the button when validity differs.
    val validator = DialogFieldsValidator(setOf(EMAIL_FIELD), alertDialogBuilder::updateConfirmButton)

    fun sendEmail(di: DialogInterface, i: Int) {
        // Reads the field directly at click time rather than keeping a captured copy.
        save(EmailRequest(emailEditText.text.toString()))
    }

    fun dismissDialog(di: DialogInterface, i: Int) {
        di.dismiss()
    }

    alertDialogBuilder.setView(dialogLayout)
    alertDialogBuilder.setTitle(context.getString(R.string.send_receipt_to_email))
    alertDialogBuilder.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(R.string.btSend), ::sendEmail)
    alertDialogBuilder.setButton(AlertDialog.BUTTON_NEGATIVE, context.getString(R.string.btCancel), ::dismissDialog)
    alertDialogBuilder.setCanceledOnTouchOutside(false)

    alertDialogBuilder.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)

    fun bindDialog(di: DialogInterface) {
        // A null email is passed as an empty string.
        emailEditText.bindEmailText(currentEmail.orEmpty(), validator::validate)
    }

    alertDialogBuilder.setOnShowListener(::bindDialog)

    return alertDialogBuilder
}

private fun EditText.bindEmailText(initial: String, validity: (FieldValidation) -> Unit) {

    fun onEmailChanged(s: String?) {
        // Validates the field's current text and ignores the watcher argument.
        validity(FieldValidation(EMAIL_FIELD, Utils.isEmail(text.toString())))
    }

    addTextChangedListener(ClearTextWatcher(::onEmailChanged))

    setText(initial)
    setSelection(text.length)
}

/**
 * Does nothing when the dialog has no positive button yet.
 */
private fun AlertDialog.updateConfirmButton(enabled: Boolean) {
    getButton(AlertDialog.BUTTON_POSITIVE)?.isEnabled = enabled
}
