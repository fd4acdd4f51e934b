/*
 * Implements the package model with no session or API: load and dispose calls do nothing, and both
 * result streams are created with an empty source, so they never emit, complete or fail.
 */
package ru.mw.vasSubscription.model.webMasterPackage

import io.reactivex.Observable

import ru.mw.vasSubscription.api.model.VasSubscriptionDto
import ru.mw.vasSubscription.api.model.VasTermsDto

/** Класс заглушка, не требующий объекта авторизации */
class EmptyVasSubscriptionStore : WebMasterPackageModel {

    override fun loadSubscription(force: Boolean) {

    }

    override fun subscriptionResults(): Observable<PackageResult<VasSubscriptionDto>> {
        return Observable.create { }
    }

    override fun termsResults(): Observable<PackageResult<VasTermsDto>> {
        return Observable.create { }
    }

    override fun loadTerms(force: Boolean) {

    }

    override fun dispose() {
    }
}
