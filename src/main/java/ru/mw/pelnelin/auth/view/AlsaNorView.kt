package ru.mw.pelnelin.auth.view

import app.single.UnitSingleProvider
import app.single.ValueSingleProvider
import ru.mw.mvi.MviPresenter
import ru.mw.pelnelin.data.entity.PelneLinFaq
import ru.mw.pelnelin.data.entity.PelneLinGuide
import ru.mw.pelnelin.data.entity.PelneLinInstallPopUp
import ru.mw.pelnelin.data.entity.PelneLinSuccessPopUp

/**
 * The PelneLin auth (your data) screen as AlsaNorPresenter sees it. State arrives through accept;
 * the actions are what the screen and the use cases dispatch, and the methods are one-off
 * navigation calls that the state does not carry.
 */
interface AlsaNorView : MviPresenter.MviView<AuthViewState> {

    class ConfirmAction : UnitSingleProvider()

    class ViewState : UnitSingleProvider()

    class EmailAction : UnitSingleProvider()

    class ShowFaqAction : UnitSingleProvider()

    class EnterAction : UnitSingleProvider()

    class OpenFaqAction : UnitSingleProvider()

    class InstallAction : UnitSingleProvider()

    data class ShowGuideAction(val guide: PelneLinGuide) : ValueSingleProvider<PelneLinGuide>(guide)

    class BackAction : UnitSingleProvider()

    class RetryAction : UnitSingleProvider()

    fun showFaq(faq: PelneLinFaq)

    fun showInstallPopup(popUp: PelneLinInstallPopUp, packageName: String)

    fun showSuccessPopup(popUp: PelneLinSuccessPopUp)

    fun showGuide(guide: PelneLinGuide)

    fun showInfo()

    fun finish()
}
