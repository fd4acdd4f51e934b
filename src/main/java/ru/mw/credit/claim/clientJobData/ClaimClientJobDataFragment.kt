/*
 * Shows the job-data step of a credit claim form: four text fields, two selection fields that open
 * a modal choice dialog, and two horizontal chip lists for work experience. initViews sets up the
 * chip lists and asks the model for stored claim data, and every view state that comes back goes
 * through accept, which rebinds all views. User input always leaves as a ClaimScreenAction. Chip
 * taps dispatch a Choice directly from the adapter binder. Dialog picks come back through the
 * fragment result listener, where the chosen title is turned back into an enum constant before
 * dispatch.
 */
package ru.mw.credit.claim.clientJobData

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.setFragmentResultListener
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import res.R
import ru.mw.HorizontalSeparatorItem
import ru.mw.common.credit.claim.model.data.EmploymentSphere
import ru.mw.common.credit.claim.model.data.EmploymentType
import ru.mw.common.credit.claim.model.data.ExperienceCurrentType
import ru.mw.common.credit.claim.model.data.ExperienceTotalType
import ru.mw.common.credit.claim.screen.claim_common.ClaimScreenAction
import ru.mw.common.credit.claim.screen.client_job_data.ClaimClientJobDataModel
import ru.mw.common.credit.claim.screen.client_job_data.ClaimClientJobDataViewState
import ru.mw.common.viewmodel.ViewModelSource
import ru.mw.credit.claim.di.ClaimScopeHolder
import ru.mw.credit.claim.utils.ClaimChipViewData
import ru.mw.credit.claim.utils.ClaimChoiceModalDialog
import ru.mw.credit.claim.utils.ClaimFragment
import ru.mw.credit.claim.utils.buildFieldItems
import ru.mw.credit.databinding.ClaimClientJobDataFragmentBinding
import ru.mw.credit.databinding.ItemClaimChipBinding
import ru.mw.utils.dpToPx
import ru.mw.utils.testing.AccessibilityDescription
import ru.mw.utils.ui.adapters.Diffable
import ru.mw.utils.ui.adapters.LayoutDelegate
import ru.mw.utils.ui.adapters.LayoutDelegate.HolderBinder
import ru.mw.utils.ui.flex.FlexAdapter
import ru.mw.utils.ui.flex.FlexBinding
import ru.mw.utils.ui.flex.FlexHolder
import ru.mw.utils.ui.flex.createFlexAdapter

/**
 * Binds ClaimClientJobDataViewState to the views; the model behind dispatch comes from
 * provideFactory.
 */
