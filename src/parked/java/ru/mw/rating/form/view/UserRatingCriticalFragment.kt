/*
 * Shows a critical user-rating step: a toolbar, a header, a vertical list of questions each
 * holding a horizontal row of answer chips, a proceed button and an optional dialog. Each new
 * UserRatingCriticalViewState goes to accept, which redraws all of these from scratch. Navigation
 * results go to handleDestination, which either finishes the activity or swaps in the next
 * fragment. User input flows back only as actions dispatched to the view model: back, proceed,
 * answer selection and dialog button actions. onViewCreated must build the outer adapter before
 * dispatching LoadAction, because accept writes questions into flexAdapter.
 */
package ru.mw.rating.form.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.kit.ui.widget.button.brand.BrandButton
import com.valrilix.kit.ui.widget.text.BodyText
import com.valrilix.kit.ui.widget.text.HeaderText
import dialog.DialogBuilder
import ru.mw.R
import ru.mw.ViewIds
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.common.rating.userRatingClaim.common.model.UserRatingAnswer
import ru.mw.common.rating.userRatingClaim.common.model.UserRatingQuestion
import ru.mw.common.rating.userRatingClaim.viewmodel.CriticalNavigation
import ru.mw.common.rating.userRatingClaim.viewmodel.UserRatingClaimCriticalViewModel
import ru.mw.common.rating.userRatingClaim.viewmodel.UserRatingCriticalAction
import ru.mw.common.rating.userRatingClaim.viewmodel.UserRatingCriticalViewState
import ru.mw.common.viewmodel.ViewModelFactory
import ru.mw.credit.claim.utils.SeparatorItem
import ru.mw.generic.QiwiViewModelFragment
import ru.mw.rating.form.di.UserRatingScopeHolder
import ru.mw.utils.Utils
import ru.mw.utils.asView.AsViewDialog
import ru.mw.utils.testing.tag
import ru.mw.utils.ui.adapters.Diffable
import ru.mw.utils.ui.adapters.ItemDefinition
import ru.mw.utils.ui.flex.FlexAdapter
import ru.mw.utils.ui.flex.FlexAdapters
import ru.mw.utils.ui.flex.FlexHolder
import ru.mw.utils.ui.flex.FlexHolderBuilder
import ru.mw.utils.ui.toolbar.ProgressToolbar

/**
 * The three type arguments tie together the view model, the state type handed to accept and the
 * destination type handed to handleDestination.
 */
class UserRatingCriticalFragment : QiwiViewModelFragment<UserRatingClaimCriticalViewModel, UserRatingCriticalViewState, CriticalNavigation.CriticalDestination>() {

    /**
     * Builds the view model factory from a rating scope created on the authenticated application
     * found through this fragment's context, so the fragment must already be attached.
     */
    override fun createViewModelHolder(): ViewModelFactory<UserRatingClaimCriticalViewModel> {
        val application = AuthenticatedApplication.get(requireContext())
        return UserRatingScopeHolder(application).bind().build()
    }

