/*
 * Runs the PIN-change screen in the MVI style. Each user action is dispatched as an event source,
 * and bindActions gives each source type its own stream. Their partial states are scanned into one
 * accumulated list state, which is delivered on the main thread. The new-PIN form is validated
 * locally and sent to the model; a NEED_SMS answer swaps in an SMS confirmation form. The pin and
 * smsCode fields hold the latest input-callback values that the buttons read.
 */
package ru.mw.cards.pin.presenter

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import javax.inject.Inject
import pinchange.PinChangeScope
import app.pinchange.MobilePinValidator
import pinmodel.PinChangeModel
import retrofit2.Response
import ru.mw.R
import ru.mw.cards.list.presenter.item.SeparatorItem
import ru.mw.cards.pin.view.ButtonData
import ru.mw.cards.pin.view.DescriptionData
import ru.mw.cards.pin.view.HintData
import ru.mw.cards.pin.view.PinData
import ru.mw.cards.pin.view.PinView2
import ru.mw.cards.pin.view.SmsCodeData
import ru.mw.cards.pin.view.TitleData
import ru.mw.error.ThrowableResolved
import ru.mw.mvi.MviPresenter
import ru.mw.utils.AppHolder

@PinChangeScope
class PinChangePresenter @Inject constructor() : MviPresenter<PinView2, PinListState>() {

    /**
     * Injected after construction, so it must be set before any action reaches a model call.
     */
    @Inject
    lateinit var model: PinChangeModel

    /**
     * Latest SMS code reported by the SMS input callback; the confirm button reads it.
     */
    var smsCode = ""
    /**
     * Latest PIN reported by the PIN input callback; the continue button reads it.
     */
    var pin = ""

    // Folds a partial state into the accumulated full state, replacing the matching item list if one is given.
    private fun mergeState(previousState: PinListState, partialState: PinListState): PinListState.All =
            PinListState.All((previousState as PinListState.All)._data, partialState.isLoading, partialState.error)
                .let {
                    // A partial state without data keeps the previous items. Otherwise the data's
                    // runtime class is used to pick which item list it replaces.
                    if (partialState.data == null) it else it.replaceItem(partialState.data!!,
                            partialState.data!!.javaClass)
                }

    /**
     * Emits a loading state first, then the mapped model result. Errors are turned into an error
     * partial state, so the merged state stream keeps running.
     */
    private fun checkNewPin(presenter: PinChangePresenter, pin: String): ObservableSource<PinListState> =
        presenter.model.changePin(pin)
            .map {
                when (it) {
                    PinChangeModel.PinChangeResult.CHANGED -> {
                        // On success the view's entered PIN is cleared, and only the loading flag
                        // is set in the emitted partial state.
                        presenter.mView.clearPin()
                        PinListState.Separator1(null, true, null)
                    }

                    // An SMS step is needed, so a full item list for the confirmation form is
                    // emitted with loading off and no error.
                    PinChangeModel.PinChangeResult.NEED_SMS -> PinListState.All(
                        mutableListOf(
                            PinListState.Separator1.Separator1List().apply {
                                add(SeparatorItem(SeparatorItem.SeparatorHeight.H20))
                            },
                            PinListState.Title.TitleList().apply {
                                add(TitleData("Подтвердите новый PIN-код"))
                            },
                            PinListState.Separator1.Separator1List().apply {
                                add(SeparatorItem(SeparatorItem.SeparatorHeight.H20))
                            },
                            PinListState.Description.DescriptionList().apply {
                                add(DescriptionData("Введите код, отправленный вам на телефон"))
                            },
                            PinListState.Separator1.Separator1List().apply {
                                add(SeparatorItem(SeparatorItem.SeparatorHeight.H20))
                            },
                            PinListState.Sms.SmsList().apply {
                                // Every edit of the code field overwrites smsCode; the field
                                // starts empty.
                                add(SmsCodeData("") {
                                    presenter.smsCode = it
                                })
                            },
                            PinListState.Separator1.Separator1List().apply {
                                add(SeparatorItem(SeparatorItem.SeparatorHeight.H20))
                            },
                            PinListState.Hint.HintList().apply {
                                // The hint gets the raw pattern with its placeholder; tapping it
                                // asks the model to resend the code.
                                add(HintData(presenter.resendFormat) {
                                    presenter.model.resendSmsCode()
                                })
                            },
                            PinListState.Separator1.Separator1List().apply {
                                add(SeparatorItem(SeparatorItem.SeparatorHeight.H16))
                            },
                            PinListState.Next.NextList().apply {
                                add(ButtonData("Подтвердить") {
                                    // The code is only sent once at least four digits were entered.
                                    if (presenter.smsCode.length >= 4) presenter.showSmsCodeInput(presenter.smsCode)
                                })
                            }
                        ),
                        false,
                        null
                    )
                }
            }.startWith(PinListState.Separator1(null, true, null))
            .onErrorResumeNext(Function<Throwable, ObservableSource<PinListState>> { errorToStateObservable(it) })

