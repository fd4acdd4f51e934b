/*
 * Dagger component, in presenter scope, that builds EsiaIdentificationPresenter from the
 * IdentificationModule bindings through the PresenterComponent contract.
 */
package app.di.activity

import dagger.Component
import jalremex.PresenterComponent
import ru.mw.identification.esia.presenter.EsiaIdentificationPresenter
import scopes.PresenterScope

@Component(modules = [IdentificationModule::class])
@PresenterScope
interface IdentificationComponent : PresenterComponent<EsiaIdentificationPresenter>
