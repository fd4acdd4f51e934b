/*
 * Declares a Dagger component, configured by ValidatorModule and marked ComponentScope, that only
 * hands out four feature components; ComponentScope bindings live once per instance of this
 * component.
 */
package di2

import dagger.Component
import app.identification.factory.EvviVanFinalComponent
import app.identification.factory.EvviVanFullComponent
import app.identification.mydata.MyDataConfirmationComponent
import identification.photo.di.PassportPhotoAttachmentComponent
import app.providers3.ValidatorModule

@Component(modules = [ValidatorModule::class])
@ComponentScope
interface AppComponent {

    fun featureRegistry(): EvviVanFullComponent

    fun storiesFeature(): MyDataConfirmationComponent

    fun profileFeature(): PassportPhotoAttachmentComponent

    fun shortcutFeature(): EvviVanFinalComponent

}
