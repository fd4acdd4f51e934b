/*
 * Renders the status screen's view state and carries out the presenter's commands to open a link
 * or close the screen. Clicks on the close and main buttons go to the presenter, which answers
 * with close or openUrl calls. The layout is inflated in onCreateView, and the binding attaches to
 * that view.
 */
package ru.mw.pelnelin.status.view

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.mw.R
import ru.mw.databinding.FragmentPelneLinStatusBinding
import ru.mw.generic.QiwiPresenterControllerFragment
import ru.mw.pelnelin.di.PelneLinScopeHolder
import ru.mw.pelnelin.status.presenter.StatusPresenter
import ru.mw.utils.ui.setVisible
import softposdi.PelneLinComponent

class PelneLinStatusFragment : QiwiPresenterControllerFragment<PelneLinComponent, StatusPresenter>(), StatusView {

    /**
     * Binds to the view inflated in onCreateView, so the layout must match
     * FragmentPelneLinStatusBinding.
     */
    private val binding: FragmentPelneLinStatusBinding by viewBinding(CreateMethod.BIND)

    override fun accept(viewState: ViewState) {
        binding.title.text = viewState.title
        binding.subTitle.text = viewState.subtitle
        binding.button.setText(viewState.buttonText)

        // Exactly one of the clock and the image is shown, because the sealed state is either
        // Waiting or Disabled.
        binding.statusClock.setVisible(viewState is ViewState.Waiting)
        binding.statusImage.setVisible(viewState is ViewState.Disabled)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.closeButton.setOnClickListener { presenter.onCloseClicked() }
        binding.button.setOnClickListener { presenter.onOpenUrlClicked() }
    }

    override fun openUrl(url: String) {
        // If no installed app handles ACTION_VIEW for this URI, startActivity throws
        // ActivityNotFoundException.
        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        startActivity(browserIntent)
    }

    /**
     * Finishes the whole host activity, not only this fragment.
     */
    override fun close() = requireActivity().finish()

    override fun onCreateNonConfigurationComponent(): PelneLinComponent = PelneLinScopeHolder().bind().statusComponent()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_soft_pos_status, container, false)
    }
}
