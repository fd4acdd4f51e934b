/*
 * A fragment that shows rating questions, each with a nested checkbox list of answers, plus a send
 * button and an optional alert dialog, all rebuilt from each view state. onViewCreated builds the
 * adapters and then sends ScreenAction. Each later state goes through accept, which refreshes the
 * toolbar, list items, button and dialog. Every click on the toolbar, an answer, the send button
 * or a dialog button goes back to the view model as an action, and navigation events arrive in
 * handleDestination. accept uses the lateinit flexAdapter, so setupRecyclerView must run before
 * the first state is applied.
 */
package ru.mw.user.rating.form.view

import alert.dialog.AlertDialogBuilder
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.mw.cards.list.presenter.item.SeparatorItem
import ru.mw.common.rating.userRatingClaim.common.model.UserRatingAnswer
import ru.mw.common.rating.userRatingClaim.common.model.UserRatingQuestion
import ru.mw.common.rating.userRatingClaim.viewmodel.CriticalAction
import ru.mw.common.rating.userRatingClaim.viewmodel.CriticalScreenEffect
import ru.mw.common.rating.userRatingClaim.viewmodel.UserRatingClaimAdditionalViewModel
import ru.mw.common.rating.userRatingClaim.viewmodel.UserRatingClaimAdditionalViewState
import ru.mw.common.viewmodel.ViewModelSource
import ru.mw.generic.QiwiViewModelFragmentV2
import ru.mw.navigation.navigateFromFragment
import ru.mw.user.rating.databinding.UserRatingAdditionalFragmentBinding
import ru.mw.user.rating.databinding.UserRatingAdditionalItemBinding
import ru.mw.user.rating.databinding.UserRatingAdditionalRecyclerBinding
import ru.mw.user.rating.di.UserRatingScopeHolder
import ru.mw.utils.asView.DialogContainer
import ru.mw.utils.testing.AccessibilityDescription
import ru.mw.utils.ui.adapters.Diffable
import ru.mw.utils.ui.flex.FlexAdapter
import ru.mw.utils.ui.flex.flexAdapter
import ru.mw.utils.ui.flex.withSimpleHolder
import st.R

class UserRatingAdditionalFragment : QiwiViewModelFragmentV2<UserRatingClaimAdditionalViewModel, UserRatingClaimAdditionalViewState, CriticalScreenEffect.UserRatingEvent>() {

    /**
     * Inflated by the delegate. onCreateView returns its root, so this binding owns the fragment's
     * whole view.
     */
    private val binding: UserRatingAdditionalFragmentBinding by viewBinding(CreateMethod.INFLATE)

