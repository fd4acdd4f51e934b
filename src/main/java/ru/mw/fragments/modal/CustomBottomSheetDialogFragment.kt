/*
 * Base bottom sheet fragment that applies CustomBottomSheetDialogTheme to the dialog of every
 * subclass.
 */
package ru.mw.fragments.modal

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import ru.mw.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

open abstract class CustomBottomSheetDialogFragment : BottomSheetDialogFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val style = R.style.CustomBottomSheetDialogTheme
        // This is set in onCreate, before the dialog is created, so the theme takes effect.
        setStyle(DialogFragment.STYLE_NORMAL, style)
    }
}
