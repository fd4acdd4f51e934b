/*
 * Shows a rating questionnaire driven by a view model: a list of questions, each with its own
 * nested list of answers, plus a send button and an optional dialog. onViewCreated builds the
 * question adapter and then sends Load. Each view state passed to accept rebuilds the toolbar, the
 * items, the button state and the dialog. Taps on answers, send, back and dialog buttons become
 * actions for the view model. The destinations it emits either finish the activity or add a final
 * fragment.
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
import ru.mw.cards.list.presenter.item.SeparatorItem
import ru.mw.common.rating.userRatingClaim.common.model.UserRatingAnswer
import ru.mw.common.rating.userRatingClaim.common.model.UserRatingQuestion
import ru.mw.common.rating.userRatingClaim.viewmodel.UserRatingAdditionalViewState
import ru.mw.common.rating.userRatingClaim.viewmodel.UserRatingClaimAdditionalViewModel
import ru.mw.common.rating.userRatingClaim.viewmodel.UserRatingCriticalAction
import ru.mw.common.rating.userRatingClaim.viewmodel.UserRatingCriticalNavigation
import ru.mw.common.viewmodel.ViewModelFactory
import ru.mw.generic.QiwiViewModelFragment
import ru.mw.rating.form.di.UserRatingScopeHolder
import ru.mw.utils.Utils
import ru.mw.utils.asView.AsViewDialog
import ru.mw.utils.testing.setTestTag
import ru.mw.utils.ui.adapters.Diffable
import ru.mw.utils.ui.adapters.ItemDefinition
import ru.mw.utils.ui.flex.FlexAdapter
import ru.mw.utils.ui.flex.FlexAdapters
import ru.mw.utils.ui.flex.FlexHolder
import ru.mw.utils.ui.flex.FlexHolderBuilder
import ru.mw.utils.ui.toolbar.ProgressToolbar

class UserRatingAdditionalFragment : QiwiViewModelFragment<UserRatingClaimAdditionalViewModel, UserRatingAdditionalViewState, UserRatingCriticalNavigation.Destination>() {

    /**
     * Being a data class, its diff id is its generated string form, built from the answer's own
     * toString, so a changed answer yields a different id.
     */
    data class AnswerItem(val answer: UserRatingAnswer) : Diffable<String> {
        override fun getDiffId(): String = toString()
    }

    /**
     * Not a data class, so toString and hashCode are identity-based, and each QuestionItem built
     * in accept normally differs from the previous one in both diff id and contents.
     */
    class QuestionItem(val question: UserRatingQuestion) : Diffable<String> {
        override fun getDiffId(): String = toString()
    }

    /**
     * Assigned in setupRecyclerView from onViewCreated; reading it earlier, for example in accept,
     * throws UninitializedPropertyAccessException.
     */
    lateinit var flexAdapter: FlexAdapter

    private fun navigateBack(it: View) {
        viewModel.onAction(UserRatingCriticalAction.Action.NavigateBack)
    }

    private fun onSendClick(it: View) {
        viewModel.onAction(UserRatingCriticalAction.Action.Send)
    }

    /**
     * Runs for every state, so the toolbar, items, button and dialog are all rebuilt from scratch
     * each time, and click listeners are set again.
     */
    override fun accept(viewState: UserRatingAdditionalViewState) {
        super.accept(viewState)
        val toolbar = requireView().findViewById<ProgressToolbar>(ViewIds.ViewId.additionalToolbar)
        toolbar.setIcon(R.drawable.ic_close_back)
        // A null title is shown as an empty string.
        toolbar.setTitle(viewState.title ?: "")
        toolbar.setDividerVisibility(false)
        toolbar.setNavigationOnClickListener { view -> navigateBack(view) }
        val elements = mutableListOf<Diffable<*>>()
        val questions = viewState.questions
        // With null questions, the list set below is empty, which clears any shown rows; the H96
        // separator is appended only after a non-null question list.
        if (questions != null) {
            elements.addAll(questions.map { question -> QuestionItem(question) })
            elements.add(SeparatorItem(SeparatorItem.SeparatorHeight.H96))
        }
        flexAdapter.setItems(elements)
        val view = requireView().findViewById<BrandButton>(ViewIds.ViewId.additionalSendButton)
        // sendEnabled is a nullable Boolean: true enables the button, while both false and null
        // disable it.
        view.setEnabled(viewState.sendEnabled == true)
        view.setOnClickListener { vie -> onSendClick(vie) }
        val dialogState = viewState.dialogState
        if (dialogState != null) {
            // Only an existing dialogState acts here; a dismissed state closes the dialog, and any
            // other state builds and shows a new one.
            if (dialogState.isDismissed) {
                AsViewDialog(requireActivity()).dismiss()
            } else {
                // Each builder call returns the builder, so the result is reassigned as the
                // optional buttons are added; null title or message become empty strings.
                var builder = DialogBuilder().title(dialogState.title ?: "").message(dialogState.message ?: "")
                val positive = dialogState.positive
                if (positive != null) {
                    // The button closes the dialog first, then forwards its action if one is set;
                    // a null action just closes the dialog.
                    builder = builder.positiveButton(positive.text) { _, dialog ->
                        dialog.dismiss()
                        val dialogAction = positive.action
                        if (dialogAction != null) {
                            viewModel.onAction(dialogAction)
                        }
                    }
                }
                val negative = dialogState.negative
                if (negative != null) {
                    builder = builder.negativeButton(negative.text) { _, dialog ->
                        dialog.dismiss()
                        val dialogAction = negative.action
                        if (dialogAction != null) {
                            viewModel.onAction(dialogAction)
                        }
                    }
                }
                AsViewDialog(requireActivity()).show(builder)
            }
        }
    }

    override fun handleDestination(destination: UserRatingCriticalNavigation.Destination) {
        super.handleDestination(destination)
        when (destination) {
            UserRatingCriticalNavigation.Destination.Back -> {
                // Back ends the whole host activity, not just this fragment.
                Utils.finishActivity(activity)
            }
            UserRatingCriticalNavigation.Destination.ToFinal -> {
                // add rather than replace, so this fragment stays underneath in
                // userRatingFormRoot; no back stack entry is recorded.
                parentFragmentManager.beginTransaction().add(R.id.userRatingFormRoot, UserRatingClaimFinalFragment(), "userRatingClaimFinalFragment").commit()
            }
        }
    }

    /**
     * Builds the outer adapter, where each question row owns an inner RecyclerView of answers, and
     * attaches it to the question list.
     */
    fun setupRecyclerView(view: View) {
        flexAdapter = FlexAdapters.build {
            item(
                ItemDefinition(
                    ItemDefinition.ItemTypeMatcher { it is QuestionItem },
                    ItemDefinition.ViewHolderFactory { view, root ->
                        val builder = FlexHolderBuilder<QuestionItem>()
                        // Runs on every bind of a question row, creating a fresh inner adapter and
                        // layout manager each time instead of reusing the previous ones.
                        builder.bind { item: QuestionItem ->
                            findViewById<HeaderText>(ViewIds.ViewId.additionalItemHeader).text = item.question.title
                            findViewById<BodyText>(ViewIds.ViewId.additionalItemSubtitle).text = item.question.subtitle
                            val flexAdapter = FlexAdapters.build {
                                item(ItemDefinition(
                                    ItemDefinition.ItemTypeMatcher { it is AnswerItem },
                                    ItemDefinition.ViewHolderFactory { view, root ->
                                        val builder = FlexHolderBuilder<AnswerItem>()
                                        builder.bind { selectedAnswer: AnswerItem ->
                                            findViewById<BodyText>(ViewIds.ViewId.additionalAnswerItemText).text = selectedAnswer.answer.title
                                            // A null subtitle hides the view; the text is still
                                            // assigned, so a hidden view holds null text.
                                            findViewById<BodyText>(ViewIds.ViewId.additionalAnswerSubtitle).visibility = if (selectedAnswer.answer.subtitle == null) View.GONE else View.VISIBLE
                                            findViewById<BodyText>(ViewIds.ViewId.additionalAnswerSubtitle).text = selectedAnswer.answer.subtitle
                                            // The checkbox icon only reflects isSelected from the
                                            // state; a tap does not toggle it locally.
                                            findViewById<ImageView>(ViewIds.ViewId.additionalAnswerItemImage).setBackgroundResource(if (selectedAnswer.answer.isSelected) R.drawable.ic_checkbox_checked else R.drawable.ic_checkbox_uncheck)
                                            // The handler captures the question id from the outer
                                            // bind and the answer id from this row. The new
                                            // selection then arrives as a later view state, which
                                            // redraws the icons.
                                            findViewById<LinearLayout>(ViewIds.ViewId.additionalQuestionContainer).setOnClickListener {
                                                viewModel.onAction(UserRatingCriticalAction.Action.SelectAnswer(item.question.id, selectedAnswer.answer.id))
                                            }
                                            setTestTag(selectedAnswer.answer.title)
                                        }
                                        FlexHolder(builder, view, root)
                                    },
                                    R.layout.user_rating_additional_recycler))
                                // Answer rows match when their string forms are equal, and their
                                // contents are compared only by hashCode.
                                areItemsTheSame { old, new -> old.diffId == new.diffId }
                                areContentsTheSame { old, new -> old.hashCode() == new.hashCode() }
                            }
                            val answersRecycler = findViewById<RecyclerView>(ViewIds.ViewId.additionalAnswerList)
                            answersRecycler.adapter = flexAdapter
                            answersRecycler.layoutManager = LinearLayoutManager(answersRecycler.context, RecyclerView.VERTICAL, false)
                            // Null ratingAnswers leaves the new inner adapter with no items.
                            item.question.ratingAnswers?.let { rating -> flexAdapter.setItems(rating.map { AnswerItem(it) }) }
                            setTestTag(item.question.title)
                        }
                        FlexHolder(builder, view, root)
                    },
                    R.layout.user_rating_additional_item
                )
            )
            prepare()
            areItemsTheSame { old, new -> old.diffId == new.diffId }
            areContentsTheSame { old, new -> old.hashCode() == new.hashCode() }
        }
        view.findViewById<RecyclerView>(ViewIds.ViewId.additionalQuestionId).apply {
            adapter = flexAdapter
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            // Fixed size tells RecyclerView that item changes don't resize the list view itself.
            setHasFixedSize(true)
        }
    }

    override fun createScopeHolder(): ViewModelFactory<UserRatingClaimAdditionalViewModel> {
        // The factory comes from a scope holder bound to the authenticated application component.
        val component = UserRatingScopeHolder(AuthenticatedApplication.get(requireContext()))
        return component.bind().factory()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The layout is inflated with no parent, so layout params relative to the container are
        // not applied.
        return inflater.inflate(R.layout.user_rating_additional_fragment, null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        setupRecyclerView(view)
        // Load is sent only after setupRecyclerView, so states it triggers find flexAdapter
        // assigned.
        viewModel.onAction(UserRatingCriticalAction.Action.Load)
    }
}
