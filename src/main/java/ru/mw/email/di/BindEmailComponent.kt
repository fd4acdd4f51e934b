/*
 * Dagger subcomponent in EmailScope that exposes the email, verify and settings presenter
 * subcomponents plus the flow controller.
 */
package ru.mw.email.di

import dagger.Subcomponent
import app.email.flow.EmailFlowController

@Subcomponent
@EmailScope
interface BindEmailComponent {
    val emailPresenterComponent: EmailPresenterComponent
    val verifyEmailComponent: VerifyEmailComponent
    val presenterComponent: PresenterComponent
    val eventSender: EmailFlowController
}
