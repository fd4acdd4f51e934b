/*
 * Root component of contract signing. It is built from SignModule and an external
 * SignDependencies, and opens one screen subcomponent per signing step plus one for the host
 * activity. The step view models all come from SignModule and share its FeatureScope
 * SignContractLogic.
 */
package ru.mw.credit.sign.di

import scopes.FeatureScope
import dagger.Component

@FeatureScope
@Component(
    modules = [
        SignModule::class,
    ],
    dependencies = [
        SignDependencies::class
    ]
)
interface SignComponent {

    fun finalScreenComponent(): SignFinalScreenComponent

    fun banksComponent(): SignBanksComponent

    fun phoneComponent(): SignPhoneComponent

    fun issuingTypeComponent(): SignIssuingTypeComponent

    fun contractComponent(): SignContractComponent

    fun retryComponent(): SignRetryComponent

    fun conditionComponent(): SignConditionComponent

    fun hostComponent(): SignContractHostComponent
}