    /**
     * Any successful response clears the PIN, whatever its body, while failures become an error
     * partial state through onErrorReturn.
     */
    private fun submitSmsCode(presenter: PinChangePresenter, smsCode: String): ObservableSource<PinListState> =
        presenter.model.confirmPin(smsCode)
            .map {
                presenter.onSmsSubmitted(it)
            }
            .onErrorReturn { errorToState(it) }

    private fun onSmsSubmitted(response: Response<*>): PinListState {
        mView.clearPin()
        return PinListState.Separator1(null, true, null)
    }

    /**
     * For each source, concatMap unwraps its events in dispatch order. flatMap merges the model
     * calls' results as they arrive.
     */
    override fun bindActions() {
        val presenter = this
        val errors = bindAction(ErrorSource::class.java).concatMap { it.events() }.map {
            toErrorState(it)
        }
        val pinChecks = bindAction(PinSource::class.java).concatMap { it.events() }.flatMap {
            checkNewPin(presenter, it)
        }
        val smsSubmits = bindAction(SmsCodeStateSource::class.java).concatMap { it.events() }.flatMap {
            submitSmsCode(presenter, it)
        }
        val newPinState = bindAction(UnitSource::class.java).concatMap { it.events() }.map {
            buildNewPinState(presenter, it)
        }
        // The seed is an All state, which keeps mergeState's cast of the previous state valid,
        // because mergeState also returns All.
        val states = Observable.merge(listOf(
            newPinState,
            pinChecks,
            smsSubmits,
            errors
        ))
            .scan<PinListState>(PinListState.All(isLoading = false, error = null)) { previous, partial ->
                mergeState(previous, partial)
            }
            .observeOn(AndroidSchedulers.mainThread())
        mergeActions(states)
    }

    override fun onFirstViewBound() {
        super.onFirstViewBound()
        // Requests the new-PIN form once the first view is bound, after the base class has done
        // its binding.
        loadInitialState()
    }

    /**
     * Builds the first screen: a title, a warning text, a PIN input and a continue button,
     * separated by spacer items of varying heights.
     */
    private fun buildNewPinState(presenter: PinChangePresenter, it: Unit): PinListState.All {
        return PinListState.All(
            mutableListOf(
                PinListState.Separator1.Separator1List().apply {
                    add(SeparatorItem(SeparatorItem.SeparatorHeight.H20))
                },
                PinListState.Title.TitleList().apply {
                    add(TitleData("Придумайте новый PIN-код"))
                },
                PinListState.Separator1.Separator1List().apply {
                    add(SeparatorItem(SeparatorItem.SeparatorHeight.H20))
                },
                PinListState.Description.DescriptionList().apply {
                    add(DescriptionData("Не указывайте четыре одинаковые или идущие подряд цифры. Так будет безопаснее."))
                },
                PinListState.Separator1.Separator1List().apply {
                    add(SeparatorItem(SeparatorItem.SeparatorHeight.H24))
                },
                PinListState.Pin.PinList().apply {
                    // The PIN input starts with no digits, and each change is stored into pin.
                    add(PinData(ArrayList(), {
                        presenter.pin = it
                    }))
                },
                PinListState.Separator1.Separator1List().apply {
                    add(SeparatorItem(SeparatorItem.SeparatorHeight.H28))
                },
                PinListState.Next.NextList().apply {
                    add(ButtonData("Продолжить") {
                        presenter.submitPin(presenter.pin)
                    })
                }
            ),
            false,
            null
        )
    }

    /**
     * Validates locally before any model call. A valid PIN goes to checkNewPin through PinSource;
     * an invalid one shows the simple_pin string through ErrorSource.
     */
    fun submitPin(pin: String) {
        if (MobilePinValidator().isValid(pin))
            dispatch(PinSource(pin))
        else {
            val message = AppHolder.getContext().getString(R.string.simple_pin)
            dispatch(ErrorSource(message))
        }
    }

    /**
     * The ready message is wrapped in ThrowableResolved in a state with no data and loading off.
     */
    private fun toErrorState(error: String): PinListState =
        PinListState.Separator1(null, false, ThrowableResolved(error))

    /**
     * The %1s placeholder is left unfilled here and handed to HintData as is.
     */
    val resendFormat: String
        get() {
            return "Запросите через %1s секунд"
        }

    /**
     * Used by onErrorResumeNext, which needs an ObservableSource rather than a plain state.
     */
    private fun errorToStateObservable(error: Throwable): ObservableSource<PinListState> =
        Observable.just(PinListState.Separator1(null, false, error))


    /**
     * Used by onErrorReturn; it builds the same state shape as errorToStateObservable.
     */
    private fun errorToState(error: Throwable): PinListState = PinListState.Separator1(null, false, error)

    /**
     * UnitSource events are mapped to buildNewPinState in bindActions.
     */
    fun loadInitialState() {
        dispatch(UnitSource())
    }

    override fun getMviView(): MviPresenter.MviView<PinListState> {
        return mView
    }

    /**
     * Feeds submitSmsCode through the SmsCodeStateSource stream.
     */
    fun showSmsCodeInput(smsCode: String) {
        dispatch(SmsCodeStateSource(smsCode))
    }

    fun showPinState(pin: String) {
        dispatch(PinDigitsSource(pin))
    }

    fun showSmsState(smsCode: String) {
        dispatch(SmsCodeSource(smsCode))
    }
}