class ClaimClientJobDataFragment :
    ClaimFragment<ClaimClientJobDataModel, ClaimClientJobDataViewState>() {

    /**
     * The delegate inflates the layout itself, which is why onCreateView can just return
     * binding.root.
     */
    private val binding: ClaimClientJobDataFragmentBinding by viewBinding(CreateMethod.INFLATE)

    override fun initViews(view: View) {
        binding.claimProceedButton.setOnClickListener {
            dispatch(ClaimScreenAction.Back)
        }
        with(binding.employmentExperienceLast) {
            // Each list gets its own FlexAdapter. accept reaches it through a safe cast to
            // FlexAdapter, so any other adapter type here would make item updates silently do
            // nothing.
            this.adapter = createAdapter()
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            // Item changes don't resize the RecyclerView itself, so it can skip a full relayout
            // when the chips are replaced.
            setHasFixedSize(true)
        }

        with(binding.employmentExperienceOverall) {
            this.adapter = createAdapter()
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            setHasFixedSize(true)
        }

        // Error colours are set once here; accept only changes the error text and visibility
        // afterwards.
        binding.employmentExperienceLastError.setTextColor(resources.getColor(R.color.redErrorColor))
        binding.employmentExperienceOverallError.setTextColor(resources.getColor(R.color.redErrorColor))

        // Runs after the views are ready, so the state this request produces can be bound straight
        // away in accept.
        dispatch(ClaimScreenAction.RetrieveClaimData())
    }

    /**
     * Called for each new view state. Every block is null-guarded, so a null field in the state
     * leaves its views as they were last bound.
     */
    override fun accept(viewState: ClaimClientJobDataViewState) {
        super.accept(viewState)

        // The same four view-to-field pairs go to both inherited helpers, one call for text
        // contents and one for field presentation.
        bindEditTexts(mapOf(
            binding.incomeMonthAvg to viewState.incomeMonthAvg,
            binding.employmentOrganizationName to viewState.employmentOrganizationName,
            binding.employmentWorkPosition to viewState.employmentWorkPosition,
            binding.employmentSpecialization to viewState.employmentSpecialization,
        ))

        bindFields(mapOf(
            binding.incomeMonthAvg to viewState.incomeMonthAvg,
            binding.employmentOrganizationName to viewState.employmentOrganizationName,
            binding.employmentWorkPosition to viewState.employmentWorkPosition,
            binding.employmentSpecialization to viewState.employmentSpecialization,
        ))

        viewState.employmentType?.let {
            binding.employmentType.apply {
                hint = it.name
                selected = it.value?.title
                error = it.error
                // The click first reports which field is being chosen, then opens the dialog. The
                // dialog is given the option titles and the current title, or null when nothing is
                // chosen yet. Its fieldId is the field's id, which the result listener later
                // matches against the literal "employmentType".
                customClick = {
                    dispatch(ClaimScreenAction.ChooseSelectionField(it.name))
                    ClaimChoiceModalDialog.show(
                        parentFragmentManager,
                        ClaimChoiceModalDialog.ClaimChoiceData(
                            fieldId = it.id,
                            title = it.name,
                            choices = it.options.map { v -> v.title },
                            selected =
                                it.value?.title
                        )
                    )
                }
                // GONE rather than INVISIBLE, so a hidden field takes no layout space.
                visibility = if (it.visible) View.VISIBLE else View.GONE
            }
        }

        viewState.employmentFieldOfService?.let {
            binding.employmentFieldOfService.apply {
                hint = it.name
                selected = it.value?.title
                error = it.error
                // Same flow as the employment type field. The result listener matches this id
                // against "employmentFieldOfService".
                customClick = {
                    dispatch(ClaimScreenAction.ChooseSelectionField(it.name))
                    ClaimChoiceModalDialog.show(
                        parentFragmentManager,
                        ClaimChoiceModalDialog.ClaimChoiceData(
                            fieldId = it.id,
                            title = it.name,
                            choices = it.options.map { v -> v.title },
                            selected =
                                it.value?.title
                        )
                    )
                }
                visibility = if (it.visible) View.VISIBLE else View.GONE
            }
        }

        viewState.employmentExperienceLast?.let {
            binding.employmentExperienceLastTitle.apply {
                visibility = if (it.visible) View.VISIBLE else View.GONE
                text = it.name
            }
            binding.employmentExperienceLast.apply {
                (adapter as? FlexAdapter)?.replaceItemsAndNotify(it.buildFieldItems())
                visibility = if (it.visible) View.VISIBLE else View.GONE
            }

            binding.employmentExperienceLastError.apply {
                text = it.error
                // Both null and "" hide the label; any other text shows it.
                visibility = if (it.error.isNullOrEmpty().not()) View.VISIBLE else View.GONE
            }
        }

        viewState.employmentExperienceOverall?.let {
            binding.employmentExperienceOverallTitle.apply {
                // Only the title's visibility is updated here; its text is not set from the state.
                visibility = if (it.visible) View.VISIBLE else View.GONE
            }
            binding.employmentExperienceOverall.apply {
                (adapter as? FlexAdapter)?.replaceItemsAndNotify(it.buildFieldItems())
                visibility = if (it.visible) View.VISIBLE else View.GONE
            }

            binding.employmentExperienceOverallError.apply {
                text = it.error
                visibility = if (it.error.isNullOrEmpty().not()) View.VISIBLE else View.GONE
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The dialog returns its result under this key, with the payload under "choice_result".
        // The outer when has only an else branch, so it just selects on fieldId. A null result or
        // an unknown fieldId dispatches nothing.
        setFragmentResultListener("choice_result_listener") { _, bundle ->
            when (val result = bundle.getParcelable<ClaimChoiceModalDialog.ClaimChoiceResult>("choice_result")) {
                else -> when (result?.fieldId) {
                    "employmentType" -> {
                        // Maps the chosen title back to a constant by comparing titles; the first
                        // match wins. If no constant has that title, firstOrNull gives null and no
                        // Choice is dispatched.
                        val selectedObj = EmploymentType.values().firstOrNull {
                            it.title == result.selected
                        }

                        selectedObj?.let {
                            dispatch(ClaimScreenAction.Choice(result.fieldId, it))
                        }
                    }

                    "employmentFieldOfService" -> {
                        val selectedObj = EmploymentSphere.values().firstOrNull {
                            it.title == result.selected
                        }

                        selectedObj?.let {
                            dispatch(ClaimScreenAction.Choice(result.fieldId, it))
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds the adapter shared by both experience lists. It has one delegate for chips, one for
     * separators, and diff rules for both.
     */
    private fun createAdapter(): FlexAdapter {
        return createFlexAdapter {
            // The payload type decides which field a chip belongs to. ExperienceCurrentType chips
            // dispatch for "employmentExperienceLast" and ExperienceTotalType chips for
            // "employmentExperienceOverall". Any other payload leaves the recycled view untouched.
            val chipBinder: View.(ClaimChipViewData<*>) -> Unit = { data ->
                ItemClaimChipBinding.bind(this).apply {
                    when (data.data) {
                        is ExperienceCurrentType -> {
                            optionTitle.apply {
                                text = (data.data as ExperienceCurrentType).title
                                // The selected flag only swaps the background drawable; the text
                                // stays the same.
                                setBackgroundResource(
                                    if (data.selected) R.drawable.shape_claim_chip_selected
                                    else R.drawable.shape_claim_chip_default
                                )
                                // Set on every bind, so a recycled chip view always dispatches the
                                // value it currently shows.
                                setOnClickListener {
                                    dispatch(
                                        ClaimScreenAction.Choice(
                                            "employmentExperienceLast",
                                            data.data
                                        )
                                    )
                                }
                                // Screen readers get the same title as the visible text.
                                AccessibilityDescription.setDescription(
                                    this,
                                    (data.data as ExperienceCurrentType).title
                                )
                            }
                        }
                        is ExperienceTotalType -> {
                            optionTitle.apply {
                                text = (data.data as ExperienceTotalType).title
                                setBackgroundResource(
                                    if (data.selected) R.drawable.shape_claim_chip_selected
                                    else R.drawable.shape_claim_chip_default
                                )
                                setOnClickListener {
                                    dispatch(
                                        ClaimScreenAction.Choice(
                                            "employmentExperienceOverall",
                                            data.data
                                        )
                                    )
                                }
                                AccessibilityDescription.setDescription(
                                    this,
                                    (data.data as ExperienceTotalType).title
                                )
                            }
                        }
                        else -> Unit
                    }
                }
            }
            // Matches an item when ClaimChipViewData can be assigned to the item's runtime class.
            // An instance of ClaimChipViewData itself matches, and a null item never does.
            addLayoutDelegate(
                LayoutDelegate(
                    { item: Diffable<*>? ->
                        item?.javaClass?.isAssignableFrom(ClaimChipViewData::class.java) ?: false
                    },
                    HolderBinder { v, root ->
                        FlexHolder(FlexBinding<ClaimChipViewData<*>>().apply { bind(chipBinder) }, v, root)
                    },
                    R.layout.item_claim_chip
                )
            )
            // The separator's width is data.width.height2 taken as dp and converted to pixels. For
            // example, a height2 of 8 gives 8dp in pixels on this device.
            val separatorBinder: View.(HorizontalSeparatorItem) -> Unit = { data ->
                layoutParams.width = dpToPx(data.width.height2.toFloat(), requireContext())
            }
            addLayoutDelegate(
                LayoutDelegate(
                    { item: Diffable<*>? ->
                        item?.javaClass?.isAssignableFrom(HorizontalSeparatorItem::class.java) ?: false
                    },
                    HolderBinder { v, root ->
                        FlexHolder(FlexBinding<HorizontalSeparatorItem>().apply { bind(separatorBinder) }, v, root)
                    },
                    R.layout.horizontal_separator_holder
                )
            )
            // Items count as the same entry when their diffId values are equal.
            useItemsComparator { old: Diffable<*>, new: Diffable<*> -> old.diffId == new.diffId }
            // Contents count as unchanged when hash codes are equal. A chip is redrawn after a
            // selection change only if that change alters its hashCode.
            useContentsComparator { old: Diffable<*>, new: Diffable<*> -> old.hashCode() == new.hashCode() }
        }
    }

    /**
     * The inflater and container are not used; the binding delegate has already inflated the
     * layout.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    /**
     * The scope holder is built with the application context rather than the fragment's context.
     * Its client-job-data component serves as this screen's model source.
     */
    override fun provideFactory(): ViewModelSource<ClaimClientJobDataModel> {
        return ClaimScopeHolder(
            context = requireContext().applicationContext
        ).bind().clientJobDataComponent()
    }
}
