/*
 * Builds and drives the nickname change screen. onCreateView creates one text field with its
 * holder and a button. Typed input flows through a PublishSubject into the field, and the button
 * checks it against regex rules before asking the presenter to change the nickname. The presenter
 * pushes NicknameState values into renderState, which shows or hides a progress dialog or, on
 * success, opens the result screen and finishes the activity. Page-open, first-fill and click
 * events are each tracked with a person status fetched from the presenter.
 */
package ru.mw.nickname.change.view

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.valrilix.kit.ui.widget.button.brand.BrandButton
import ru.mw.R
import ru.mw.R.id as ViewIds
import ru.mw.analytics.modern.ExpandedAnalyticsItem
import ru.mw.analytics.modern.Impl.AnalyticsHolder
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.fragments.ProgressFragment
import ru.mw.generic.QiwiPresenterControllerFragment
import ru.mw.nickname.change.model.NicknameState
import ru.mw.nickname.change.model.NicknameStateType
import ru.mw.nickname.change.presenter.NicknamePresenter
import ru.mw.nickname.changeok.view.NicknameChangeResultActivity
import ru.mw.nickname.di.NicknameChangeComponent
import ru.mw.nickname.di.NicknameScopeHolder
import ru.mw.jalvanex.fieldfeature.ConditionValidatedField
import ru.mw.jalvanex.predicates.RegexPredicate
import ru.mw.jalvanex.predicates.Validator
import ru.mw.jalvanex.predicates.synthetic.MultiRegexPredicate
import ru.mw.jalvanex.predicates.synthetic.ValidateResult
import ru.mw.sinaprender.entity.fields.dataTypes.StringField
import ru.mw.sinaprender.model.events.userinput.InputRequestEvent
import ru.mw.sinaprender.model.events.userinput.UserInputEvent
import ru.mw.sinaprender.ui.viewholder.EditTextWithCustomDataHolder
import ru.mw.utils.Pair2
import ru.mw.utils.Utils
import rx.subjects.PublishSubject

class NicknameChangeFragment : QiwiPresenterControllerFragment<NicknameChangeComponent, NicknamePresenter>() {
    /**
     * Set when the trimmed value first reaches three characters, so the fill event goes out only
     * once. setLengthReached can set or clear it from outside.
     */
    private var lengthReached: Boolean = false

    private lateinit var fieldNicknameChange: StringField
    private lateinit var holderChangeNickname: EditTextWithCustomDataHolder
    private lateinit var buttonChangeNickname: BrandButton
    private var progressFragment: ProgressFragment? = null

    fun dismissProgress() {
        val progress = progressFragment
        // Skips the dismiss when nothing was shown or the dialog is already detached. The
        // state-loss variant avoids failing after the host's state has been saved.
        if (progress != null && !progress.isDetached) {
            progress.dismissAllowingStateLoss()
        }
    }

