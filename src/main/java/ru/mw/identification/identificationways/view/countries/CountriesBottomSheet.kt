/*
 * Shows a bottom sheet with one row for each of three fixed country names and reports a tapped row
 * to a caller-supplied callback. The caller chains setOnCountrySelected before showing the sheet.
 * onViewCreated then builds the rows. A tap runs the row's name through resolveCountryUrl and
 * passes the sheet and the result to the callback, which onDestroyView drops.
 */
package ru.mw.identification.identificationways.view.countries

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.mw.downgradeidentification.R
import ru.mw.downgradeidentification.databinding.CountriesBottomSheetBinding
import ru.mw.downgradeidentification.databinding.ItemCountryBinding
import ru.mw.fragments.modal.CustomBottomSheetDialogFragment

class CountriesBottomSheet : CustomBottomSheetDialogFragment() {
    val binding: CountriesBottomSheetBinding by viewBinding()

    private val countryNames = listOf(
        "Беларусь",
        "Казахстан",
        "Другие страны"
    )

    /**
     * Holds the callback, which receives the sheet, so the caller can dismiss it; it stays null
     * until setOnCountrySelected is called.
     */
    private var onCountrySelected: ((DialogFragment, String) -> Unit)? = null

    /**
     * Returns the sheet itself so the call can be chained onto the constructor.
     */
    fun setOnCountrySelected(callback: (DialogFragment, String) -> Unit): CountriesBottomSheet {
        onCountrySelected = callback
        return this
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.countries_bottom_sheet, container, false)
    }

    override fun onDestroyView() {
        // Dropping the callback here means a recreated view has no listener until
        // setOnCountrySelected is called again.
        onCountrySelected = null

        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        addCountryItems()
    }

    private fun addCountryItems() {
        // Each row is inflated with attachToParent true, so rows are added to the root in list
        // order.
        countryNames.forEach { countryName ->
            val itemView = ItemCountryBinding.inflate(
                LayoutInflater.from(requireContext()),
                binding.root,
                true
            )

            itemView.countryName.text = countryName

            itemView.root.setOnClickListener {
                onCountryClicked(
                    dialogFragment = this,
                    countryName = countryName,
                    view = it
                )
            }
        }
    }

    private fun onCountryClicked(dialogFragment: DialogFragment, countryName: String, view: View) {
        // A tapped "Казахстан" yields COUNTRY_URL_KAZAKHSTAN, "Беларусь" comes back unchanged, and
        // any other name yields COUNTRY_NAME_OTHER. The callback therefore receives either a URL
        // or a name.
        val url = resolveCountryUrl(countryName)
        onCountrySelected?.invoke(dialogFragment, url)
    }
}