   /**
    * Runs for every new state and rewrites the whole screen from it; views are looked up again on
    * each call rather than cached.
    */
   override fun accept(viewState: UserRatingCriticalViewState) {
        super.accept(viewState)

        val toolbar = requireView().findViewById<ProgressToolbar>(ViewIds.ViewId.criticalToolbar)
        with (toolbar) {
            setIcon(R.drawable.ic_close_back)
            setTitle(viewState.title.toString())
            setDividerVisibility(false)
            // The close icon only dispatches NavigateBackAction, so the view model decides whether
            // and where to leave.
            setNavigationOnClickListener(::onNavigationClick)
        }

        // A null dialog leaves any dialog already on screen untouched. A blocking one triggers
        // dismiss through a new AsViewDialog on the activity. A non-blocking one is shown with
        // whichever buttons the state provides.
        viewState.dialog?.let { dialog ->
            if (dialog.isBlocking) {
                AsViewDialog(requireActivity()).dismiss()
            } else {
                AsViewDialog(requireActivity()).show(
                    DialogBuilder()
                        .title(dialog.title.orEmpty())
                        .message(dialog.message.orEmpty())
                        .let { builder ->
                            dialog.positiveButton?.let {
                                // Each let returns either the builder with the button added or,
                                // through the elvis, the unchanged builder, so a missing button
                                // just leaves that side empty. Labels are uppercased, and a click
                                // first dismisses the dialog, then dispatches the button's action
                                // if it has one.
                                builder.positiveButton(it.text.uppercase()) { _, view ->
                                    view.dismiss()
                                    it.action?.let { viewModel.dispatch(it) }
                                }
                            } ?: builder
                        }
                        .let { builder ->
                            dialog.negativeButton?.let {
                                builder.negativeButton(it.text.uppercase()) { _, view ->
                                    view.dismiss()
                                    it.action?.let { viewModel.dispatch(it) }
                                }
                            } ?: builder
                        }
                )
            }
        }

        requireView().findViewById<HeaderText>(ViewIds.ViewId.criticalAboutId).apply {
            text = viewState.about
        }

        requireView().findViewById<BrandButton>(ViewIds.ViewId.criticalProceedButton).apply {
            text = viewState.proceedButtonText
        }

        // A null question list keeps the rows currently shown; otherwise each question is wrapped
        // in a QuestionItem and passed to the adapter's diffing.
        viewState.questions?.run {
            flexAdapter.setItems(map(::QuestionItem))
        }

        // Proceed is enabled only when proceedEnabled is exactly true, so null counts as disabled;
        // the click listener is set again on each state.
        requireView().findViewById<BrandButton>(ViewIds.ViewId.criticalProceedButton).let { button ->
            button.isEnabled = viewState.proceedEnabled == true
            button.setOnClickListener(::onProceedClick)
        }

        // Questions are shown only when the flag is explicitly false, otherwise the placeholder is shown
        if (viewState.isLoaded == false) {
            requireView().findViewById<HeaderText>(ViewIds.ViewId.criticalAboutId).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(ViewIds.ViewId.criticalQuestionId).visibility = View.VISIBLE
            requireView().findViewById<View>(ViewIds.ViewId.critical_placeholder_container).visibility = View.GONE
        } else {
            requireView().findViewById<HeaderText>(ViewIds.ViewId.criticalAboutId).visibility = View.GONE
            requireView().findViewById<RecyclerView>(ViewIds.ViewId.criticalQuestionId).visibility = View.GONE
            requireView().findViewById<View>(ViewIds.ViewId.critical_placeholder_container).visibility = View.VISIBLE
        }
    }

    /**
     * ExitDestination finishes the host activity. The other two replace whatever sits in
     * userRatingFormRoot through the parent fragment manager, under a fixed tag, and nothing is
     * added to the back stack.
     */
    override fun handleDestination(destination: CriticalNavigation.CriticalDestination) {
        super.handleDestination(destination)
        when (destination) {
            CriticalNavigation.CriticalDestination.ExitDestination -> Utils.finishActivity(activity)
            CriticalNavigation.CriticalDestination.AdditionalDestination ->
                (parentFragmentManager.beginTransaction())
                    .replace(R.id.userRatingFormRoot, UserRatingAdditionalFragment(), "userRatingAdditionalFragment")
                    .commit()
            CriticalNavigation.CriticalDestination.FinalDestination ->
                (parentFragmentManager.beginTransaction())
                    .replace(R.id.userRatingFormRoot, UserRatingClaimFinalFragment(), "userRatingClaimFinalFragment")
                    .commit()
        }
    }

    private fun onNavigationClick(view: View) {
        viewModel.dispatch(UserRatingCriticalAction.Action.NavigateBackAction)
    }

    private fun onProceedClick(view: View) {
        viewModel.dispatch(UserRatingCriticalAction.Action.ProceedAction)
    }

    /**
     * Sends only the ids of the tapped question and answer; the highlight on the chosen chip
     * appears only when a later state carries the updated isSelected flags.
     */
    private fun onAnswerClick(question: QuestionItem, answer: UserRatingAnswerDiffable, view: View) {
        viewModel.dispatch(
            UserRatingCriticalAction.Action.AnswerSelectedAction(
                qid = question.question.id,
                aid = answer.answer.id
            )
        )
    }

    /**
     * Assigned in setupAdapter; reading it before that throws, which is why onViewCreated calls
     * setupAdapter first.
     */
    lateinit var flexAdapter: FlexAdapter

    /**
     * Builds one adapter for two row kinds, questions and separators, and attaches it to the
     * vertical question list. Rows count as the same item when their diffIds match and as
     * unchanged when their hashCodes match.
     */
    fun setupAdapter(view: View) {
        flexAdapter =
            FlexAdapters.build {
                addItem(
                    ItemDefinition(
                        itemTypeMatcher = { it != null && it.javaClass.isAssignableFrom(QuestionItem::class.java) },
                        viewHolderFactory = { itemView, parent ->
                            FlexHolder(
                                holderBuilder = FlexHolderBuilder().apply {
                                    bind<QuestionItem> { bindQuestion(itemView, it) }
                                },
                                itemView = itemView,
                                parent = parent
                            )
                        },
                        layoutId = R.layout.user_raiting_critical_item
                    )
                )

                addItem(
                    ItemDefinition(
                        itemTypeMatcher = { it != null && it.javaClass.isAssignableFrom(SeparatorItem::class.java) },
                        viewHolderFactory = { itemView, parent ->
                            FlexHolder(
                                holderBuilder = FlexHolderBuilder().apply {
                                    bind<SeparatorItem> {
                                        // Separator width is its spacing value converted to pixels
                                        // with the fragment view's context.
                                        itemView.layoutParams.width = Utils.toPixels(it.spacing.value, view.context)
                                    }
                                },
                                itemView = itemView,
                                parent = parent
                            )
                        },
                        layoutId = R.layout.horizontal_separator_holder
                    )
                )

                setDiffIdEquality { old, new -> old.diffId == new.diffId }
                setHashCodeEquality { old, new -> old.hashCode() == new.hashCode() }
            }

        with(view.findViewById<RecyclerView>(ViewIds.ViewId.criticalQuestionId)) {
            adapter = flexAdapter
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            // Tells the RecyclerView its own size does not depend on its contents, so item changes
            // need no relayout of the list itself.
            setHasFixedSize(true)
        }
    }

