/*
 * Shows personal data rows for confirmation with two buttons, or an error stub when the view state
 * flags an error. The view model comes from IdentificationDataConfirmationScopeHolder. The
 * fragment sends OnResumeAction on every resume and forwards button and toolbar navigation taps as
 * actions. accept renders each MyDataConfirmationViewState, and handleDestination maps each
 * MyDataConfirmationAction2 to finishing the activity, starting another activity or a named route.
 * Rows go through a flex adapter whose single delegate handles PersonalDataDiffable items.
 */
package ru.mw.identification.identificationKZ.full.mydata.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import app.personaldata.PersonalDataDiffable
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.mw.common.identification.identificationKZ.full.myDataConfirmation.MyDataConfirmationAction
import ru.mw.common.identification.identificationKZ.full.myDataConfirmation.MyDataConfirmationAction2
import ru.mw.common.identification.identificationKZ.full.myDataConfirmation.MyDataConfirmationViewModel
import ru.mw.common.identification.identificationKZ.full.myDataConfirmation.MyDataConfirmationViewState
import ru.mw.common.identification.identificationWays.analytics.IdentificationInfoForAnalytics
import ru.mw.common.viewmodel.ActionableButton
import ru.mw.common.viewmodel.ViewModelSource
import ru.mw.downgradeidentification.R
import ru.mw.downgradeidentification.databinding.FragmentMyDataConfirmationBinding
import ru.mw.downgradeidentification.databinding.ItemPersonalDataBinding
import ru.mw.generic.QiwiViewModelFragmentV2
import ru.mw.identification.identificationKZ.full.claim.view.EvviVanFullReplicatedActivity
import ru.mw.identification.identificationKZ.full.mydata.di.IdentificationDataConfirmationScopeHolder
import ru.mw.identification.identificationways.view.IdentificationWaysActivity
import ru.mw.navigation.navigateFromFragment
import ru.mw.utils.ui.adapters.Diffable
import ru.mw.utils.ui.adapters.LayoutDelegate
import ru.mw.utils.ui.adapters.ViewHolder
import ru.mw.utils.ui.flex.FlexBinding
import ru.mw.utils.ui.flex.FlexHolder
import ru.mw.utils.ui.flex.createFlexAdapter

class MyDataConfirmationFragment : QiwiViewModelFragmentV2<MyDataConfirmationViewModel, MyDataConfirmationViewState, MyDataConfirmationAction2>() {

    private val binding: FragmentMyDataConfirmationBinding by viewBinding(CreateMethod.BIND)
    /**
     * The only delegate lets PersonalDataMatcher pick items, inflates item_personal_data for them
     * and fills rows with PersonalDataBinder.bind through PersonalDataHolderFactory.
     */
    private val flexAdapter = createFlexAdapter {
        addLayoutDelegate(
            LayoutDelegate<Diffable<*>>(
                PersonalDataMatcher,
                PersonalDataHolderFactory(PersonalDataBinder::bind),
                R.layout.item_personal_data
            )
        )
    }

    override fun onResume() {
        super.onResume()
        // Sent on every resume, including a return from the activities started in
        // handleDestination.
        viewModel.send(MyDataConfirmationAction.OnResumeAction)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is attached here, once the view exists, because the binding delegate binds
        // to the inflated view.
        binding.personalDataContainer.adapter = flexAdapter
        binding.toolbar.setOnMenuItemClickListener { this.onMenuItemClick(it) }
        binding.toolbar.setNavigationOnClickListener { this.onNavigationClick(it) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_my_data_confirmation, container, false)
    }

    override fun provideFactory(): ViewModelSource<MyDataConfirmationViewModel> {
        return IdentificationDataConfirmationScopeHolder(requireContext().applicationContext).bind()
    }

