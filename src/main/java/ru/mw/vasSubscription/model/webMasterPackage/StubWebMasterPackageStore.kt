/*
 * Builds a package store over FakeVasSubscriptionApi with a fixed account. Changing status or
 * error after construction has no effect.
 */
package ru.mw.vasSubscription.model.webMasterPackage

import android.accounts.Account

import ru.mw.authentication.objects.AuthSession

/**
 * Store на фейковом API
 */
class StubWebMasterPackageStore(
        var status: FakeVasSubscriptionApi.AdditionalAction = FakeVasSubscriptionApi.AdditionalAction.ENABLED,
        var error: Boolean = false
) : WebMasterPackageStore(
        AuthSession().apply {
            account = Account("+70000000000", "ru.mw.account")
        },
        FakeVasSubscriptionApi(status, error)
)
