/*
 * Declares the Dagger subcomponent that supplies PassportPhotoAttachmentViewModel, built by
 * PassportPhotoAttachmentModule, through the ViewModelSource contract.
 */
package identification.photo.di

import app.marker2.RuntimeMarkerB
import dagger.Subcomponent
import ru.mw.common.identification.identificationKZ.full.passportPhotoAttachment.PassportPhotoAttachmentViewModel
import ru.mw.common.viewmodel.ViewModelSource

@RuntimeMarkerB
@Subcomponent(
    modules = [PassportPhotoAttachmentModule::class]
)
interface PassportPhotoAttachmentComponent : ViewModelSource<PassportPhotoAttachmentViewModel>
