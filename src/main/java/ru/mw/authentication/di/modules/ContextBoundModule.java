package ru.mw.authentication.di.modules;

import app.bonus.view.BonusView;

import dagger.Module;
import dagger.Provides;

import ru.mw.authentication.AuthenticatedApplication;

import scopes.AccountScope;

/**
 * The account graph's bindings that need the application context (AccountComponent): the store of
 * the bonus badge. Its factory in the tree is AccountComponentFactory.
 */
@Module
public class ContextBoundModule {

    @Provides
    @AccountScope
    public BonusView provideContextBoundService(AuthenticatedApplication application) {
        return new BonusView(application);
    }
}
