/*
 * Provides the MyDataConfirmationComponent by binding IdentificationKZScopeHolder and taking its
 * storiesFeature, passing this class's and the component's simple names to ScopeHolder.
 */
package ru.mw.identification.identificationKZ.full.mydata.di

import android.content.Context
import app.identification.mydata.MyDataConfirmationComponent
import ru.mw.authentication.di.scopeholder.ScopeHolder
import ru.mw.identification.identificationKZ.full.claim.di.IdentificationKZScopeHolder

class IdentificationDataConfirmationScopeHolder(applicationContext: Context) : ScopeHolder<MyDataConfirmationComponent>(
    applicationContext, IdentificationDataConfirmationScopeHolder::class.java.simpleName, MyDataConfirmationComponent::class.java.simpleName) {
    override fun createComponent(): MyDataConfirmationComponent {
        return IdentificationKZScopeHolder(mApplicationContext).bind().storiesFeature()
    }
}
