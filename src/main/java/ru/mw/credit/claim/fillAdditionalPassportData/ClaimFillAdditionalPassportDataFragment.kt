/*
 * Shows a claim screen for extra passport details: four input fields and a horizontal chip list
 * for choosing gender. Rendering follows the state model: each state passed to accept refills the
 * fields and, when a gender selection is present, replaces the chip list. User input travels the
 * other way as ClaimScreenAction values sent through dispatch. initViews wires the list and button
 * and then asks for the claim data, which is what produces the first states.
 */
package ru.mw.credit.claim.fillAdditionalPassportData

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.valrilix.kit.ui.widget.text.BodyText
import app.credit.di.R2
import ru.mw.HorizontalSeparatorItem
import ru.mw.common.credit.claim.model.data.Gender
import ru.mw.common.credit.claim.screen.claim_common.ClaimScreenAction
import ru.mw.common.credit.claim.screen.fill_additional_passport_data.ClaimFillAdditionalPassportDataModel
import ru.mw.common.credit.claim.screen.fill_additional_passport_data.ClaimFillAdditionalPassportDataState
import ru.mw.common.viewmodel.ViewModelSource
import ru.mw.credit.claim.di.ClaimScopeHolder
import ru.mw.credit.claim.utils.ClaimChipViewData
import ru.mw.credit.claim.utils.ClaimFragment
import ru.mw.credit.claim.utils.buildFieldItems
import ru.mw.credit.databinding.FillAdditionalPassportDataFragmentBinding
import ru.mw.utils.UiUtils
import ru.mw.utils.testing.AccessibilityDescription
import ru.mw.utils.ui.adapters.Diffable
import ru.mw.utils.ui.adapters.LayoutDelegate
import ru.mw.utils.ui.flex.FlexAdapter
import ru.mw.utils.ui.flex.FlexBinding
import ru.mw.utils.ui.flex.FlexHolder
import ru.mw.utils.ui.flex.flexAdapter

class ClaimFillAdditionalPassportDataFragment :
    ClaimFragment<ClaimFillAdditionalPassportDataModel, ClaimFillAdditionalPassportDataState>() {

    /**
     * Handles two item kinds, gender chips and horizontal separators, each with its own layout and
     * binder.
     */
    private val adapter: FlexAdapter = flexAdapter {

        // The chip's background reflects data.selected. A tap does not change the chip locally but
        // dispatches a "gender" choice, so the highlight only moves once a new state arrives.
        val chipBinder = { view: View, data: ClaimChipViewData<Gender> ->

            val text = view.findViewById<BodyText>(R2.id.optionTitle)
            text.text = data.data.title
            text.setBackgroundResource(
                if (data.selected) {
                    R2.drawable.shape_claim_chip_selected
                } else {
                    R2.drawable.shape_claim_chip_default
                }
            )

            text.setOnClickListener {

                dispatch(ClaimScreenAction.Choice("gender", data.data))
            }
            AccessibilityDescription.setDescription(view, data.data.title)
        }
        // Takes data.width.height2 as dp and sets it as the view's width in pixels. requireContext
        // means this only works while the fragment is attached.
        val separatorBinder = { view: View, data: HorizontalSeparatorItem ->
            val layoutParams = view.layoutParams
            layoutParams.width = UiUtils.dpToPx(data.width.height2.toFloat(), requireContext())
        }

        // The matcher calls the item's class isAssignableFrom on the target class. It is true for
        // an exact ClaimChipViewData, but false for a subclass instance, so subclass items would
        // match neither delegate.
        addLayoutDelegate(
            LayoutDelegate<Diffable<*>>(
                { value -> value?.javaClass?.isAssignableFrom(ClaimChipViewData::class.java) == true },
                { view, parent ->
                    FlexHolder(
                        FlexBinding<ClaimChipViewData<Gender>>().apply {
                            binder = chipBinder
                        },
                        view,
                        parent
                    )
                },
                R2.layout.item_claim_chip
            )
        )

        addLayoutDelegate(
            LayoutDelegate<Diffable<*>>(
                { value -> value?.javaClass?.isAssignableFrom(HorizontalSeparatorItem::class.java) == true },
                { view, parent ->
                    FlexHolder(
                        FlexBinding<HorizontalSeparatorItem>().apply {
                            binder = separatorBinder
                        },
                        view,
                        parent
                    )
                },
                R2.layout.horizontal_separator_holder
            )
        )

        // Items with the same diffId count as the same row, so they are updated in place rather
        // than removed and re-added.
        useItemsComparator { old, new -> old.diffId == new.diffId }
        // Contents count as unchanged when their hashCode values match, so the row is not rebound;
        // data that changes without changing its hash will not be redrawn.
        useContentsComparator { old, new -> old.hashCode() == new.hashCode() }
    }

    /**
     * The binding is inflated by the delegate, and onCreateView just returns its root.
     */
    private val binding: FillAdditionalPassportDataFragmentBinding by viewBinding(CreateMethod.INFLATE)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun initViews(view: View) {
        binding.claimProceedButton.setOnClickListener {
            onNextClicked(this, it)
        }

        // The gender chips are laid out in a single horizontal row.
        val recycler = binding.genderList
        recycler.adapter = adapter
        recycler.layoutManager = LinearLayoutManager(recycler.context, LinearLayoutManager.HORIZONTAL, false)
        recycler.setHasFixedSize(true)
        // Sent only after the adapter is attached, so the states it brings can fill both the
        // fields and the chip list.
        dispatch(ClaimScreenAction.RetrieveClaimData())
    }

    override fun accept(state: ClaimFillAdditionalPassportDataState) {
        super.accept(state)
        // Pairs each field view with its state field. The same map goes to both binding helpers
        // below.
        val fields = mapOf(
            binding.passportDepartmentNameCode to state.passportDepartmentNameCodeField,
            binding.passportDepartmentName to state.passportDepartmentNameField,
            binding.passportBirthplace to state.passportBirthplaceField,
            binding.passportDate to state.passportDateField
        )
        bindEditTexts(fields)
        bindFields(fields)
        // A null genderSelection leaves the current chips untouched instead of clearing them.
        state.genderSelection?.let {
            adapter.replaceItemsAndNotify(it.buildFieldItems())
        }
    }

    private fun onNextClicked(
        claimFillAdditionalPassportDataFragment: ClaimFillAdditionalPassportDataFragment,
        it: View
    ) {

        dispatch(ClaimScreenAction.Back)
    }

    override fun provideFactory(): ViewModelSource<ClaimFillAdditionalPassportDataModel> {
        // Uses the application context, so the scope holder does not keep a reference to this
        // fragment. A new holder is built on each call.
        return ClaimScopeHolder(requireContext().applicationContext).bind().fillAdditionalPassportDataComponent()
    }
}
