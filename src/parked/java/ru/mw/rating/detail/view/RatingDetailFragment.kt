/*
 * Shows a rating detail screen driven by a view model. Each ViewState passed to accept fills the
 * headers, a status icon, an optional banner, a list of help actions and a grouped list of
 * recommendations, and it can also show or hide an in-place dialog. Taps become RatingDetailScreen
 * actions that dispatchAction forwards to the view model, and the destinations it returns arrive
 * in navigate, which opens other screens. Two FlexAdapters split the lists: a field-held one for
 * action rows, and one built in onViewCreated for recommendations that accept later reaches
 * through the RecyclerView's adapter. accept relies on onViewCreated having set
 * ratingDetailContainer and both adapters.
 */
package ru.mw.rating.detail.view

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.drawable.Icon
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.kit.ui.widget.text.BodyText
import com.valrilix.kit.ui.widget.text.HeaderText
import hn.RecommendationItem
import hn.SectionItem
import pf.DialogBuilder
import ru.mw.R
import ru.mw.ViewIds.ViewId
import ru.mw.cards.list.presenter.item.SeparatorItem
import ru.mw.cards.brabeNor.brabeNorBind.view.hide
import ru.mw.cards.brabeNor.brabeNorBind.view.show
import ru.mw.common.rating.detail.screen.RatingDetailDestination
import ru.mw.common.rating.detail.screen.RatingDetailModel
import ru.mw.common.rating.detail.screen.RatingDetailScreen
import ru.mw.common.rating.detail.screen.ViewState
import ru.mw.common.rating.detail.screen.ViewState.State
import ru.mw.common.viewmodel.ViewModelFactory
import ru.mw.generic.QiwiViewModelFragment
import ru.mw.rating.detail.view.dialog.RatingRecommendationDetailModalDialog
import ru.mw.rating.form.view.UserRatingActivity
import ru.mw.utils.AppContextHolder
import ru.mw.utils.ImageLoader
import ru.mw.utils.Utils
import ru.mw.utils.asView.AsViewDialog
import ru.mw.utils.testing.setTestTag
import ru.mw.utils.ui.adapters.Diffable
import ru.mw.utils.ui.flex.FlexAdapter
import ru.mw.utils.ui.flex.flexAdapter
import ru.mw.widget.placeholder.ReflectionPlaceholderFrameLayout

class RatingDetailFragment : QiwiViewModelFragment<RatingDetailModel, ViewState, RatingDetailDestination>() {

    /**
     * The factory comes from the rating detail component of the account component, reached through
     * the application context holder.
     */
    override fun createViewModelFactory(): ViewModelFactory<RatingDetailModel> {
        return AppContextHolder.getContext().accountComponent.ratingDetailComponent()
    }

    /**
     * Adapter for the help action rows. It is created once per fragment instance, so it outlives
     * each view: it is attached in onViewCreated and detached in onDestroyView.
     */
    private val flexAdapter: FlexAdapter = flexAdapter {
        withSimpleHolder<ActionItem>(R.layout.icon_title_item) { data ->
            findViewById<ImageView>(ViewId.icon)
                .setImageIcon(Icon.createWithResource(this.context, data.iconId))
            findViewById<BodyText>(ViewId.title)
                .text = data.title
            // The click goes through onItemClick to the item's own listener, so each ActionItem
            // decides what a tap does.
            setOnClickListener { onItemClick(data, it) }
            findViewById<BodyText>(ViewId.title).setTestTag(data.title)
        }
        // Rows are matched by getDiffId, which is the title, so two actions with the same title
        // count as the same row when diffing.
        areItemsTheSame { old, diffable -> old.getDiffId() == diffable.getDiffId() }
        areContentsTheSame { old, diffable -> old.hashCode() == diffable.hashCode() }
        build()
    }

    /**
     * Host view for AsViewDialog. It is lateinit, so reading it before onViewCreated throws
     * UninitializedPropertyAccessException.
     */
    lateinit var ratingDetailContainer: FrameLayout

