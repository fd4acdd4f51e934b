package ru.mw.fragments.modal

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Rect
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.annotation.StyleRes
import androidx.appcompat.app.AppCompatDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import ru.mw.R
import jalremex.Presenter
import jalremex.PresenterComponent
import ru.mw.generic.QiwiPresenterControllerFragment
import ru.mw.utils.Utils

/**
 * Written from its users (history details and refund, card suggest, limit warning details): the
 * presenter-based form of [ru.mw.generic.ModalViewModelFragment]. A presenter fragment that puts
 * its own view ([getContentView]) into a BottomSheetDialog it creates, and runs the dialog's show,
 * hide, dismiss and state saving from its lifecycle.
 */
abstract class ModalPresenterControllerFragment<C : PresenterComponent<P>, P : Presenter<*>> : QiwiPresenterControllerFragment<C, P>(), DialogInterface.OnCancelListener, DialogInterface.OnDismissListener {
    var style = 0

    @StyleRes
    var theme = 0
    var dialog: Dialog? = null
    var dialogHidden = false
    var dismissed = false
    var showing = false
    var dialogCancelable = true
    var shouldShowDialog = true
    var backStackId = NO_BACK_STACK_ID

    /**
     * Example: heightPixels 2000, action bar 168, status bar (frame top) 80, content top 80: title
     * bar is 0, so the result is 1832. An override returning -1 lets the sheet fit its content.
     */
    open fun calculateMaxHeight(): Int {
        val displayMetrics = requireActivity().resources.displayMetrics
        val tv = TypedValue()
        val actionBarHeight: Int = if (requireActivity().theme.resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            TypedValue.complexToDimensionPixelSize(tv.data, resources.displayMetrics)
        } else 0
        val rectangle = Rect()
        val window = requireActivity().window
        window.decorView.getWindowVisibleDisplayFrame(rectangle)
        val statusBarHeight = rectangle.top
        val contentViewTop = window.findViewById<View>(Window.ID_ANDROID_CONTENT).top
        val titleBarHeight = contentViewTop - statusBarHeight
        return displayMetrics.heightPixels - actionBarHeight - titleBarHeight
    }

    override fun onCancel(dialog: DialogInterface) {}

