/*
 * Renders the simplified identification screen from view states pushed by SimpleIdentWaysViewModel
 * and forwards user input back to it. The view model factory comes from the scope component,
 * configured with the screen type and origin taken from the host activity's intent. Each accept
 * call paints either the normal header or an error block with two buttons, then both
 * identification cards and the support link. Clicks on cards and buttons send their attached
 * actions to onAction, and destinations either close the activity or navigate by a string key.
 */
package ru.mw.identification.simpleidentways.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.mw.common.identification.simpleIdentWays.viewmodel.Destination
import ru.mw.common.identification.simpleIdentWays.viewmodel.SimpleIdentAction
import ru.mw.common.identification.simpleIdentWays.viewmodel.SimpleIdentWaysViewModel
import ru.mw.common.identification.simpleIdentWays.viewmodel.ViewState
import ru.mw.common.viewmodel.ActionableButton
import ru.mw.common.viewmodel.ActionableCard
import ru.mw.common.viewmodel.ViewModelFactory
import ru.mw.downgradeidentification.R
import ru.mw.downgradeidentification.databinding.FragmentSimpleIdentWaysBinding
import ru.mw.generic.QiwiViewModelFragmentV2
import ru.mw.identification.simpleidentways.di.SimpleIdentScopeHolder
import ru.mw.navigation.navigateFromFragment
import ru.mw.utils.ImageLoader

/**
 * Основной экран для упрощенной идентификации
 */
class SimpleIdentWaysFragment : QiwiViewModelFragmentV2<SimpleIdentWaysViewModel, ViewState, Destination>() {

    private val binding by viewBinding(FragmentSimpleIdentWaysBinding::class.java)

    /**
     * Lazy, so the extra is read from the activity intent on first use; it is null if the fragment
     * has no activity or the extra is absent.
     */
    private val screenType: String? by lazy {
        activity?.intent?.getStringExtra(SimpleIdentWaysActivity.SCREEN_TYPE_EXTRA)
    }

    private val startsFrom: String? by lazy {
        activity?.intent?.getStringExtra(SimpleIdentWaysActivity.STARTS_FROM_EXTRA)
    }

    override fun createViewModelFactory(): ViewModelFactory<SimpleIdentWaysViewModel> {
        // Binds the holder's component after the host activity may have unbound it on a fresh
        // start; startsFrom!! throws if the intent lacked that extra.
        val component = SimpleIdentScopeHolder(requireContext().applicationContext)
            .bind()
        return component.simpleIdentWaysBuilder()
            .screenType(screenType)
            .startsFrom(startsFrom!!)
            .build()
    }

    override fun accept(viewState: ViewState) {
        // A null loading flag leaves the current loading state untouched.
        viewState.loading?.let {
            showLoading(it)
        }
        // An error block takes precedence: when it is present, the icon and title block of the
        // state are ignored.
        if (viewState.errorBlock == null) {
            viewState.icon?.let { icon ->
                ImageLoader.get().load(icon)
                    .g(R.drawable.orange_circle)
                    .C(R.drawable.orange_circle)
                    .into(binding.icon)
            }
            viewState.titleBlock?.let { titleBlock ->
                binding.title.text = titleBlock.title
                binding.subtitle.text = titleBlock.subtitle
            }
        } else {
            viewState.errorBlock?.let { errorBlock ->
                binding.waysContainer.visibility = View.GONE
                // Shrinks the icon to its minimum size before the error image is shown.
                binding.icon.layoutParams.width = binding.icon.minimumWidth
                binding.icon.layoutParams.height = binding.icon.minimumHeight
                binding.icon.setImageResource(R.drawable.ic_error_circle)
                binding.title.text = errorBlock.title
                binding.subtitle.text = errorBlock.subtitle
                // Both buttons become visible even when the matching button data is null, in which
                // case their text and listener stay as they were.
                binding.brandButton.visibility = View.VISIBLE
                viewState.primaryButton?.let { primaryButton ->
                    binding.brandButton.setText(primaryButton.text)
                    binding.brandButton.setOnClickListener { primaryButton.onButtonClicked() }
                }
                binding.simpleButton.visibility = View.VISIBLE
                viewState.secondaryButton?.let { secondaryButton ->
                    binding.simpleButton.setText(secondaryButton.text)
                    binding.simpleButton.setOnClickListener { secondaryButton.onButtonClicked() }
                }
            }
        }
        // Cards are filled whether or not an error block is shown, and a null card keeps its
        // earlier contents.
        viewState.simpleIdentificationCard?.let { firstCard ->
            binding.simpleIdentCard.icon.setImageResource(R.drawable.ic_identification_simple)
            binding.simpleIdentCard.title.text = firstCard.title
            binding.simpleIdentCard.subtitle.text = firstCard.subtitle
            binding.simpleIdentCard.container.setOnClickListener { firstCard.onCardClicked() }
        }
        viewState.esiaCard?.let { secondCard ->
            binding.esiaCard.icon.setImageResource(R.drawable.ic_esia_logo)
            binding.esiaCard.title.text = secondCard.title
            binding.esiaCard.subtitle.text = secondCard.subtitle
            binding.esiaCard.container.setOnClickListener { secondCard.onCardClicked() }
        }
        // The support listener is set again on every state.
        binding.support.setOnClickListener {
            viewModel().onAction(SimpleIdentAction.Support)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_simple_ident_ways, container, false)
    }

    override fun onNavigation(destination: Destination) {
        // Destinations other than the three below get only the superclass handling.
        super.onNavigation(destination)
        when (destination) {
            Destination.Finish -> requireActivity().finish()
            Destination.Identification -> navigateFromFragment("IDENTIFICATION")
            Destination.Esia -> navigateFromFragment("ESIA")
            else -> {}
        }
    }

    private fun showLoading(show: Boolean) {
        // Loading hides the content and both buttons. Ending it restores only the content, so the
        // buttons stay hidden until an error state shows them again.
        if (show) {
            binding.brandButton.visibility = View.GONE
            binding.simpleButton.visibility = View.GONE
            binding.content.visibility = View.GONE
            binding.loader.progressBar.visibility = View.VISIBLE
        } else if (!show) {
            binding.content.visibility = View.VISIBLE
            binding.loader.progressBar.visibility = View.GONE
        }
    }

    /**
     * Both extensions send the action attached to the clicked button or card to the view model.
     */
    private fun ActionableButton.onButtonClicked() {
        viewModel().onAction(action)
    }

    private fun ActionableCard.onCardClicked() {
        viewModel().onAction(action)
    }
}
