package ru.mw.mydata.presenter

import app.di2.Bindable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import profile.model.ProfileRepository
import ru.mw.identification.model.IdentificationRepository
import ru.mw.mvi.MviPresenter
import ru.mw.mydata.analytics.MyDataAnalytics
import ru.mw.mydata.usercase.EmailSettingsUseCase
import ru.mw.mydata.usercase.EmailUseCase
import ru.mw.mydata.usercase.IdentificationListUseCase
import ru.mw.mydata.usercase.NicknameUseCase
import ru.mw.mydata.view.MyDataView
import scope.PresenterScope
import util.subscribeOnNext

@PresenterScope
class MyDataPresenter @Bindable constructor() : MviPresenter<MyDataView, PersonalDataScreenState>() {

    @Bindable
    internal lateinit var profileModel: ProfileRepository

    @Bindable
    internal lateinit var identificationStorage: IdentificationRepository

    val analytics = MyDataAnalytics()

    private var firstBind = true

    /**
     * Соединяет [PersonalDataScreenState]
     */
    private fun combineState(previous: PersonalDataScreenState,
                             partial: PersonalDataScreenState): PersonalDataScreenState.AllViewState {

        // This cast holds because the scan below is seeded with emptyState() and this function
        // always returns AllViewState. The error comes only from the partial, so an emission
        // without an error clears the previous one.
        val prev = previous as PersonalDataScreenState.AllViewState
        var result = PersonalDataScreenState.AllViewState(prev.getDataCollection(),
                prev.getInnerViewStateList(),
                partial.getError()
        )

        if (partial.getData() != null) {
            // Data is replaced per runtime class, so each use case overwrites only its own slot. A
            // partial with null data keeps the earlier data.
            result = result.replaceData(partial.getData()!!,
                    partial.getData()!!.javaClass)
        }

        // The inner state is likewise keyed by the partial's class, so the newest state of each
        // kind replaces the older one.
        result = result.replaceInnerState(partial, partial.javaClass)

        return result
    }

    override fun onStart() {
        super.onStart()
        requestData()
    }

    override fun bindActions() {
        val viewStateEmitters = ArrayList<Observable<out PersonalDataScreenState>>()
        bindAction(MyDataView.GoToAddEmailAction::class.java).subscribeOnNext({
            (mView as MyDataView).openEnterEmail()
        })

        bindAction(MyDataView.GoToEmailAction::class.java).subscribeOnNext({
            (mView as MyDataView).openEmailInfo()
        })
        bindUseCase(MyDataView.EmailIntent::class.java, EmailUseCase(profileModel, this))
                .subscribe()

        bindAction(MyDataView.ClickNick::class.java).subscribeOnNext({
            (mView as MyDataView).openNicknameInfo()
        })

        bindAction(MyDataView.ClickAction::class.java).subscribeOnNext {
            analytics.trackItem(it.analyticsLabel())
            (mView as MyDataView).openLink(it.link())
        }

        viewStateEmitters.add(bindUseCase(MyDataView.RefreshIntent::class.java, EmailSettingsUseCase(profileModel, this) { linked -> analytics.setEmailLinked(linked) }))
        viewStateEmitters.add(bindUseCase(MyDataView.EmailRetryIntent::class.java, NicknameUseCase(profileModel, this) { name -> analytics.setNickname(name) }))
        viewStateEmitters.add(bindUseCase(MyDataView.RetryDownloadIntent::class.java, IdentificationListUseCase(identificationStorage, this) { analytics.setIdentification(it) }))

        // Results from all three use cases are folded into one screen state, starting from an
        // empty AllViewState.
        val merge = Observable.merge(viewStateEmitters)
                .scan(emptyState()) { t1, t2 -> combineState(t1, t2) }
                .observeOn(AndroidSchedulers.mainThread())

        subscribeViewState(merge)
    }

    override fun bindView(view: MyDataView?) {
        super.bindView(view)
        analytics.trackPageOpen()
        // The first bind dispatches nothing. Each later bind re-requests email settings and the
        // nickname, but not the identification list.
        if (firstBind) {
            firstBind = false
        }else{
            dispatch(MyDataView.RefreshIntent())
            dispatch(MyDataView.EmailRetryIntent())
        }
    }

    fun requestData() {
        dispatch(MyDataView.RefreshIntent())
        dispatch(MyDataView.EmailRetryIntent())
        dispatch(MyDataView.RetryDownloadIntent())
    }

    private fun emptyState(): PersonalDataScreenState {
        return PersonalDataScreenState.AllViewState()
    }

    override fun stateRenderer(): MviPresenter.StateRenderer<PersonalDataScreenState> {
        // The bound view must implement StateRenderer, or this cast throws ClassCastException.
        return mView as MviPresenter.StateRenderer<PersonalDataScreenState>
    }
}