    override fun accept(viewState: UserRatingClaimAdditionalViewState) {
        super.accept(viewState)
        // Runs on every state, so the title, icon and close listener are reset each time rather
        // than set once.
        binding.additionalToolbar.apply {
            setIcon(R.drawable.ic_close_back)
            setTitle(viewState.title.toString())
            setDividerVisibility(false)
            setNavigationOnClickListener {
                viewModel.send(CriticalAction.UserRatingAction.ExitAction)
            }
        }
        // When questions is null, the list stays empty and setItems clears the screen. Otherwise,
        // 3 questions give 4 items, the last being the H96 separator.
        val items = mutableListOf<Diffable<*>>()
        viewState.questions?.let {
            items.addAll(it.map { question -> QuestionItem(question) })
            items.add(
                SeparatorItem(
                    SeparatorItem.SeparatorHeight.H96
                )
            )
        }
        flexAdapter.setItems(items)

        binding.additionalSendButton.apply {
            // A null flag counts as disabled, because only an exact true enables the button.
            isEnabled = viewState.isButtonEnabled == true
            setOnClickListener {
                viewModel.send(CriticalAction.UserRatingAction.EnterAdditionalAction)
            }
        }

        // A null alert leaves any dialog as it is, an empty alert dismisses it, and any other
        // alert shows a new dialog through a fresh DialogContainer.
        viewState.alert?.let {
            if (it.isEmpty()) {
                DialogContainer(requireActivity()).dismiss()
            } else {
                DialogContainer(requireActivity()).show(
                    AlertDialogBuilder()
                        .setTitle(it.title ?: "")
                        .addItem(it.subTitle ?: "")
                        .run {
                            // let ?: this keeps the builder unchanged when there is no left
                            // action. Otherwise the button dismisses the dialog first and then
                            // forwards its action, if one is set.
                            it.leftAction?.let {
                                setLeftButton(it.title) { _, dialogAsView ->
                                    dialogAsView.dismiss()
                                    it.action?.let {
                                        viewModel.send(it)
                                    }
                                }
                            } ?: this
                        }
                        .run {
                            // Same pattern as the left button: with no right action, the builder
                            // passes through untouched.
                            it.rightAction?.let {
                                setRightButton(it.title) { _, dialogAsView ->
                                    dialogAsView.dismiss()
                                    it.action?.let {
                                        viewModel.send(it)
                                    }
                                }
                            } ?: this
                        }
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView(view)
        // Sent only after the adapters exist, so a state produced in response can be rendered.
        viewModel.send(CriticalAction.UserRatingAction.ScreenAction)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return binding.root
    }

    override fun provideFactory(): ViewModelSource<UserRatingClaimAdditionalViewModel> =
        UserRatingScopeHolder(requireContext().applicationContext)
            .bind()
            .run {
                getUserRatingClaimAdditionalSubcomponent()
            }


    /**
     * NavigateMain leaves for the main screen. ShowFinal adds the final fragment into
     * userRatingFormRoot on top of this one, because it uses add rather than replace. Any other
     * event is handled only by super.
     */
    override fun handleDestination(destination: CriticalScreenEffect.UserRatingEvent) {
        super.handleDestination(destination)
        if (destination == CriticalScreenEffect.UserRatingEvent.NavigateMain) {
            navigateFromFragment("MAIN")
        } else if (destination == CriticalScreenEffect.UserRatingEvent.ShowFinal) {
            parentFragmentManager.beginTransaction().add(R.id.userRatingFormRoot, UserRatingClaimFinalFragment(), "userRatingClaimFinalFragment").commit()
        }

    }

    fun setupRecyclerView(view: View) {

        flexAdapter = flexAdapter {

            // Each time a question is bound, a new nested answer adapter is built and attached to
            // its inner list.
            withSimpleHolder<QuestionItem>(R.layout.user_rating_additional_item) { dataQuestion ->
                val binding = UserRatingAdditionalItemBinding.bind(this)

                binding.additionalItemHeader.text = dataQuestion.question.title
                binding.additionalItemSubtitle.text = dataQuestion.question.subtitle


                binding.additionalAnswerList.apply {
                    val answerAdapter = flexAdapter {
                        withSimpleHolder<UserRatingAnswerDiffable>(R.layout.user_rating_additional_recycler) { dataAnswer ->
                            val binding = UserRatingAdditionalRecyclerBinding.bind(this)

                            binding.apply {
                                additionalAnswerItemText.setText(dataAnswer.answer.title)
                                // The subtitle view is hidden when the answer has no subtitle.
                                additionalAnswerSubtitle.isVisible = dataAnswer.answer.subtitle != null
                                additionalAnswerSubtitle.text = dataAnswer.answer.subtitle
                                // The checkbox icon follows isSelected only. A click does not
                                // change it locally; it sends the question id and answer id, and
                                // the new look waits for the next state.
                                additionalAnswerItemImage.setBackgroundResource(if (dataAnswer.answer.isSelected) R.drawable.ic_checkbox_checked else R.drawable.ic_checkbox_uncheck)
                                content.setOnClickListener {
                                    viewModel.send(
                                        CriticalAction.UserRatingAction.CheckBoxAnswerAction(
                                            dataQuestion.question.id,
                                            dataAnswer.answer.id
                                        )
                                    )
                                }
                            }
                            AccessibilityDescription.setDescription(this, dataAnswer.answer.title)
                        }

                        // The ids are the toString of the data-class wrapper, so an answer whose
                        // printed form changes counts as a different item.
                        useItemsComparator { old, new -> old.diffId == new.diffId }
                        useContentsComparator { old, new -> old.hashCode() == new.hashCode() }
                    }

                    adapter = answerAdapter
                    layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

                    // When ratingAnswers is null, setItems is skipped and the inner list keeps
                    // whatever it held before.
                    dataQuestion.question.ratingAnswers?.let { list -> answerAdapter.setItems(list.map { answer -> UserRatingAnswerDiffable(answer) }) }
                }

                AccessibilityDescription.setDescription(this, dataQuestion.question.title)
            }



            addSpaceSeparator()

            useItemsComparator { old, new -> old.diffId == new.diffId }
            useContentsComparator { old, new -> old.hashCode() == new.hashCode() }
        }

        binding.additionalQuestionId.apply {
            adapter = flexAdapter
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            // Fixed size is assumed for the outer list, so item changes do not trigger a relayout
            // of the RecyclerView itself.
            setHasFixedSize(true)
        }
    }


    /**
     * Assigned in setupRecyclerView. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var flexAdapter: FlexAdapter

    /**
     * A data class, so toString, equals and hashCode all include the wrapped answer's own toString
     * and hashCode.
     */
    data class UserRatingAnswerDiffable(val answer: UserRatingAnswer) : Diffable<String> {
        override fun getDiffId(): String = toString()
    }

    /**
     * Not a data class, so its diff id comes from the default toString with the identity hash.
     * QuestionItems built by separate accept calls therefore generally get different ids.
     */
    class QuestionItem(val question: UserRatingQuestion) : Diffable<String> {
        override fun getDiffId(): String = toString()
    }

}
