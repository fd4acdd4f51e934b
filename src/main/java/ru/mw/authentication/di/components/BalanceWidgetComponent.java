package ru.mw.authentication.di.components;

import dagger.Subcomponent;

import ru.mw.authentication.di.modules.WidgetComponent;
import ru.mw.authentication.di.scopes.WidgetScope;
import ru.mw.widget.balance.provider.BalanceWidgetProvider;

/**
 * The balance widget's graph, handed out by ApplicationComponent.balanceWidgetComponent(); the
 * widget provider injects itself through it.
 */
@Subcomponent(modules = WidgetComponent.class)
@WidgetScope
public interface BalanceWidgetComponent {

    void inject(BalanceWidgetProvider balanceWidgetProvider);
}