    override fun accept(viewState: MyDataConfirmationViewState) {
        viewState.mainButton?.let {
            binding.continueIdent.setText(it.title)
            binding.continueIdent.setOnClickListener { view -> onPrimaryClick(view, it) }
        }
        viewState.backButton?.let {
            binding.errorOnData.setText(it.title)
            binding.errorOnData.setOnClickListener { view -> onBackClick(view, it) }
        }
        // isError is compared with true, so null counts as no error. In the error case, title and
        // subtitle go to the stub's own views and the list is left untouched.
        if (viewState.isError == true) {
            binding.errorStub.visibility = View.VISIBLE
            viewState.title?.let { binding.errorTitle.text = it }
            viewState.subtitle?.let { binding.errorSubtitle.text = it }
        } else {
            binding.errorStub.visibility = View.GONE
            viewState.title?.let { binding.title.text = it }
            // A null second element becomes an empty string, so a pair of a title and null yields
            // a row with empty data text. A null list skips setItems and keeps the previous rows.
            viewState.personalDataWithHint?.map { PersonalDataDiffable(it.first, it.second ?: "") }?.let { flexAdapter.setItems(it) }
        }
    }

    override fun handleDestination(destination: MyDataConfirmationAction2) {
        super.handleDestination(destination)
        // Retry finishes the host activity and Cancel launches EvviVanFullReplicatedActivity.
        // Confirm goes through the MY_DATA route, and Back reopens identification ways with the
        // "full" argument and the kz_identification analytics tag.
        when (destination) {
            MyDataConfirmationAction2.Retry -> requireActivity().finish()
            MyDataConfirmationAction2.Cancel -> {
                EvviVanFullReplicatedActivity.launch(requireContext())
            }
            MyDataConfirmationAction2.Confirm -> navigateFromFragment("MY_DATA")
            MyDataConfirmationAction2.Back -> IdentificationWaysActivity.start(requireContext(), "full", IdentificationInfoForAnalytics("kz_identification", ""))
        }
    }

    private fun onPrimaryClick(view: View, button: ActionableButton<MyDataConfirmationAction>) {
        viewModel.send(button.action)
    }

    private fun onBackClick(view: View, button: ActionableButton<MyDataConfirmationAction>) {
        viewModel.send(button.action)
    }

    private fun onMenuItemClick(item: MenuItem?): Boolean {
        return true
    }

    /**
     * The navigation icon does not close the screen itself; it sends ClickClose and leaves the
     * outcome to the destination the view model emits.
     */
    private fun onNavigationClick(view: View?) {
        viewModel.send(MyDataConfirmationAction.ClickClose)
    }

    object PersonalDataBinder {
        /**
         * Creates an item binding over the row view on each call and copies the model's title and
         * data into it.
         */
        fun bind(view: View, model: PersonalDataDiffable) {
            val binding = ItemPersonalDataBinding.bind(view)
            binding.title.text = model.dataTitle
            binding.data.text = model.data
        }
    }

    /**
     * Accepts a non-null input whose runtime class is PersonalDataDiffable or one of its
     * supertypes, checked with isAssignableFrom; null is rejected.
     */
    object PersonalDataMatcher : LayoutDelegate.Predicate2<Diffable<*>?> {
        override fun test(input: Diffable<*>?): Boolean = input.isPersonalData()

        private fun Any?.isPersonalData(): Boolean = this != null && this::class.java.isAssignableFrom(PersonalDataDiffable::class.java)
    }

    private class PersonalDataHolderFactory(
        private val binder: (View, PersonalDataDiffable) -> Unit
    ) : LayoutDelegate.HolderBinder<Diffable<*>> {

        /**
         * Each holder gets its own FlexBinding typed to PersonalDataDiffable and carrying the
         * factory's binder, wrapped in a FlexHolder with the row view and parent.
         */
        override fun createHolder(
            view: View,
            viewGroup: ViewGroup
        ): ViewHolder<out Diffable<*>> {
            val flexBinding =
                FlexBinding<PersonalDataDiffable>()
                    .apply {
                        setBinder(this@PersonalDataHolderFactory.binder)
                    }
            return FlexHolder(
                flexBinding,
                view, viewGroup
            )
        }
    }
}
