/*
 * Connects MyDataView intents to use cases and folds their partial results into one screen state.
 * Some intents only navigate or log analytics. RefreshIntent, EmailRetryIntent and
 * RetryDownloadIntent each feed a use case whose partial states are merged. Those partial states
 * are reduced with scan into an AllViewState, starting from an empty one, and delivered on the
 * Android main thread. Loading starts on view attach, and later binds reload two of the three
 * sources.
 */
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
import app.single.EventSource
import ru.mw.exchange.usecase.UseCase

@PresenterScope
class MyDataPresenter @Bindable constructor() : MviPresenter<MyDataView, PersonalDataScreenState>() {

    @Bindable
    internal lateinit var profileModel: ProfileRepository

    @Bindable
    internal lateinit var identificationStorage: IdentificationRepository

    val analytics = MyDataAnalytics()

    /**
     * Stays true until the first bindView, so only later binds dispatch RefreshIntent and
     * EmailRetryIntent again.
     */
    private var firstBind = true

    /**
     * Соединяет [PersonalDataScreenState]
     */
    private fun combineState(previous: PersonalDataScreenState,
                             partial: PersonalDataScreenState): PersonalDataScreenState.AllViewState {

        // The cast holds because the scan seed comes from emptyState(), an AllViewState, and every
        // result of this function is an AllViewState.
        val prev = previous as PersonalDataScreenState.AllViewState
        // The error always comes from the newest partial, so it replaces whatever error the
        // previous state held.
        var result = PersonalDataScreenState.AllViewState(prev._data,
                prev.innerViewStates,
                partial.error
        )

        // A partial without data keeps the previous list untouched.
        if (partial.data != null) {
            @Suppress("UNCHECKED_CAST")
            result = result.replaceData(partial.data!!,
                    partial.data!!.javaClass as Class<List<ru.mw.utils.ui.adapters.Diffable<*>>>)
        }

        // Inner states are keyed by the partial's runtime class, so a newer partial of one class
        // replaces only that class's entry.
        result = result.replaceInnerState(partial, partial.javaClass as Class<PersonalDataScreenState>)

        return result
    }

    /** Each MyDataView intent carries its value in events(); the use case reads those values. */
    private fun <A, S> bindSource(sourceClass: Class<out EventSource<A>>, useCase: UseCase<A, S>): Observable<S> =
            useCase.execute(bindAction(sourceClass).concatMap { it.events() })

    override fun onViewAttached() {
        super.onViewAttached()
        // Dispatches all three loading intents, so each use case runs once per attach.
        requestData()
    }

    override fun bindActions() {
        val viewStateEmitters = ArrayList<Observable<out PersonalDataScreenState>>()
        bindAction(MyDataView.OpenSupportIntent::class.java).subscribeOnNext({
            (mView as MyDataView).openEnterEmail()
        })

        bindAction(MyDataView.CloseIntent::class.java).subscribeOnNext({
            (mView as MyDataView).openEmailInfo()
        })
        // The EmailUseCase output is discarded and never reaches the merged screen state.
        bindSource(MyDataView.ReloadIntent::class.java, EmailUseCase(profileModel, this))
                .subscribe()

        bindAction(MyDataView.BackIntent::class.java).subscribeOnNext({
            (mView as MyDataView).openNicknameInfo()
        })

        bindAction(MyDataView.ClickAction::class.java).subscribeOnNext {
            analytics.trackItem(it.analyticsLabel())
            (mView as MyDataView).openLink(it.link())
        }

        // Each use case emits partial states for the reducer, and its callback copies a loaded
        // value into analytics.
        viewStateEmitters.add(bindSource(MyDataView.RefreshIntent::class.java, EmailSettingsUseCase(profileModel, this) { linked -> analytics.setEmailLinked(linked) }))
        viewStateEmitters.add(bindSource(MyDataView.EmailRetryIntent::class.java, NicknameUseCase(profileModel, this) { name -> analytics.setNickname(name) }))
        viewStateEmitters.add(bindSource(MyDataView.RetryDownloadIntent::class.java, IdentificationListUseCase(identificationStorage, this) { analytics.setIdentification(it) }))

        // For example, if the email settings partial arrives and then an identification partial
        // arrives, the second scan step keeps the first partial's data unless the second carries
        // its own.
        val merge = Observable.merge(viewStateEmitters)
                .scan(emptyState()) { previous, next -> combineState(previous, next) }
                .observeOn(AndroidSchedulers.mainThread())

        mergeActions(merge)
    }

    override fun bindView(view: MyDataView?) {
        super.bindView(view)
        analytics.trackPageOpen()
        // Later binds do not dispatch RetryDownloadIntent, so the identification list is loaded
        // only through requestData.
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

    /**
     * The cast requires the attached view to implement StateRenderer.
     */
    override fun getMviView(): MviPresenter.StateRenderer<PersonalDataScreenState> {
        return mView as MviPresenter.StateRenderer<PersonalDataScreenState>
    }
}
