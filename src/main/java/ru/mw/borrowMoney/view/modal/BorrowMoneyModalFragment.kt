/*
 * Bottom sheet that shows a fixed description layout, inflated with a null parent, so no
 * container's layout parameters are applied to its root.
 */
package ru.mw.borrowMoney.view.modal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ru.mw.R
import ru.mw.fragments.modal.CustomBottomSheetDialogFragment

class BorrowMoneyModalFragment : CustomBottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.borrow_money_desription_dialog, null)
    }
}
