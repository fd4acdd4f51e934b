/*
 * Final-screen fragment for the nickname change result, whose presenter component comes from the
 * shared nickname scope. Creating the component binds that scope through NicknameScopeHolder and
 * takes resultComponent; onDestroy unbinds the scope again.
 */
package ru.mw.nickname.changeok.view

import ru.mw.authentication.AuthenticatedApplication
import ru.mw.finalScreen.ui.FinalScreenFragment
import ru.mw.nickname.changeok.presenter.NicknameChangeResultPresenter
import ru.mw.nickname.di.NicknameChangeResultComponent
import ru.mw.nickname.di.NicknameScopeHolder

class NicknameChangeResultFragment : FinalScreenFragment<NicknameChangeResultComponent, NicknameChangeResultPresenter>() {

    override fun onDestroy() {
        super.onDestroy()
        NicknameScopeHolder(AuthenticatedApplication.from(context)).unbind()
    }

    override fun onCreateNonConfigurationComponent(): NicknameChangeResultComponent {
        return NicknameScopeHolder(AuthenticatedApplication.from(context)).bind().resultComponent()
    }
}