    /**
     * Inflating with a null root means the root's XML layout params are not resolved against the
     * container; the lint warning for that is suppressed.
     */
    @SuppressLint("InflateParams")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.rating_detail_fragment, null)

    override fun onDestroyView() {
        // Clearing the adapter cuts the link between the fragment-scoped adapter and the
        // RecyclerView of the view being destroyed.
        view?.findViewById<RecyclerView>(ViewId.action_item_recycler_view)?.adapter = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        ratingDetailContainer = view.findViewById(R.id.rating_detail_container)

        // Both the app bar back button and the one on the loading placeholder send the same Back
        // action.
        requireView().findViewById<ImageButton>(ViewId.back_button)
            .setOnClickListener(this::onBackButtonClick)
        requireView().findViewById<ImageButton>(ViewId.back_button_placeholder)
            .setOnClickListener(this::onPlaceholderBackClick)

        with (requireView().findViewById<RecyclerView>(ViewId.action_item_recycler_view)) {
            adapter = flexAdapter
            layoutManager = LinearLayoutManager(context)
        }

        // This adapter is not stored in a field. accept gets it back by casting the RecyclerView's
        // adapter to FlexAdapter.
        requireView().findViewById<RecyclerView>(ViewId.rating_recommendation_list).apply {
            layoutManager = LinearLayoutManager(this@RatingDetailFragment.context)
            adapter = flexAdapter {
                withSimpleHolder<RecommendationItem>(R.layout.rating_recommendation_data_item) { item ->
                    findViewById<BodyText>(ViewId.rating_recommendation_title)
                        .text = item.title

                    // A null status, a null detail and an empty detail all hide the line. The
                    // explicit hide matters because holders are reused: without it, a row would
                    // keep the detail a previous item made visible.
                    if (item.status?.detail?.isNotEmpty() == true) {
                        findViewById<BodyText>(ViewId.rating_recommendation_status_detail)
                            .text = item.status.detail
                        findViewById<BodyText>(ViewId.rating_recommendation_status_detail)
                            .show()
                    } else {
                        findViewById<BodyText>(ViewId.rating_recommendation_status_detail)
                            .hide()
                    }

                    findViewById<BodyText>(ViewId.rating_recommendation_state)
                        .text = when (item.state) {
                            State.OK -> "В норме"
                            State.EXCEEDED -> "Нарушено"
                        }

                    // Visibility follows whether a hint exists. Text and click listener are set
                    // only when it does, so a hidden hint view may keep stale text, but it is not
                    // shown.
                    findViewById<BodyText>(ViewId.rating_recommendation_hint)
                        .isVisible = item.hint != null

                    if (item.hint != null) {
                        findViewById<BodyText>(ViewId.rating_recommendation_hint)
                            .apply {
                                text = item.hint.title
                                setOnClickListener { onLinkClick(item, it) }
                            }
                    }

                    findViewById<BodyText>(ViewId.rating_recommendation_state)
                        .setTextColor(when (item.state) {
                            // OK is colored green and EXCEEDED red, resolved from resources
                            // through the fragment's context.
                            State.OK -> ContextCompat.getColor(requireContext(), R.color.greenOkColor)
                            State.EXCEEDED -> ContextCompat.getColor(requireContext(), R.color.redErrorColor)
                        })

                    findViewById<BodyText>(ViewId.rating_recommendation_title)
                        .setTestTag(item.title)

                    findViewById<BodyText>(ViewId.rating_recommendation_state)
                        .setTestTag(item.state.toString())
                }

                // Section headers carry only a title and take no clicks.
                withSimpleHolder<SectionItem>(R.layout.rating_recommendation_data_title) { item ->
                    findViewById<BodyText>(ViewId.rating_recommendation_section_title_text)
                        .text = item.title
                }

                build()
            }
        }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onBackButtonClick(view: View) {
        // Back is not handled here. The view model decides, and navigate acts when it emits
        // RatingDetailDestination.Back.
        dispatchAction(RatingDetailScreen.Back)
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onPlaceholderBackClick(view: View) {
        dispatchAction(RatingDetailScreen.Back)
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onHelpClick(view: View) {
        dispatchAction(RatingDetailScreen.Help)
    }
    @Suppress("UNUSED_PARAMETER")
    private fun onBannerClick(view: View) {
        dispatchAction(RatingDetailScreen.RatingForm)
    }

    private fun onItemClick(data: ActionItem, view: View) {
        data.listener.onClick(view)
    }

    /**
     * Row model for the action list. Its diff identity is the title, and the click behaviour
     * travels with the item as a listener.
     */
    class ActionItem(
        val title: String,
        val iconId: Int,
        val listener: View.OnClickListener
    ) : Diffable<String> {

        override fun getDiffId(): String {
            return title
        }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onLinkClick(item: RecommendationItem, view: View) {
        // Dispatches only when a hint exists; the bind code attaches this listener only in that
        // case.
        item.hint?.let { dispatchAction(RatingDetailScreen.Link(item.title, it)) }
    }

    override fun accept(viewState: ViewState) {
        super.accept(viewState)

        // isInProgress is compared with false, so null is treated like true: the content and app
        // bar are hidden, the placeholder is shown, and the status bar takes the white background
        // color instead of orange.
        if (viewState.isInProgress == false) {
            requireView().findViewById<LinearLayout>(ViewId.container).visibility = View.VISIBLE
            requireView().findViewById<FrameLayout>(ViewId.rating_detail_appbar).visibility = View.VISIBLE
            requireView().findViewById<ReflectionPlaceholderFrameLayout>(ViewId.placeholder_container).visibility = View.GONE
            Utils.setStatusBarColor(activity, R.color.orange_50)
        } else {
            requireView().findViewById<LinearLayout>(ViewId.container).visibility = View.GONE
            requireView().findViewById<FrameLayout>(ViewId.rating_detail_appbar).visibility = View.GONE
            requireView().findViewById<ReflectionPlaceholderFrameLayout>(ViewId.placeholder_container).visibility = View.VISIBLE
            Utils.setStatusBarColor(activity, R.color.whiteContentBackgroundColor)
        }

        requireView().findViewById<HeaderText>(ViewId.rating_detail_screen_title).text = viewState.title
        requireView().findViewById<TextView>(ViewId.rating_detail_screen_subtitle).text = viewState.subtitle

        // Only HelpAction entries become rows, each with the help icon and a listener that sends
        // Help. A null actions list leaves the adapter's current rows in place, while a list with
        // no help actions clears them.
        viewState.actions?.mapNotNull {
            it as? ViewState.Action.HelpAction
        }?.mapNotNull {
            ActionItem(
                title = it.title,
                iconId = R.drawable.ic_help,
                listener = View.OnClickListener { view ->
                    onHelpClick(view)
                }
            )
        }?.let { flexAdapter.setItems(it) }

        requireView().findViewById<HeaderText>(ViewId.status_title).text = viewState.statusTitle

        // load icon img
        ImageLoader.get()
            .load(viewState.iconUrl)
            .placeholder(R.drawable.orange_circle)
            .error(R.drawable.orange_circle)
            .into(requireView().findViewById<ImageView>(ViewId.rating_image))

        // A null banner is handled like BannerHidden: the description is shown, the banner is
        // hidden and its click listener removed, so a hidden banner cannot start RatingForm.
        when (val banner = viewState.banner) {
            is ViewState.Banner.BannerHidden,
            null -> {
                requireView().findViewById<TextView>(ViewId.status_description).text = viewState.statusDescription
                requireView().findViewById<TextView>(ViewId.status_description).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(ViewId.rating_form_banner).visibility = View.GONE
                requireView().findViewById<LinearLayout>(ViewId.rating_form_banner).setOnClickListener(null)
            }
            is ViewState.Banner.BannerVisible -> {
                requireView().findViewById<TextView>(ViewId.status_description).visibility = View.GONE
                requireView().findViewById<LinearLayout>(ViewId.rating_form_banner).visibility = View.VISIBLE
                requireView().findViewById<BodyText>(ViewId.rating_form_banner_title).text = banner.title
                requireView().findViewById<BodyText>(ViewId.rating_form_banner_description).text = banner.description
                requireView().findViewById<LinearLayout>(ViewId.rating_form_banner).setOnClickListener(this::onBannerClick)
            }
        }

        requireView().findViewById<HeaderText>(ViewId.rating_detail_bottom_recommendations_title)
            .text = viewState.bottomTitle

        requireView().findViewById<HeaderText>(ViewId.rating_detail_bottom_description_title)
            .text = viewState.bottomDescriptionTitle

        requireView().findViewById<BodyText>(ViewId.rating_detail_bottom_description_text)
            .text = viewState.bottomDescriptionText

        // Each group becomes a separator, a section title and its items. For example, groups A
        // with two items and B with one give [Sep, A, a1, a2, Sep, B, b1]; removing index 0 leaves
        // six entries starting with A. The emptiness check keeps removeAt from failing when there
        // are no groups.
        val items = mutableListOf<Diffable<*>>()
        viewState.bottomRecommendations?.forEach { info ->
            items.add(SeparatorItem(SeparatorItem.SeparatorHeight.H28))
            items.add(SectionItem(title = info.title))
            items.addAll(info.items.map {
                RecommendationItem(title = it.title, status = it.status, state = it.state, hint = it.hint)
            })
        }
        // the list starts with a section, not with a spacer
        items.takeIf { it.isNotEmpty() }
            ?.removeAt(0)

        (requireView().findViewById<RecyclerView>(ViewId.rating_recommendation_list).adapter as FlexAdapter)
            .setItems(items)

        // A null dialogState leaves any current dialog as it is; an empty one hides it; otherwise
        // a dialog is built from title, message and the buttons that are present, with missing
        // text becoming empty strings.
        viewState.dialogState?.let { displayDialogState ->
            if (displayDialogState.isEmpty()) {
                AsViewDialog(ratingDetailContainer).hide()
            } else {
                val dialog = DialogBuilder()
                    .setTitle(displayDialogState.title ?: "")
                    .setMessage(displayDialogState.message ?: "")
                    .run {
                        // Each button is added only if present; the elvis branch returns the
                        // builder unchanged so the chain goes on.
                        displayDialogState.negativeButton?.let {
                            // A click hides the dialog first, then passes the button's optional
                            // action to the view model.
                            setNegativeButton(it.title) { _, dialogAsView ->
                                dialogAsView.hide()
                                it.action?.let {
                                    this@RatingDetailFragment.viewModel.handleAction(it)
                                }
                            }
                        } ?: run {
                            this
                        }
                    }
                    .run {
                        displayDialogState.positiveButton?.let {
                            setPositiveButton(it.title) { _, dialogAsView ->
                                dialogAsView.hide()
                                it.action?.let {
                                    this@RatingDetailFragment.viewModel.handleAction(it)
                                }
                            }
                        } ?: run {
                            this
                        }
                    }
                // While the dialog is shown, content, app bar and placeholder are all hidden; the
                // next state's isInProgress check at the top of accept sets them again.
                AsViewDialog(ratingDetailContainer).show(dialog)

                requireView().findViewById<LinearLayout>(ViewId.container).visibility = View.GONE
                requireView().findViewById<FrameLayout>(ViewId.rating_detail_appbar).visibility = View.GONE
                requireView().findViewById<ReflectionPlaceholderFrameLayout>(ViewId.placeholder_container).visibility = View.GONE
            }
        }
    }


    /**
     * super.navigate runs first, then four destination types are handled here; any other
     * destination gets only the base handling.
     */
    override fun navigate(destination: RatingDetailDestination) {
        super.navigate(destination)
        destination.also {
            // Back casts the host to RatingDetailActivity and calls its super back handling, so
            // hosting this fragment in another activity would throw ClassCastException.
            if (it is RatingDetailDestination.Faq) {
                requireActivity().startActivity(Intent(requireActivity(), RatingFaqActivity::class.java))
            } else if (it is RatingDetailDestination.Back) {
                (requireActivity() as RatingDetailActivity).callSuperOnBackPressed()
            } else if (it is RatingDetailDestination.RatingForm) {
                UserRatingActivity.launch(requireActivity())
            } else if (it is RatingDetailDestination.Recommendation) {
                // The recommendation is shown in a modal dialog through the parent fragment
                // manager, not in a new activity.
                RatingRecommendationDetailModalDialog.show(parentFragmentManager, it.recommendation)
            }
        }
    }

    /**
     * The single path from UI events to the view model: button, banner, link and action-row clicks
     * all end here.
     */
    fun dispatchAction(action: RatingDetailScreen) {
        viewModel.handleAction(action)
    }
}
