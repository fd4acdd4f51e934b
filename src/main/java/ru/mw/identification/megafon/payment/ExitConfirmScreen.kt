/*
 * A payment-screen event handler that turns back navigation into a confirm-before-leaving dialog.
 * On attach it marks the screen as a payment screen and swaps the up arrow for a close icon.
 * initScreen subscribes to "on_back_press" on the shared "payment_bus", and each such event shows
 * the dialog. The isPaymentScreen flag is set on attach and on resume, and cleared on pause.
 * Choosing the dialog's left button finishes the host activity, while the right button only
 * dismisses the dialog.
 */
package ru.mw.identification.megafon.payment

import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import alert.dialog.AlertDialogBuilder
import java.util.Locale
import ru.mw.R
import ru.mw.common.viewmodel.CommonAlert
import ru.mw.payment.fragments.DefaultPaymentFragment
import ru.mw.sinaprender.model.delegates.BaseFragmentEventHandler
import ru.mw.sinaprender.ui.PaymentFragmentBase
import ru.mw.utils.SharedEventBus
import ru.mw.utils.asView.DialogContainer

internal class ExitConfirmScreen : BaseFragmentEventHandler() {
    override fun onAttachFragment(base: PaymentFragmentBase?) {
        super.onAttachFragment(base)
        DefaultPaymentFragment.isPaymentScreen = true
        (base?.requireActivity() as? AppCompatActivity)?.supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close_black_24dp)
    }

    override fun initScreen() {
        super.initScreen()
        // A subscription is added each time initScreen runs, and the event payload is ignored.
        SharedEventBus.getInstance("payment_bus").subscribe("on_back_press") {
            onBackPressed(it)
        }
    }

    private fun onBackPressed(event: Any?) {
        showExitConfirmation()
    }

    override fun onCreateOptionsMenu(menu: Menu) {
        // Removes the save-to-favourites item from the menu on this screen.
        menu.removeItem(R.id.ctxtSaveToFavourites)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The close icon finishes the activity at once, without the confirmation dialog that back
        // presses get.
        if (item.itemId == android.R.id.home) {
            (fragment.activity)?.finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
    override fun onResume() {
        DefaultPaymentFragment.isPaymentScreen = true
    }

    override fun onPause() {
        DefaultPaymentFragment.isPaymentScreen = false
    }

    /**
     * A stateless right-button action shared by all dialogs; it only closes the dialog and leaves
     * the user on the screen.
     */
    private object DismissDialogAction : (View, DialogContainer) -> Unit {
        override fun invoke(view: View, dialogAsView: DialogContainer) {
            dialogAsView.dismiss()
        }
    }

    private fun showExitConfirmation() {
        val mConfirmationAlert = CommonAlert(
                "Куда же вы",
                "Если уйти, придется начинать \nвсё заново",
                "Уйти",
                "Остаться")

        val dialog = mConfirmationAlert.let { commonAlert ->
            AlertDialogBuilder().setTitle(commonAlert.title!!)
        }.addItem(mConfirmationAlert.subTitle!!)
        // Button labels are upper-cased using the device's default locale.
        val dialogWithExit = dialog.setLeftButton(mConfirmationAlert.leftButton!!.uppercase(Locale.getDefault()),
                object : (View, DialogContainer) -> Unit {
                    override fun invoke(view: View, dialogAsView: DialogContainer) {
                        dialogAsView.dismiss()
                        fragment.run {
                            (activity)?.finish()
                        }
                    }
                })
        // The dialog is hosted in a DialogContainer built on the fragment binding's root view.
        DialogContainer(fragment.binding.rootView).show(
                dialogWithExit.setRightButton(mConfirmationAlert.rightButton!!.uppercase(Locale.getDefault()),
                        DismissDialogAction)
        )
    }
}
