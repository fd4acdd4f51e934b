/*
 * createComponent builds a BillSplitterApi client with bearer auth and the common error map, plus
 * a handler that turns a 500 response into BillSplitterCustomException. It wraps that client in a
 * BillSplitterModel. The scanner activity gets that model through inject and stores the bill it
 * creates there. The list presenter reads the bill from the same instance.
 */
package ru.mw.billsplit.list.di

import ru.mw.authentication.AuthenticatedApplication
import ru.mw.authentication.di.scopeholder.ScopeHolder
import ru.mw.billsplit.BillSplitterScannerActivity
import ru.mw.billsplit.api.BillSplitterApi
import ru.mw.billsplit.api.BillSplitterCustomException
import ru.mw.billsplit.list.BillSplitterListPresenter
import ru.mw.billsplit.list.model.BillSplitterModel
import ru.mw.qiwiwallet.networking.network.NetworkClientFactory
import ru.mw.qiwiwallet.networking.network.QiwiInterceptor

/** Keeps the bill splitter's graph while its screens run: the scanner and the list share one model. */
class BillSplitterListComponentBinder(application: AuthenticatedApplication) : ScopeHolder<BillSplitterListComponentBinder.BillSplitterComponent>(
        application, BillSplitterListComponentBinder::class.simpleName, BillSplitterComponent::class.simpleName) {

    override fun createComponent() = BillSplitterComponent(BillSplitterModel(NetworkClientFactory().createJsonEdgeService {
        it.useBearerAuth().withInterceptionRules(QiwiInterceptor.AdditionalInterceptionException.HandlerBuilder()
                .addHandlers(NetworkClientFactory.errorMap()).addHandler(500) { BillSplitterCustomException() }.build())
    }.create(BillSplitterApi::class.java)))

    class BillSplitterComponent(private val model: BillSplitterModel) {
        // Because of lazy, each component keeps one presenter, so every getComponent call hands
        // back the same instance.
        private val listPresenter by lazy { BillSplitterListPresenter(model) }

        fun getComponent(): BillSplitterListComponent = object : BillSplitterListComponent {
            override fun getPresenter(): BillSplitterListPresenter = listPresenter
        }

        // Returns the component itself, so the scanner injects from the same object and model as
        // the list.
        fun scannerComponent() = this

        fun inject(activity: BillSplitterScannerActivity) {
            activity.billSplitterModel = model
        }
    }
}
