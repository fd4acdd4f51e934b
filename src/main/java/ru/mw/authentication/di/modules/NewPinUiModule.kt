package ru.mw.authentication.di.modules

import dagger.Module
import dagger.Provides

/**
 * The lock screen graph's (LockerV3Component) module: it hands LockerV3Fragment the PIN screen's
 * layout and actions (LockerV3FragmentMembersInjector.injectLogoutPin).
 */
@Module
class NewPinUiModule {

    @Provides
    fun provideNewPinModule(): NewPinModule = NewPinModule()
}
