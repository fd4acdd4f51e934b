/*
 * Gives a PaymentField fixed, do-nothing behaviour for the focus, error, hint, editing, bundle,
 * favourite-extras and protocol hooks. The subclasses here override only convertToNewField. Value
 * checks and the focus query return false, and newView returns null.
 */
package ru.mw.sinaprender.hack.fields

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import java.util.HashMap
import ru.mw.network.PaymentRequest
import ru.mw.payment.PaymentField

open class BaseField(name: String, title: String) : PaymentField<String?>(name, title) {
    override fun internalRequestFocus() {

    }

    override fun internalIsFocused(): Boolean {
        return false
    }

    override fun internalClearFocus() {

    }

    override fun showError(messageId: Int) {

    }

    override fun hideError() {

    }

    override fun applyHint(hint: String?) {

    }

    /**
     * Always false, so a field that needs a real validity check has to override this.
     */
    override fun checkValue(): Boolean {
        return false
    }

    protected override fun enableEditing() {

    }

    protected override fun disableEditing() {

    }

    override fun checkValueForFavourites(): Boolean {
        return false
    }

    protected override fun initFromBundleInternal(params: Bundle?, context: Context?) {

    }

    override fun saveToBundle(outState: Bundle?, context: Context?) {

    }

    protected override fun initFromFavouriteExtrasInternal(qiwiExtras: HashMap<String, String>?, context: Context?) {

    }

    /**
     * No view is built here; the subclasses here supply their UI through convertToNewField
     * instead.
     */
    override fun newView(context: Context?, parent: ViewGroup?): View? {
        return null
    }

    override fun onNewTitleSet(newTitle: String?) {

    }

    /**
     * Adds nothing to the request, so these fields put no parameters into a PaymentRequest.
     */
    override fun toProtocol(request: PaymentRequest?) {

    }
}
