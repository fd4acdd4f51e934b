/*
 * Connects the nickname fragment to its view model. Nickname requests go to the model, model view
 * states go back to the view, and a one-shot status feeds analytics.
 */
package ru.mw.nickname.change.presenter

import app.di2.Bindable
import jalremex.AuthorizedPresenter
import ru.mw.nickname.change.model.NicknameChangeViewModel
import ru.mw.nickname.change.view.NicknameChangeFragment
import scope.PresenterScope
import java.util.concurrent.TimeUnit
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

@PresenterScope
class NicknamePresenter @Bindable constructor() : AuthorizedPresenter<NicknameChangeFragment>() {
    @Bindable
    lateinit var mModel: NicknameChangeViewModel

    /**
     * Reads the status on the io scheduler and delivers at most one value on the main thread. The
     * timeout fails the stream if no status comes within one second.
     */
    fun observeStatus(): Observable<String> {
        return mModel.personStatusAnalytic
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .take(1)
                .timeout(1, TimeUnit.SECONDS)
    }

    override fun onDestroy() {
        mModel.reset()
        super.onDestroy()
    }

    override fun onFirstViewBound() {
        super.onFirstViewBound()
        mView.trackPageOpen()
        // Each view state is rendered on the main thread for as long as this subscription lives.
        addSubscription(
                mModel.viewState
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { mView.renderState(it) }
        )

    }

    fun changeNickname(nickname: String) {
        mModel.changeNickname(nickname)
    }

}
