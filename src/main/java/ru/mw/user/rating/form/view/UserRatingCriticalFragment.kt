/*
 * Shows the critical-rating form screen, which is a vertical list of questions, each with a
 * horizontal row of answer chips, plus a header, a submit button, a loading placeholder and
 * optional alert dialogs. onCreateView returns the inflated root, and onViewCreated builds the
 * adapters before it sends Load. Every CriticalScreenState from the view model is drawn again in
 * full by accept. Taps on the toolbar, on answers, on the submit button and on dialog buttons go
 * back to the view model as CriticalAction values. Destination effects arrive in
 * handleDestination, which either navigates to the main screen or adds the next form fragment.
 */
package ru.mw.user.rating.form.view

import alert.dialog.AlertDialogBuilder
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import resources.R
import ru.mw.common.rating.userRatingClaim.common.model.UserRatingAnswer
import ru.mw.common.rating.userRatingClaim.common.model.UserRatingQuestion
import ru.mw.common.rating.userRatingClaim.viewmodel.CriticalAction
import ru.mw.common.rating.userRatingClaim.viewmodel.CriticalScreenEffect
import ru.mw.common.rating.userRatingClaim.viewmodel.CriticalScreenState
import ru.mw.common.rating.userRatingClaim.viewmodel.UserRatingClaimCriticalViewModel
import ru.mw.generic.QiwiViewModelFragmentV2
import ru.mw.navigation.navigateFromFragment
import ru.mw.user.rating.databinding.UserRaitingCriticalItemAnswerBinding
import ru.mw.user.rating.databinding.UserRaitingCriticalItemBinding
import ru.mw.user.rating.databinding.UserRatingCriticalFragmentBinding
import ru.mw.user.rating.di.UserRatingScopeHolder
import ru.mw.utils.UiUtils
import ru.mw.utils.asView.DialogContainer
import ru.mw.utils.testing.AccessibilityDescription
import ru.mw.utils.ui.adapters.Diffable
import ru.mw.utils.ui.adapters.LayoutDelegate
import ru.mw.utils.ui.flex.FlexAdapter
import ru.mw.utils.ui.flex.createFlexAdapter