    /**
     * Fills a question row: the title, then a new horizontal adapter of answer chips created on
     * every bind, which replaces whatever adapter a recycled row held. A null ratingAnswers leaves
     * the new adapter empty.
     */
    private fun bindQuestion(view: View, dataQuestion: QuestionItem) {
        with(view) {
            findViewById<BodyText>(ViewIds.ViewId.criticalTitle).text = dataQuestion.question.title

            val childAdapter =
                FlexAdapters.build {
                    addItem(
                        ItemDefinition(
                            itemTypeMatcher = { it != null && it.javaClass.isAssignableFrom(UserRatingAnswerDiffable::class.java) },
                            viewHolderFactory = { itemView, parent ->
                                FlexHolder(
                                    holderBuilder = FlexHolderBuilder().apply {
                                        // dataQuestion is captured here, so each chip's click
                                        // reports the question whose row it sits in.
                                        bind<UserRatingAnswerDiffable> { answerItem ->
                                            bindAnswer(itemView, answerItem, dataQuestion)
                                        }
                                    },
                                    itemView = itemView,
                                    parent = parent
                                )
                            },
                            layoutId = R.layout.user_raiting_critical_item_answer
                        )
                    )

                    setDiffIdEquality { old, new -> old.diffId == new.diffId }

                    setHashCodeEquality { old, new -> old.hashCode() == new.hashCode() }
                }

            with(findViewById<RecyclerView>(ViewIds.ViewId.itemHorizontalRv)) {
                adapter = childAdapter
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            }
            dataQuestion.question.ratingAnswers?.let { answers ->
                childAdapter.setItems(answers.map(::UserRatingAnswerDiffable))
            }
            tag(dataQuestion.question.subtitle)
        }
    }

    /**
     * Draws one chip: the bad or good icon chosen by the blocking flag, the answer title, and the
     * selected or default background chosen by isSelected. A click anywhere on the container
     * dispatches the selection.
     */
    private fun bindAnswer(view: View, answernItem: UserRatingAnswerDiffable, data: QuestionItem) {
        with(view) {
            with(findViewById<ImageView>(ViewIds.ViewId.btnImage)) {
                if (answernItem.answer.blocking) {
                    setBackgroundResource(R.drawable.ic_bad_answer)
                } else {
                    setBackgroundResource(R.drawable.ic_good_answer)
                }
            }
            findViewById<BodyText>(ViewIds.ViewId.btnYes).apply {
                text = answernItem.answer.title
            }
            (findViewById<LinearLayout>(ViewIds.ViewId.answerContainer)).apply {
                if (answernItem.answer.isSelected) {
                    setBackgroundResource(R.drawable.shape_claim_chip_selected)
                } else {
                    setBackgroundResource(R.drawable.shape_claim_chip_default)
                }
                setOnClickListener {
                    onAnswerClick(data, answernItem, it)
                }
            }
            tag(answernItem.answer.title)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.user_rating_critical_fragment, null)

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * setupAdapter runs before LoadAction so that flexAdapter exists by the time the resulting
     * state reaches accept.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupAdapter(view)
        viewModel.dispatch(
            UserRatingCriticalAction.Action.LoadAction
        )
    }

    /**
     * A plain class with no toString of its own, so its diffId is the default identity-based
     * string. Wrappers built from different states for the same question therefore get different
     * ids in general.
     */
    class QuestionItem(val question: UserRatingQuestion) : Diffable<String> {
        override fun getDiffId(): String = this.toString()
    }

    /**
     * As a data class, its equals and hashCode follow the wrapped answer, and hashCode is what the
     * child adapter uses to decide whether a chip's contents changed. diffId is the answer's
     * string form.
     */
    data class UserRatingAnswerDiffable(val answer: UserRatingAnswer) : Diffable<String> {
        override fun getDiffId(): String = answer.toString()
    }
}
