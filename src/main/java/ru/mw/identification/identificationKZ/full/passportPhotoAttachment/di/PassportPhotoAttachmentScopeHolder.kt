/*
 * Supplies the dependency component for the passport photo attachment screen, registered under
 * this class's simple name and the component's simple name.
 */
package ru.mw.identification.identificationKZ.full.passportPhotoAttachment.di

import android.content.Context

import ru.mw.authentication.di.scopeholder.ScopeHolder
import ru.mw.identification.identificationKZ.full.claim.di.IdentificationKZScopeHolder

import identification.photo.di.PassportPhotoAttachmentComponent

class PassportPhotoAttachmentScopeHolder(applicationContext: Context) : ScopeHolder<PassportPhotoAttachmentComponent>(applicationContext, PassportPhotoAttachmentScopeHolder::class.java.simpleName, PassportPhotoAttachmentComponent::class.java.simpleName) {

    override fun createComponent(): PassportPhotoAttachmentComponent {
        // The component comes from calling bind() on a new identification scope holder and then
        // profileFeature(), so it hangs off that parent scope.
        return IdentificationKZScopeHolder(mApplicationContext).bind().profileFeature()
    }
}