    fun renderState(nicknameState: NicknameState) {

        // The field text is overwritten from the state on every render.
        holderChangeNickname.setText(nicknameState.nickname)
        if (nicknameState.error != null) {
            // An error is resolved in addition to the handling of the state type below, not
            // instead of it.
            errorResolver.resolveThrowable(nicknameState.error)
        }
        when (nicknameState.nicknameStateType) {
            NicknameStateType.WAITING_FOR_INPUT -> {
                dismissProgress()
            }
            NicknameStateType.LOADING -> {
                showProgress()
            }
            NicknameStateType.NICKNAME_CHANGED -> {
                // The OK result is set before finish so that the calling activity receives it. The
                // result screen is started before this one closes.
                activity!!.setResult(Activity.RESULT_OK)
                NicknameChangeResultActivity.start(activity!!)
                activity!!.finish()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView: View = View.inflate(context, R.layout.fragment_nickname_change, null)
        val inputView = LayoutInflater.from(context).inflate(R.layout.field_holder_edittext, null, false)
        inputView.setTag(ViewIds.wrap_content, false)


        fieldNicknameChange = StringField(
                "nickname_change",
                "Никнейм",
                null, null)


        // Each pattern matches one invalid form and is paired with the message to show: length up
        // to 4, length 17 or more, digits only, any non-word character or underscore, or any
        // Cyrillic letter. For example, "abc" matches the first pattern and "12345" matches the
        // third.
        val predicates = listOf(
                Pair2(RegexPredicate("^.{0,4}$"), "Используйте хотя бы 5 символов"),
                Pair2(RegexPredicate("^.{17,}$"), "Используйте не более 16 символов"),
                Pair2(RegexPredicate("^([\\d])*$"), "Добавьте буквы"),
                Pair2(RegexPredicate("[\\W\\_]"), "Никнейм не должен содержать пробелы или спецсимволы"),
                Pair2(RegexPredicate("^.*[а-яА-ЯёЁ].*$"), "Используйте английские буквы (A-Z)")
        )
        fieldNicknameChange.setRequired(true)

        fieldNicknameChange.setPersistent(false)


        val userEventTransmitter = PublishSubject.create<UserInputEvent>()
        // The subscription is made before the subject is handed to the holder, because a
        // PublishSubject delivers events only to subscribers that already exist.
        userEventTransmitter.subscribe {
            if (it is InputRequestEvent) {
                // The typed text arrives as the event's hint and is stored trimmed.
                fieldNicknameChange.setValue(it.hint?.trim())

                // The fill event is reported once, when the nickname first reaches three characters
                if (!lengthReached && fieldNicknameChange.value.length >= 3) {
                    lengthReached = true
                    sendFillEvent()
                }

            }
        }


        holderChangeNickname = EditTextWithCustomDataHolder(inputView, container, null, userEventTransmitter)

        holderChangeNickname.setAllCaps(true)
        holderChangeNickname.addTrimFilter()
        holderChangeNickname.bind(fieldNicknameChange)

        val validator = NicknameValidator(predicates)

        val container = rootView.findViewById<ViewGroup>(R.id.nickname_change_edit_text_container)
        container.addView(holderChangeNickname.itemView)

        buttonChangeNickname = rootView.findViewById<View>(R.id.nickname_change_button_text) as BrandButton
        buttonChangeNickname.setOnClickListener {
            // Validation runs first so that its message can go into the click analytics whether or
            // not the nickname is valid.
            val validate = validator.validate(fieldNicknameChange)
            // The analytics event is sent once the status arrives. A timeout or any other error is
            // only logged and does not hold up the change below.
            presenter.observeStatus()
                    .subscribe({ status ->
                        AnalyticsHolder.getTracker().trackWithContext(context,
                                ExpandedAnalyticsItem.ExpandedAnalyticsItemBuilder.createExpanded()
                                        .activityClassName("Смена никнейма")
                                        .eventAction("Click")
                                        .eventCategory("Button")
                                        .eventLabel("Изменить никнейм")
                                        .personStatus(status)
                                        .errorMessage(validate.message)
                                        .eventValue(fieldNicknameChange.value)
                                        .build())
                    }, {
                        Utils.logThrowable(it)
                    })
            // Only a valid value reaches the presenter. On success the error is cleared; otherwise
            // the failing rule's message is shown.
            if (validate.isOk()) {
                presenter.changeNickname(fieldNicknameChange.value)
                holderChangeNickname.setError(null)
            } else {
                holderChangeNickname.setError(validate.message)
            }
        }
        return rootView
    }

    public fun showProgress() {

        // Each call shows a new dialog in the child fragment manager and replaces the stored
        // reference.
        progressFragment = ProgressFragment.newIdleInstance().also { it.show(childFragmentManager) }
    }

    fun setLengthReached(b: Boolean) {
        lengthReached = b
    }

    /**
     * Wraps a MultiRegexPredicate over the pattern list. getMessage reads its text from the
     * predicate's result rather than from a fixed string.
     */
    class NicknameValidator(regexList: List<Pair2<RegexPredicate, String>>) : Validator<MultiRegexPredicate>("error message", MultiRegexPredicate(regexList)) {


        override fun getMessage(): String {
            return predicate.result.message
        }

        fun validate(field: ConditionValidatedField?): ValidateResult {
            return predicate.validate(field)
        }

    }

    /**
     * Tracks the field reaching three characters, tagged with the person status. Failures,
     * including the one-second timeout, are logged.
     */
    fun sendFillEvent() {
        presenter.observeStatus()
                .subscribe({
                    AnalyticsHolder.getTracker().trackWithContext(context,
                            ExpandedAnalyticsItem.ExpandedAnalyticsItemBuilder.createExpanded()
                                    .activityClassName("Смена никнейма")
                                    .eventAction("Fill")
                                    .eventCategory("Field")
                                    .eventLabel("Никнейм")
                                    .personStatus(it)
                                    .build())
                }, {
                    Utils.logThrowable(it)
                })
    }

    /**
     * Called by the presenter when the view is first bound. It sends a page-open event tagged with
     * the person status.
     */
    fun trackPageOpen() {
        presenter.observeStatus()
                .subscribe({
                    AnalyticsHolder.getTracker().trackWithContext(context,
                            ExpandedAnalyticsItem.ExpandedAnalyticsItemBuilder.createExpanded()
                                    .activityClassName("Смена никнейма")
                                    .eventAction("Open")
                                    .eventCategory("Page")
                                    .personStatus(it)
                                    .build())
                }, { error -> Utils.logThrowable(error) })
    }

    fun isLengthReached(): Boolean {
        return lengthReached
    }

    /**
     * Builds the screen's dependency component from the authenticated application through the
     * nickname scope holder.
     */
    override fun onCreateNonConfigurationComponent(): NicknameChangeComponent {
        val nicknameChangeScopeHolder = NicknameScopeHolder(AuthenticatedApplication.from(getContext()))
        return nicknameChangeScopeHolder.bind().changeComponent()
    }
}
