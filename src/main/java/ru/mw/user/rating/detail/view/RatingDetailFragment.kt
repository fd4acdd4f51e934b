/*
 * Shows a user's rating detail screen, driven by a view model that emits RatingDetailState and
 * destinations. Clicks, the back buttons and system back become RatingDetailAction values sent to
 * that model. Each state passed to accept redraws the whole screen: loading placeholder or
 * content, header texts, image, form banner, one FAQ button row, grouped recommendations and an
 * optional alert dialog. Destinations from the model are mapped to navigation, finishing the
 * activity, relaunching the rating activity or opening a recommendation detail dialog. The view
 * comes from the binding delegate, so onViewCreated must run before any accept call touches the
 * binding or the container.
 */
package ru.mw.user.rating.detail.view

import android.graphics.drawable.Icon
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.addCallback
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import alert.dialog.AlertDialogBuilder
import recommendations.RecommendationDataItem
import recommendations.RecommendationDataTitle
import resources.R
import ru.mw.cards.list.presenter.item.SeparatorItem
import ru.mw.common.rating.detail.screen.RatingDetailAction
import ru.mw.common.rating.detail.screen.RatingDetailDestination
import ru.mw.common.rating.detail.screen.RatingDetailModel
import ru.mw.common.rating.detail.screen.RatingDetailState
import ru.mw.common.viewmodel.ViewModelFactory
import ru.mw.generic.QiwiViewModelFragmentV2
import ru.mw.navigation.navigateFromFragment
import ru.mw.user.rating.databinding.IconTitleItemBinding
import ru.mw.user.rating.databinding.RatingDetailFragmentBinding
import ru.mw.user.rating.databinding.RatingRecommendationDataItemBinding
import ru.mw.user.rating.databinding.RatingRecommendationDataTitleBinding
import ru.mw.user.rating.detail.view.dialog.RatingRecommendationDetailModalDialog
import ru.mw.user.rating.di.UserRatingScopeHolder
import ru.mw.user.rating.form.view.UserRatingActivity
import ru.mw.utils.ImageLoader
import ru.mw.utils.UiUtils
import ru.mw.utils.asView.DialogAsView
import ru.mw.utils.testing.setTestTag
import ru.mw.utils.ui.adapters.Diffable
import ru.mw.utils.ui.flex.FlexAdapter
import ru.mw.utils.ui.flex.flexAdapter
import ru.mw.utils.ui.flex.withSimpleHolder

class RatingDetailFragment : QiwiViewModelFragmentV2<RatingDetailModel, RatingDetailState, RatingDetailDestination>() {

    /**
     * Inflated by the delegate; onCreateView returns its root, so every view lookup in this class
     * goes through this one layout.
     */
    private val binding: RatingDetailFragmentBinding by viewBinding(CreateMethod.INFLATE)

    /**
     * Assigned in onViewCreated and used only by accept to host alert dialogs, so a state
     * delivered before onViewCreated would hit an uninitialized property.
     */
    lateinit var ratingDetailContainer: FrameLayout

