/*
 * Defines the Dagger graph for the PelneLin feature from its main, payment and analytics modules.
 * It exposes entry points for the host, guide and setup flows and for payment and status, plus
 * methods that inject dialogs and fragments. Because the component is PelneLinScope, all flows and
 * screens created from one component instance share the same API clients, models, authenticator
 * and analytics.
 */
package app.pelnelin.di

import app.pelnelin.guide.PelneLinGuideComponent
import app.pelnelin.di2.PelneLinHostComponent
import app.pelnelin.setup.PelneLinSetupComponent
import component.SoftPosComponent
import dagger.Component
import ru.mw.pelnelin.dialog.PelneLinFaqModalDialog
import ru.mw.pelnelin.dialog.PelneLinGuideModalDialog
import ru.mw.pelnelin.identification.view.PelneLinIdentificationFragment
import ru.mw.pelnelin.popup.view.PelneLinInstallFragment
import ru.mw.pelnelin.popup.view.PelneLinSuccessFragment

/**
 * Built from three modules; PelneLinScope makes their bindings single instances per component.
 */
@PelneLinScope
@Component(modules = [ PelneLinModule::class, PelneLinPaymentModule::class, PelneLinAnalyticsModule::class])
interface PelneLinComponent {

    /**
     * Flow entry points; each draws on the same PelneLin-scoped bindings.
     */
    val pelneLinFlow: PelneLinHostComponent

    fun paymentComponent(): SoftPosComponent

    /**
     * The fully qualified name keeps this softposdi type apart from the interface declared here,
     * which has the same simple name.
     */
    fun statusComponent(): softposdi.PelneLinComponent

    val guideFlow: PelneLinGuideComponent

    val setupFlow: PelneLinSetupComponent

    fun injectGuideDialog(guideDialog: PelneLinGuideModalDialog)

    fun injectSuccessFragment(successFragment: PelneLinSuccessFragment)

    fun injectIdentificationFragment(identificationFragment: PelneLinIdentificationFragment)

    fun injectFaqDialog(faqDialog: PelneLinFaqModalDialog)

    fun injectInstallFragment(installFragment: PelneLinInstallFragment)

}
