/*
 * Renders the "more about you" claim step and turns user choices into ClaimScreenAction
 * dispatches. Each view state passed to accept() rebinds the education and marital status select
 * fields and refills a horizontal chip list for children count. The select fields open
 * ClaimChoiceModalDialog. Its answer comes back through the "choice_result_listener" fragment
 * result, and the chosen title is matched to an enum constant before it is dispatched. Chip taps
 * dispatch their ChildrenCount directly, and initViews attaches the list and requests the claim
 * data that produces later states.
 */
package ru.mw.credit.claim.moreAboutYou

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.setFragmentResultListener
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.valrilix.kit.ui.widget.text.BodyText
import ru.mw.HorizontalSeparatorItem
import ru.mw.common.credit.claim.model.data.ChildrenCount
import ru.mw.common.credit.claim.model.data.EducationType
import ru.mw.common.credit.claim.model.data.MaritalStatus
import ru.mw.common.credit.claim.screen.claim_common.ClaimScreenAction
import ru.mw.common.credit.claim.screen.more_about_you.ClaimMoreAboutYouModel
import ru.mw.common.credit.claim.screen.more_about_you.ClaimMoreAboutYouViewState
import ru.mw.common.viewmodel.ViewModelSource
import ru.mw.credit.R
import ru.mw.credit.claim.di.ClaimScopeHolder
import ru.mw.credit.claim.utils.ClaimChipViewData
import ru.mw.credit.claim.utils.ClaimChoiceModalDialog
import ru.mw.credit.claim.utils.ClaimFragment
import ru.mw.credit.claim.utils.buildFieldItems
import ru.mw.credit.databinding.ClaimMoreAboutYouFragmentBinding
import ru.mw.utils.dpToPx
import ru.mw.utils.testing.setDescription
import ru.mw.utils.ui.adapters.LayoutDelegate
import ru.mw.utils.ui.flex.FlexBinding
import ru.mw.utils.ui.flex.FlexHolder
import ru.mw.utils.ui.flex.createFlexAdapter

internal class ClaimMoreAboutYouModelFragment : ClaimFragment<ClaimMoreAboutYouModel, ClaimMoreAboutYouViewState>() {

    /**
     * The binding is created by the delegate, and onCreateView returns its root, so the view comes
     * from this binding and the given inflater is unused.
     */
    private val binding by viewBinding<ClaimMoreAboutYouFragmentBinding>(CreateMethod.INFLATE)

    /**
     * One adapter drives the children-count row. It routes items by runtime class: chip data uses
     * item_claim_chip and separators use horizontal_separator_holder.
     */
    private val flexAdapter = createFlexAdapter {
        addLayoutDelegate(
            LayoutDelegate(
                { d -> d?.javaClass?.isAssignableFrom(ClaimChipViewData::class.java) == true },
                { v, root ->
                    FlexHolder(
                        FlexBinding<ClaimChipViewData<ChildrenCount>>().apply {
                            setBinder { view, data ->
                                val optionTitle = view.findViewById<BodyText>(R.id.optionTitle)
                                optionTitle.setText(data.data.title)
                                // The selected flag changes only the background drawable. The
                                // title text is the same either way.
                                optionTitle.setBackgroundResource(
                                    if (data.selected) {
                                        R.drawable.shape_claim_chip_selected
                                    } else {
                                        R.drawable.shape_claim_chip_default
                                    }
                                )
                                // A tap dispatches the chip's ChildrenCount under the field id
                                // "childrenCount". The highlight moves only when a later state
                                // refills the list.
                                optionTitle.setOnClickListener {
                                    dispatch(
                                        ClaimScreenAction.Choice(
                                            "childrenCount",
                                            data.data
                                        )
                                    )
                                }
                                // Labels the chip view with its title through the testing helper,
                                // so each option gets its own description.
                                view.setDescription(data.data.title)
                            }
                        },
                        v,
                        root
                    )
                },
                R.layout.item_claim_chip
            )
        )
        addLayoutDelegate(
            LayoutDelegate(
                { d -> d?.javaClass?.isAssignableFrom(HorizontalSeparatorItem::class.java) == true },
                { v, root ->
                    FlexHolder(
                        FlexBinding<HorizontalSeparatorItem>().apply {
                            setBinder { view, data ->
                                view.layoutParams.width =
                                    dpToPx(data.width.height2.toFloat(), requireContext())
                            }
                        },
                        v,
                        root
                    )
                },
                R.layout.horizontal_separator_holder
            )
        )
        // Two items are the same entry when their diffId values are equal.
        useItemsComparator { old, new -> old.diffId == new.diffId }
        // A content change is detected by hashCode alone, so two items with equal hashes count as
        // unchanged even if they differ.
        useContentsComparator { old, new -> old.hashCode() == new.hashCode() }
    }