    /**
     * Adapter for the button row, built once per fragment and refilled from accept through
     * replaceItems.
     */
    private val flexAdapter: FlexAdapter = flexAdapter {
        withSimpleHolder<IconTitleItem>(R.layout.icon_title_item) { data ->
            val binding = IconTitleItemBinding.bind(this)
            binding.icon.setImageIcon(Icon.createWithResource(context, data.iconId))
            binding.title.text = data.title

            // The listener belongs to the item, so each state rebuilds it with the action it
            // should send.
            setOnClickListener { data.listener.onClick(it) }
            binding.title.setTestTag(data.title)
        }

        // Items count as the same row when their diff ids match; for IconTitleItem that id is the
        // title, so two buttons with one title are treated as one row.
        useItemsComparator { old: Diffable<*>, new: Diffable<*> -> old.getDiffId() == new.getDiffId() }
        // Contents count as unchanged only when hashCode values match; IconTitleItem defines no
        // hashCode of its own, so its default hashCode decides.
        useContentsComparator { old: Diffable<*>, new: Diffable<*> -> old.hashCode() == new.hashCode() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ratingDetailContainer = view.findViewById(R.id.rating_detail_container)
        // Both the back button and its placeholder twin send the same CloseAction, so closing
        // works while loading as well.
        binding.backButton.setOnClickListener { sendAction(RatingDetailAction.CloseAction) }
        binding.backButtonPlaceholder.setOnClickListener { sendAction(RatingDetailAction.CloseAction) }

        binding.actionItemRecyclerView.let { recyclerView ->
            recyclerView.adapter = flexAdapter
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        }

        binding.ratingRecommendationList.let { recyclerView ->
            recyclerView.layoutManager = LinearLayoutManager(context)
            // This adapter is created inline and reached again in accept by casting the list's
            // adapter, unlike the button adapter held in a field.
            recyclerView.adapter = flexAdapter {
                withSimpleHolder<RecommendationDataItem>(R.layout.rating_recommendation_data_item) { item ->
                    val binding = RatingRecommendationDataItemBinding.bind(this)

                    binding.ratingRecommendationTitle.text = item.title

                    // if description item value not null and title size more than 0 - I show value
                    if (item.statusDetails?.text?.isNotEmpty() == true) {
                        binding.ratingRecommendationStatusDetail.text = item.statusDetails.text
                        binding.ratingRecommendationStatusDetail.visibility = View.VISIBLE
                    } else {
                        binding.ratingRecommendationStatusDetail.visibility = View.GONE
                    }

                    // The label and the color set below are both chosen from itemType, so a new
                    // enum value needs a branch in both when expressions.
                    binding.ratingRecommendationState.text = when (item.itemType) {
                        RatingDetailState.RecommendationItemType.OK -> "В норме"
                        RatingDetailState.RecommendationItemType.EXCEEDED -> "Нарушено"
                    }

                    // Holders are reused, so each branch sets visibility explicitly; otherwise a
                    // recycled row could keep a hint from an earlier item.
                    if (item.details == null) {
                        binding.ratingRecommendationHint.visibility = View.GONE
                    } else {
                        binding.ratingRecommendationHint.text = item.details.hint
                        binding.ratingRecommendationHint.visibility = View.VISIBLE
                        binding.ratingRecommendationHint.setOnClickListener {
                            // Passes the item's own title and details, so the model knows which
                            // recommendation was tapped without an index.
                            sendAction(
                                RatingDetailAction.ClickRecommendationDetailAction(item.title, item.details)
                            )
                        }
                    }

                    binding.ratingRecommendationState.setTextColor(
                        when (item.itemType) {
                            RatingDetailState.RecommendationItemType.OK -> ContextCompat.getColor(
                                requireContext(),
                                R.color.greenOkColor
                            )
                            RatingDetailState.RecommendationItemType.EXCEEDED -> ContextCompat.getColor(
                                requireContext(),
                                R.color.redErrorColor
                            )
                        }
                    )

                    binding.ratingRecommendationTitle.setTestTag(item.title)
                    binding.ratingRecommendationState.setTestTag(item.itemType.toString())
                }

                withSimpleHolder<RecommendationDataTitle>(R.layout.rating_recommendation_data_title) { item ->
                    val binding = RatingRecommendationDataTitleBinding.bind(this)

                    binding.ratingRecommendationTitle.text = item.title
                }

                // the spacer accept puts before each pack after the first
                addSpaceSeparator()

            }
        }

        // Bound to the view lifecycle, so the callback goes away with the view; system back then
        // sends the same CloseAction as the on-screen buttons.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            sendAction(RatingDetailAction.CloseAction)
        }
    }

