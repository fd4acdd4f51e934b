/*
 * Dagger subcomponent for CalnoRelHostActivity. It injects the activity and exposes four
 * view-model holder subcomponents, all drawing on CalnoRelModule's activity-scoped bindings.
 */
package calnorel

import dagger.Subcomponent
import app.marker2.ActivityScope
import ru.mw.identification.megafon.view.CalnoRelHostActivity

@ActivityScope
@Subcomponent(modules = arrayOf(CalnoRelModule::class))
interface CalnoRelComponent {
    fun getIdentAddressHolder(): IdentAddressViewModelHolder
    fun getIdentResultHolder(): IdentResultViewModelHolder
    fun getGettingDataHolder(): GettingDataViewModelHolder
    fun getMobileAuthCodeHolder(): MobileAuthCodeViewModelHolder

    fun inject(target: CalnoRelHostActivity)
}