internal class UserRatingCriticalFragment :
    QiwiViewModelFragmentV2<UserRatingClaimCriticalViewModel, CriticalScreenState, CriticalScreenEffect.Destination>() {

    /**
     * The viewBinding delegate inflates the layout itself, so onCreateView only needs to return
     * binding.root.
     */
    private val binding by viewBinding<UserRatingCriticalFragmentBinding>(CreateMethod.INFLATE)
    /**
     * Set by setupRecyclerView; accept uses it whenever a state has questions, so
     * setupRecyclerView must run before such a state is drawn.
     */
    lateinit var flexAdapter: FlexAdapter

    override fun accept(viewState: CriticalScreenState) {
        super.accept(viewState)

        // The toolbar is set up again on every state, and a null title becomes an empty string.
        with(binding.toolbar) {
            setIcon(R.drawable.ic_close_back)
            setTitle(viewState.title ?: "")
            setDividerVisibility(false)
            setNavigationOnClickListener { viewModel.send(CriticalAction.Action.Back) }
        }

        // A null alert leaves any shown dialog as it is, an empty alert hides the dialog
        // container, and any other alert builds and shows a new dialog.
        viewState.alert?.let {
            if (it.isEmpty()) {
                DialogContainer(requireActivity()).hide()
            }
            else {
                AlertDialogBuilder()
                    .setTitle(it.title ?: "")
                    .addItem(it.subTitle ?: "")
                    .run {
                        // When there is no left action, the builder passes through unchanged, so
                        // the dialog gets no left button.
                        it.leftAction?.let { action ->
                            setLeftButton(
                                action.title.uppercase()
                            ) { _, dialogAsView ->
                                dialogAsView.hide()
                                // The dialog is hidden before the action is sent, and a button
                                // without an action only closes the dialog.
                                action.action?.also(viewModel::send)
                            }
                        } ?: this
                    }.run {
                        // Works the same way as the left button: a missing right action leaves the
                        // builder unchanged.
                        it.rightAction?.let { action ->
                            setRightButton(
                                action.title.uppercase()
                            ) { _, dialogAsView ->
                                dialogAsView.hide()
                                action.action?.also(viewModel::send)
                            }
                        } ?: this
                    }
                    .run { DialogContainer(requireActivity()).show(this) }
            }
        }

        binding.criticalAbout.text = viewState.header
        binding.proceedButton.setText(viewState.sendButtonTitle)
        // A null questions list keeps the current rows, while a non-null list, even an empty one,
        // replaces all rows through the item and content comparators.
        viewState.questions?.also { questions ->
            flexAdapter.replaceItems(questions.map { QuestionItem(it) })
        }
        // A null isButtonEnabled counts as disabled.
        binding.proceedButton.isEnabled = viewState.isButtonEnabled == true
        binding.proceedButton.setOnClickListener {
            viewModel.send(CriticalAction.Action.Submit)
        }

        // Only an explicit false shows the content. Both null and true hide the header and the
        // list and show the placeholder instead: for example, isLoading = null shows the
        // placeholder.
        if (viewState.isLoading == false) {
            binding.criticalAbout.visibility = View.VISIBLE
            binding.questionList.visibility = View.VISIBLE
            binding.placeholder.root.visibility = View.GONE
        }
        else {
            binding.criticalAbout.visibility = View.GONE
            binding.questionList.visibility = View.GONE
            binding.placeholder.root.visibility = View.VISIBLE
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is built before Load is sent, so a state with questions finds flexAdapter
        // set.
        setupRecyclerView(view)
        viewModel.send(CriticalAction.Action.Load)
    }

    override fun handleDestination(destination: CriticalScreenEffect.Destination) {
        super.handleDestination(destination)

        when (destination) {
            // The other two destinations use add, not replace, so this fragment stays in
            // userRatingFormRoot under the new one. Any other destination does nothing here.
            CriticalScreenEffect.Destination.Main -> navigateFromFragment("MAIN")
            CriticalScreenEffect.Destination.AdditionalForm -> {
                parentFragmentManager
                    .beginTransaction()
                    .add(R.id.userRatingFormRoot, UserRatingAdditionalFragment(), "userRatingAdditionalFragment")
                    .commit()
            }
            CriticalScreenEffect.Destination.FinalForm -> {
                parentFragmentManager
                    .beginTransaction()
                    .add(R.id.userRatingFormRoot, UserRatingClaimFinalFragment(), "userRatingClaimFinalFragment")
                    .commit()
            }
            else -> {}
        }
    }

    /**
     * The outer adapter has two delegates, one for question rows and one for separators. Items are
     * matched by diffId and their contents by hashCode.
     */
    fun setupRecyclerView(view: View) {

        flexAdapter = createFlexAdapter {

            addLayoutDelegate(
                LayoutDelegate(
                    QuestionTypeMatcher,
                    QuestionHolderFactory { holderView, dataQuestion ->
                        val binding = UserRaitingCriticalItemBinding.bind(holderView)
                        binding.title.text = dataQuestion.question.title

                        // A new answer adapter is built on every bind of a question row and
                        // attached to that row's horizontal list, so the chips always come from
                        // the bound question.
                        val answerAdapter = createFlexAdapter {

                            addLayoutDelegate(
                                LayoutDelegate(
                                    AnswerTypeMatcher,
                                    AnswerHolderFactory { holder, dataAnswer ->
                                        val bind = UserRaitingCriticalItemAnswerBinding.bind(holder)
                                        // Blocking answers show the bad icon and the others show
                                        // the good icon, while isSelected alone decides the chip
                                        // background.
                                        val resIcon = if (dataAnswer.answer.blocking) R.drawable.ic_bad_answer else R.drawable.ic_good_answer
                                        bind.image.setBackgroundResource(resIcon)
                                        bind.yesText.text = dataAnswer.answer.title
                                        val resBg = if (dataAnswer.answer.isSelected) R.drawable.shape_claim_chip_selected else R.drawable.shape_claim_chip_default
                                        bind.content.setBackgroundResource(resBg)
                                        bind.content.setOnClickListener {
                                            // The selection goes to the view model, and the change
                                            // comes back through accept as a new questions list.
                                            viewModel.send(CriticalAction.Action.Select(dataQuestion.question.id, dataAnswer.answer.id))
                                        }
                                        AccessibilityDescription.setDescription(holder, dataAnswer.answer.title)
                                    },
                                    R.layout.user_raiting_critical_item_answer
                                )
                            )
                            useItemsComparator(AnswerItemComparator)
                            useContentsComparator(AnswerContentComparator)
                        }

                        binding.itemHorizontalRv.also {
                            it.adapter = answerAdapter
                            it.layoutManager =
                                LinearLayoutManager(it.context, RecyclerView.HORIZONTAL, false)
                        }

                        // When ratingAnswers is null, the fresh adapter is left with no chips.
                        dataQuestion.question.ratingAnswers?.let { answers ->
                            answerAdapter.replaceItems(answers.map { UserRatingAnswerDiffable(it) })
                        }
                        AccessibilityDescription.setDescription(holderView, dataQuestion.question.subtitle)
                    },
                    R.layout.user_raiting_critical_item
                )
            )

            addLayoutDelegate(
                LayoutDelegate(
                    SpacerTypeMatcher,
                    SpacerHolderFactory { holderView, data ->
                        holderView.layoutParams.width = UiUtils.dpToPx(data.width.height2.toFloat(), view.context)
                    },
                    R.layout.horizontal_separator_holder
                )
            )

            useItemsComparator(QuestionItemComparator)
            useContentsComparator(QuestionContentComparator)
        }

        binding.questionList.also {
            it.adapter = flexAdapter
            it.layoutManager = LinearLayoutManager(it.context, RecyclerView.VERTICAL, false)
            // Fixed size is declared because the list's own size doesn't depend on how many rows
            // it shows.
            it.setHasFixedSize(true)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return binding.root
    }

    /**
     * This is not a data class, so its equals and hashCode are those of the wrapper object, not of
     * question.
     */
    class QuestionItem(val question: UserRatingQuestion) : Diffable<String> {
        override fun getDiffId() = toString()
    }

    /**
     * As a data class, its hashCode follows answer's, which is what AnswerContentComparator
     * compares. Its diff id is the string form of answer.
     */
    data class UserRatingAnswerDiffable(val answer: UserRatingAnswer) : Diffable<String> {
        override fun getDiffId() = answer.toString()
    }

    /**
     * Builds the view model factory from a UserRatingScopeHolder made with the application
     * context, then calls bind() and takes the critical subcomponent.
     */
    override fun provideFactory() =
        requireContext()
            .applicationContext
            .let { appContext -> UserRatingScopeHolder(appContext) }
            .bind()
            .getUserRatingClaimCriticalSubcomponent()

}