    /**
     * Redraws every section from the given state each time, so a field left null in a later state
     * clears or keeps its view as the branches below decide.
     */
    override fun accept(viewState: RatingDetailState) {
        super.accept(viewState)

        // Only an explicit false shows the content and appbar; any other value shows the
        // placeholder and sets a different status bar color.
        if (viewState.isLoading == false) {
            binding.container.visibility = View.VISIBLE
            binding.ratingDetailAppbar.visibility = View.VISIBLE
            binding.placeholderContainer.visibility = View.GONE
            UiUtils.setStatusBarColor3(requireActivity(), R.color.orange_50)
        } else {
            // handle loading state

            binding.container.visibility = View.GONE
            binding.ratingDetailAppbar.visibility = View.GONE
            binding.placeholderContainer.visibility = View.VISIBLE
            UiUtils.setStatusBarColor3(requireActivity(), R.color.whiteContentBackgroundColor)
        }

        binding.ratingDetailScreenTitle.text = viewState.screenTitleText
        binding.ratingDetailScreenSubtitle.text = viewState.screenSubtitle
        // mapNotNull keeps only FaqButton entries, each turned into a help-icon row that sends
        // OpenDetailAction. A null buttonList skips replaceItems, so the previous rows stay.
        viewState.buttonList?.mapNotNull {
            when (it) {
                is RatingDetailState.RatingButton.FaqButton -> {
                    IconTitleItem(
                        it.title,
                        R.drawable.ic_help,
                        View.OnClickListener {
                            sendAction(RatingDetailAction.OpenDetailAction)
                        }
                    )
                }
                else -> null
            }
        }?.let { flexAdapter.replaceItems(it) }


        binding.statusTitle.text = viewState.statusTitle
        // The same drawable serves as placeholder and error image, so a missing or failed URL
        // still shows the circle.
        ImageLoader.getPicasso().load(viewState.imageUrl).placeholder(R.drawable.orange_circle).error(R.drawable.orange_circle)
            .into(binding.ratingImage)

        val banner = viewState.formBanner
        // A content banner takes the place of the status description and a tap sends RetryAction;
        // a null or empty banner shows the description and removes the listener so the hidden
        // banner keeps no stale action.
        if (banner is RatingDetailState.FormBanner.FormBannerContent) {
            binding.statusDescription.visibility = View.GONE
            binding.ratingFormBanner.visibility = View.VISIBLE
            binding.ratingFormBannerTitle.text = banner.title
            binding.ratingFormBannerDescription.text = banner.subTitle

            binding.ratingFormBanner.setOnClickListener { sendAction(RatingDetailAction.RetryAction) }
        } else if (banner == null || banner is RatingDetailState.FormBanner.FormBannerEmpty) {
            binding.statusDescription.text = viewState.statusDescription

            binding.statusDescription.visibility = View.VISIBLE
            binding.ratingFormBanner.visibility = View.GONE
            binding.ratingFormBanner.setOnClickListener(null)
        }

        binding.ratingDetailBottomRecommendationsTitle.text = viewState.recommendationsTitle
        binding.ratingDetailBottomDescriptionTitle.text = viewState.bottomDescriptionTitle
        binding.ratingDetailBottomDescriptionText.text = viewState.bottomDescriptionText

        val recommendations = mutableListOf<Diffable<*>>()

        // Each pack adds a 28-height separator, its title and its items, so separators also lead
        // the first pack before the removal below.
        viewState.recommendationPackList?.forEach { recommendationPackState ->
            recommendations.add(
                SeparatorItem(
                    SeparatorItem.SeparatorHeight.H28
                )
            )
            recommendations.add(RecommendationDataTitle(recommendationPackState.title))
            recommendations.addAll(
                recommendationPackState.itemList.map {
                    RecommendationDataItem(it.title, it.recommendationItemType, it.details, it.statusDetails)
                }
            )
        }

        // Dropping the first entry keeps separators only between packs. Example: two packs with
        // two items each give S,T,I,I,S,T,I,I, eight entries, and removing index 0 leaves seven
        // that start with the first title.
        if (recommendations.isNotEmpty()) {
            recommendations.removeAt(0)
        }

        (binding.ratingRecommendationList.adapter as FlexAdapter).replaceItems(recommendations)

        // A null alert leaves any dialog as it is; an empty one hides it, and a filled one is
        // built and shown.
        viewState.alert?.let { alert ->
            if (alert.isEmpty()) {
                DialogAsView(ratingDetailContainer).hide()
            } else {
                // Missing title or subtitle become empty strings, so the builder always gets text.
                var dialog = AlertDialogBuilder().setTitle(alert.title ?: "")
                    .addItem(alert.subTitle ?: "")

                alert.leftAction?.let { leftAction ->
                    dialog = dialog.setLeftButton(leftAction.title) { _, dialogAsView ->
                        dialogAsView.hide()
                        // Button callbacks hide the dialog first and then send the attached
                        // action, if any, straight to the view model.
                        leftAction.action?.also { viewModel.send(it) }
                    }
                }

                // Without a right action the elvis keeps the builder unchanged.
                dialog = alert.rightAction?.let { rightAction ->
                    dialog.setRightButton(rightAction.title) { _, dialogAsView ->
                        dialogAsView.hide()
                        rightAction.action?.also { viewModel.send(it) }
                    }
                } ?: dialog

                DialogAsView(ratingDetailContainer).show(dialog)

                // Runs after the loading branch above, so while an alert is shown it overrides
                // that visibility and hides content, appbar and placeholder alike.
                binding.container.visibility = View.GONE
                binding.ratingDetailAppbar.visibility = View.GONE
                binding.placeholderContainer.visibility = View.GONE
            }
        }
    }

    override fun handleDestination(destination: RatingDetailDestination) {
        super.handleDestination(destination)
        when (destination) {
            // Each destination maps to exactly one navigation step; the when covers three fixed
            // destinations and the item-description class, whose details go to the modal dialog.
            RatingDetailDestination.CloseDestination -> navigateFromFragment("USER_RATING_FAQ")
            RatingDetailDestination.BackDestination -> requireActivity().finish()
            RatingDetailDestination.RetryDestination -> UserRatingActivity.launch(requireActivity())
            is RatingDetailDestination.GotoItemDescriptionRatingDetailDestination -> {
                RatingRecommendationDetailModalDialog
                    .show(parentFragmentManager, destination.details)
            }
        }
    }

    override fun provideFactory(): ViewModelFactory<RatingDetailModel> {
        // Builds the scope holder from the application context, not the fragment, and returns its
        // rating detail subcomponent as the factory.
        return UserRatingScopeHolder(requireContext().applicationContext).bind().getRatingDetailSubcomponent()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = binding.root

    /**
     * Single path from view events to the model; the alert button callbacks above call
     * viewModel.send directly with the same effect.
     */
    private fun sendAction(action: RatingDetailAction) {
        viewModel.send(action)
    }

    /**
     * Row model for the button list; title serves as both the shown text and the diff id, and
     * listener runs on a tap anywhere on the row.
     */
    class IconTitleItem(
        val title: String,
        val iconId: Int,
        val listener: View.OnClickListener
    ) : Diffable<String> {
        override fun getDiffId(): String = title
    }
}