    /**
     * Idempotent. dismissed is set before dialog.dismiss(), so the onDismiss callback it fires
     * re-enters here and returns at once.
     */
    fun dismissInternal(allowStateLoss: Boolean) {
        if (dismissed) {
            return
        }
        dismissed = true
        showing = false
        if (dialog != null) {
            dialog!!.dismiss()
            dialog = null
        }
        dialogHidden = true
        // A back stack id exists only after show(FragmentTransaction) put the transaction on the
        // back stack. Popping it inclusively undoes that entry; otherwise the fragment is removed
        // directly.
        if (backStackId >= 0) {
            fragmentManager?.popBackStack(backStackId, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            backStackId = NO_BACK_STACK_ID
        } else {
            val ft = requireFragmentManager().beginTransaction()
            ft.remove(this)
            if (allowStateLoss) {
                ft.commitAllowingStateLoss()
            } else {
                ft.commit()
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Without a dialog the view stays in the normal hierarchy, and onDialogInited is never
        // called.
        if (shouldShowDialog == false) {
            return
        }
        val view = view
        if (view != null) {
            // setContentView moves the view into the dialog, so it must not already sit in a
            // container.
            check(view.parent == null) { "DialogFragment can not be attached to a container view" }
            dialog!!.setContentView(view)
        }
        val activity = activity
        if (activity != null) {
            dialog!!.setOwnerActivity(activity)
        }
        dialog!!.setCancelable(dialogCancelable)
        dialog!!.setOnCancelListener(this)
        dialog!!.setOnDismissListener(this)
        // Dialog state is restored only after content and listeners are set.
        if (savedInstanceState != null) {
            val dialogState = savedInstanceState.getBundle(SAVED_DIALOG_STATE_TAG)
            if (dialogState != null) {
                dialog!!.onRestoreInstanceState(dialogState)
            }
        }
        onDialogInited(view, savedInstanceState)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Unless shown through show(), the dialog is no longer treated as dismissed.
        if (!showing) {
            dismissed = false
        }
    }

    /**
     * onSaveInstanceState writes only non-default values, so these fallbacks must match the field
     * defaults.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            style = savedInstanceState.getInt(KEY_STYLE, 0)
            theme = savedInstanceState.getInt(KEY_THEME, 0)
            dialogCancelable = savedInstanceState.getBoolean(KEY_CANCELABLE, true)
            shouldShowDialog = savedInstanceState.getBoolean(KEY_SHOWS_DIALOG, shouldShowDialog)
            backStackId = savedInstanceState.getInt(KEY_BACK_STACK_ID, NO_BACK_STACK_ID)
        }
    }

    /** Called once the view sits in the dialog; the subclasses start their work here. */
    open fun onDialogInited(view: View?, savedInstanceState: Bundle?) {
    }

    override fun onDismiss(dialog: DialogInterface) {
        // dialogHidden marks a dismiss started by this fragment. Any other dismiss, such as a
        // swipe or back press, removes the fragment, allowing state loss.
        if (dialogHidden) return
        dismissInternal(true)
    }

    /**
     * The dialog is created here, before onCreateView, so views inflate with the dialog's themed
     * context.
     */
    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        if (!shouldShowDialog) {
            return super.onGetLayoutInflater(savedInstanceState)
        }
        dialog = onCreateDialog(savedInstanceState)
        if (dialog != null) {
            setupDialog(dialog!!, style)
            return dialog!!.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        }
        return requireContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }

    open fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), theme)
        val frame = View.inflate(context, R.layout.modal_dialog_frame, null) as ViewGroup
        val contentView = getContentView()
        // A view can have only one parent, so contentView is taken out of any earlier frame before
        // it is reused.
        if (contentView.parent is ViewGroup) {
            (contentView.parent as ViewGroup).removeView(contentView)
        }
        frame.addView(contentView)
        val h = calculateMaxHeight()
        if (h != -1) {
            dialog.setContentView(frame, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h))
        } else {
            dialog.setContentView(frame)
        }
        // BottomSheetDialog wraps the frame in its sheet container; the behavior is attached to
        // that parent.
        val bottomSheet = frame.parent as View
        val behavior: BottomSheetBehavior<*> = BottomSheetBehavior.from(bottomSheet)
        // With h == -1 this is BottomSheetBehavior.PEEK_HEIGHT_AUTO.
        behavior.peekHeight = h
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        if (h == -1) {
            behavior.isFitToContents = true
        }
        val window = dialog.window
        if (window != null) {
            // A transparent sheet container leaves only the frame layout's own background visible.
            val bottomSheetView: View? = window.findViewById(R.id.design_bottom_sheet)
            if (bottomSheetView != null) {
                bottomSheetView.setBackgroundColor(resources.getColor(android.R.color.transparent))
            }
        }
        return dialog
    }

    abstract fun getContentView(): View

    override fun onDestroyView() {
        super.onDestroyView()
        if (dialog != null) {
            // Set before dismiss so onDismiss does not remove the fragment when only the view is
            // destroyed.
            dialogHidden = true
            dialog!!.dismiss()
            dialog = null
        }
    }

    override fun onDetach() {
        super.onDetach()
        if (!showing && !dismissed) {
            dismissed = true
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (dialog != null) {
            val dialogState = dialog!!.onSaveInstanceState()
            outState.putBundle(SAVED_DIALOG_STATE_TAG, dialogState)
        }
        // Values at their default are omitted; onCreate falls back to the same defaults.
        if (style != 0) {
            outState.putInt(KEY_STYLE, style)
        }
        if (theme != 0) {
            outState.putInt(KEY_THEME, theme)
        }
        if (!dialogCancelable) {
            outState.putBoolean(KEY_CANCELABLE, dialogCancelable)
        }
        if (!shouldShowDialog) {
            outState.putBoolean(KEY_SHOWS_DIALOG, shouldShowDialog)
        }
        if (backStackId != NO_BACK_STACK_ID) {
            outState.putInt(KEY_BACK_STACK_ID, backStackId)
        }
    }

    /**
     * Shown on every start and hidden on stop, so one dialog instance lasts until the view is
     * destroyed.
     */
    override fun onStart() {
        super.onStart()
        if (dialog != null) {
            dialogHidden = false
            dialog!!.show()
        }
    }

    override fun onStop() {
        super.onStop()
        if (dialog != null) {
            dialog!!.hide()
        }
    }

    fun setCancelable(cancelable: Boolean) {
        this.dialogCancelable = cancelable
        if (dialog != null) dialog!!.setCancelable(cancelable)
    }

    /**
     * Takes effect only if called before onGetLayoutInflater creates the dialog.
     */
    fun setShowsDialog(showsDialog: Boolean) {
        this.shouldShowDialog = showsDialog
    }

    /**
     * Styles apply only to AppCompatDialog. Other dialogs fail in debug builds and are left
     * unstyled otherwise.
     */
    fun setupDialog(dialog: Dialog, style: Int) {
        if (dialog is AppCompatDialog) {
            when (style) {
                // Input is blocked: the window gets neither focus nor touches.
                DialogFragment.STYLE_NO_INPUT -> {
                    val window = dialog.getWindow()
                    window?.addFlags(
                            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE

                                    or WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

                    dialog.supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
                }
                DialogFragment.STYLE_NO_FRAME, DialogFragment.STYLE_NO_TITLE -> dialog.supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
            }
        } else {
            if (Utils.isDebug()) throw RuntimeException("Dialog must be instance of AppCompatDialog")
        }
    }

    /**
     * No back stack id is kept, so a later dismiss removes the fragment rather than popping.
     */
    fun show(manager: FragmentManager, tag: String?) {
        dismissed = false
        showing = true
        val ft = manager.beginTransaction()
        ft.add(this, tag)
        ft.commitAllowingStateLoss()
    }

    fun show(transaction: FragmentTransaction, tag: String?): Int {
        dismissed = false
        showing = true
        transaction.add(this, tag)
        dialogHidden = false
        // commit() returns a negative id unless the transaction was added to the back stack.
        backStackId = transaction.commit()
        return backStackId
    }

    fun dismiss() {
        dismissInternal(false)
    }

    companion object {
        /**
         * Matches the negative id that commit() returns when nothing was put on the back stack.
         */
        const val NO_BACK_STACK_ID = -1
        private const val SAVED_DIALOG_STATE_TAG = "android:savedDialogState"
        private const val KEY_STYLE = "android:style"
        private const val KEY_THEME = "android:theme"
        private const val KEY_CANCELABLE = "android:cancelable"
        private const val KEY_SHOWS_DIALOG = "android:showsDialog"
        private const val KEY_BACK_STACK_ID = "android:backStackId"
    }
}