    /**
     * The claim DI scope is bound with the application context rather than the fragment's context.
     */
    override fun provideFactory(): ViewModelSource<ClaimMoreAboutYouModel> {
        return requireContext().applicationContext.run {
            ClaimScopeHolder(this).bind().moreAboutYouComponent()
        }
    }

    /**
     * Each section is skipped when its field in the state is null, so that view keeps whatever it
     * last showed.
     */
    override fun accept(viewState: ClaimMoreAboutYouViewState) {
        super.accept(viewState)
        viewState.education?.let {
            binding.educationSelect.apply {
                hint = it.name
                selected = it.value?.title
                error = it.error
                // Sends the field choice to the view model, then opens the modal with the option
                // titles. The user's pick returns through the listener set up in onViewCreated.
                customClick = {
                    viewModel.send(ClaimScreenAction.ChooseSelectionField(it.name))
                    ClaimChoiceModalDialog.show(
                        parentFragmentManager,
                        ClaimChoiceModalDialog.ClaimChoiceData(
                            fieldId = it.id,
                            title = it.name,
                            choices = it.options.map { it.title },
                            selected = it.value?.title
                        )
                    )
                }
            }
        }

        viewState.maritalStatus?.let {
            binding.marriageStatusSelect.apply {
                hint = it.name
                selected = it.value?.title
                error = it.error
                // Same dialog flow for marital status, and its result is also handled in
                // onViewCreated.
                customClick = {
                    ClaimChoiceModalDialog.show(
                        parentFragmentManager,
                        ClaimChoiceModalDialog.ClaimChoiceData(
                            fieldId = it.id,
                            title = it.name,
                            choices = it.options.map { it.title },
                            selected = it.value?.title
                        )
                    )
                }
            }
        }
        viewState.childrenCount?.let {
            // The whole chip row is replaced and rebound on each state.
            flexAdapter.replaceItemsAndNotify(it.buildFieldItems())
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The dialog returns only the selected title, so each handled field maps that title back
        // to the enum constant with the same title.
        setFragmentResultListener("choice_result_listener") { _, bundle ->
            bundle.getParcelable<ClaimChoiceModalDialog.ClaimChoiceResult?>(
                "choice_result"
            )?.run {
                // Only the ids "education" and "martialStatus" are handled. A result with any
                // other field id is ignored.
                when (fieldId) {
                    "education" -> {
                        // If no EducationType has the returned title, return@run leaves the block
                        // and nothing is dispatched.
                        dispatch(
                            ClaimScreenAction.Choice(
                                fieldId = fieldId,
                                fieldValue = EducationType.values()
                                    .find { selected == it.title }
                                    ?: return@run
                            )
                        )
                    }
                    "martialStatus" -> {
                        dispatch(
                            ClaimScreenAction.Choice(
                                fieldId = fieldId,
                                fieldValue = MaritalStatus.values()
                                    .find { selected == it.title }
                                    ?: return@run
                            )
                        )
                    }
                }
            }
        }
    }

    override fun initViews(view: View) {
        binding.proceedButton.apply {
            // Proceeding dispatches ClaimScreenAction.Back. Choices were already dispatched as
            // they were made, so no field data is sent here.
            setOnClickListener { dispatch(ClaimScreenAction.Back) }
        }
        binding.kidsList.apply {
            adapter = flexAdapter
            // Chips sit in a single horizontal row that is not reversed.
            layoutManager = androidx.recyclerview.widget.LinearLayoutManager(
                context,
                RecyclerView.HORIZONTAL,
                false
            )
            // Declares that adapter changes don't alter the list's own size, so RecyclerView can
            // skip re-measuring itself on each chip refill.
            setHasFixedSize(true)
        }
        // Requests the claim data, and the view states that follow drive accept().
        dispatch(ClaimScreenAction.RetrieveClaimData())
    }
}
