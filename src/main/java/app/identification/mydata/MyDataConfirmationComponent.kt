/*
 * Dagger component scoped to MyDataConfirmationScope and built from MyDataConfirmationModule,
 * exposing the confirmation view model through ViewModelSource.
 */
package app.identification.mydata

import dagger.Component
import ru.mw.common.viewmodel.ViewModelSource
import ru.mw.common.identification.identificationKZ.full.myDataConfirmation.MyDataConfirmationViewModel

@Component(
    modules = [
        MyDataConfirmationModule::class
    ]
)
@MyDataConfirmationScope
interface MyDataConfirmationComponent : ViewModelSource<MyDataConfirmationViewModel>
