package app.pelnelin.guide

import app.marker2.PresenterScope
import dagger.Subcomponent

/**
 * The PelneLin guide flow that PelneLinComponent declares (guideFlow). Nothing asks it for a
 * binding: the guide dialog is injected by PelneLinComponent.injectGuideDialog.
 */
@PresenterScope
@Subcomponent
interface PelneLinGuideComponent
