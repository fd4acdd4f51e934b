/*
 * Shows a bottom-sheet guide built from a PelneLinGuide passed in the fragment arguments.
 * buildItems turns the guide into a flat list of view-data and spacer items, and the flex adapter
 * maps each view-data class to its layout and binds its HTML text. Injection happens in the
 * constructor, so analytics is ready by the time getContentView reports the popup as shown;
 * onDestroy reports it hidden. The more button posts a fragment result before dismissing, while
 * the start button only dismisses.
 */
package ru.mw.pelnelin.dialog

import android.view.LayoutInflater
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.LinearLayoutManager
import javax.inject.Inject
import ru.mw.R
import ru.mw.cards.list.presenter.item.SeparatorItem
import ru.mw.databinding.ItemPelneLinGuideHeaderBinding
import ru.mw.databinding.ItemPelneLinGuideLogoBinding
import ru.mw.databinding.ItemPelneLinGuideStepBinding
import ru.mw.databinding.ItemPelneLinGuideTitleBinding
import ru.mw.databinding.ModalPelneLinGuideBinding
import ru.mw.fragments.modal.ModalBottomDialog
import ru.mw.pelnelin.analytics.PelneLinAnalytics
import ru.mw.pelnelin.data.entity.PelneLinGuide
import ru.mw.pelnelin.di.PelneLinScopeHolder
import ru.mw.utils.ui.adapters.Diffable
import ru.mw.utils.ui.flex.FlexAdapter
import ru.mw.utils.ui.flex.flexAdapter
import ru.mw.utils.ui.flex.withSimpleHolder
import ru.mw.utils.ui.setHtmlText

class PelneLinGuideModalDialog : ModalBottomDialog() {

    @Inject
    lateinit var analytics: PelneLinAnalytics

    private val adapter: FlexAdapter = flexAdapter {
        // The logo holder ignores the item's resId and always sets the same drawable.
        withSimpleHolder<PelneLinGuideLogoViewData>(R.layout.item_soft_pos_guide_logo) {
            ItemPelneLinGuideLogoBinding.bind(this).apply {
                logo.setImageResource(R.drawable.ic_soft_pos_logo)
            }
        }
        withSimpleHolder<PelneLinGuideHeaderViewData>(R.layout.item_soft_pos_guide_header) { data ->
            ItemPelneLinGuideHeaderBinding.bind(this).apply {
                headerTitle.setHtmlText(data.title)
                headerSubtitle.setHtmlText(data.subtitle)
            }
        }
        withSimpleHolder<PelneLinGuideTitleViewData>(R.layout.item_soft_pos_guide_title) { data ->
            ItemPelneLinGuideTitleBinding.bind(this).apply {
                stepsTitle.setHtmlText(data.title)
            }
        }
        withSimpleHolder<PelneLinGuideStepViewData>(R.layout.item_soft_pos_guide_step) { data ->
            ItemPelneLinGuideStepBinding.bind(this).apply {
                step.setHtmlText(data.step)
            }
        }
        addSpaceSeparator()
    }

    init {
        // Runs during construction, so the lateinit analytics field is set before any lifecycle
        // callback reads it.
        PelneLinScopeHolder().bind().injectGuideDialog(this)
    }

    override fun getContentView(): View {
        analytics.showHelpPopup()
        return ModalPelneLinGuideBinding.inflate(LayoutInflater.from(requireContext())).apply {
            // The dialog must be created through newInstance; without ARG_GUIDE in the arguments
            // this line throws.
            val guide = requireArguments().getParcelable<PelneLinGuide>(ARG_GUIDE)!!
            startButton.setText(guide.startButton)
            moreButton.setText(guide.moreButton)
            startButton.setOnClickListener { onStartClicked() }
            moreButton.setOnClickListener { onMoreClicked() }
            guideList.adapter = adapter
            guideList.layoutManager = LinearLayoutManager(context)
            guideList.setHasFixedSize(true)
            // The list is rebuilt from the guide each time the content view is created, replacing
            // any earlier items.
            adapter.replaceItemsAndNotify(buildItems(guide))
        }.root
    }

    override fun onDestroy() {
        super.onDestroy()
        analytics.hideHelpPopup()
    }

    override fun calculateMaxHeight(): Int {
        return -1
    }

    private fun onStartClicked() {
        dismiss()
    }

    private fun onMoreClicked() {
        // The result is set before dismiss, so a listener registered for REQUEST_KEY receives
        // MORE_KEY = true. Closing through the start button sends no result at all.
        setFragmentResult(REQUEST_KEY, bundleOf(MORE_KEY to true))
        dismiss()
    }

    /**
     * Order is spacer, logo, taller spacer, header, spacer, steps title, small spacer, then one
     * item per step with no spacers between steps. For example, a guide with 3 steps yields 7
     * fixed items plus 3 step items, 10 in total.
     */
    private fun buildItems(guide: PelneLinGuide): List<Diffable<*>> {
        val list = mutableListOf<Diffable<*>>()
        val separator = SeparatorItem.SeparatorHeight.H20
        list.add(SeparatorItem(separator))
        list.add(PelneLinGuideLogoViewData())
        list.add(SeparatorItem(SeparatorItem.SeparatorHeight.H28))
        list.add(PelneLinGuideHeaderViewData(guide.title, guide.subtitle))
        list.add(SeparatorItem(separator))
        list.add(PelneLinGuideTitleViewData(guide.stepsTitle))
        list.add(SeparatorItem(SeparatorItem.SeparatorHeight.H4))
        list.addAll(guide.steps.map {
            PelneLinGuideStepViewData(it)
        })
        return list
    }

    /**
     * Each view-data class uses its data-class toString as the diff id, so the id changes whenever
     * any field changes. Two steps with identical text share the same id.
     */
    data class PelneLinGuideLogoViewData(val resId: Int = R.drawable.ic_soft_pos_logo) : Diffable<String> {
        override fun getDiffId(): String {
            return toString()
        }
    }

    data class PelneLinGuideHeaderViewData(val title: String, val subtitle: String) : Diffable<String> {
        override fun getDiffId(): String {
            return toString()
        }
    }

    data class PelneLinGuideTitleViewData(val title: String) : Diffable<String> {
        override fun getDiffId(): String {
            return toString()
        }
    }

    data class PelneLinGuideStepViewData(val step: String) : Diffable<String> {
        override fun getDiffId(): String {
            return toString()
        }
    }

    companion object {
        private const val ARG_GUIDE = "SOFT_POS_GUIDE"
        const val REQUEST_KEY = "SOFT_POS_GUIDE_REQUEST"
        const val MORE_KEY = "SOFT_POS_GUIDE_MORE"

        /**
         * The guide is stored in the arguments bundle, so it survives fragment recreation and is
         * read back in getContentView.
         */
        fun newInstance(guide: PelneLinGuide): PelneLinGuideModalDialog {
            val dialog = PelneLinGuideModalDialog()
            dialog.arguments = bundleOf(ARG_GUIDE to guide)
            return dialog
        }
    }
}
