/*
 * Declares the history subcomponent, built from four modules, which hands out three presenter
 * injectors, the shared PaymentHistoryModel and a builder for details components.
 */
package ru.mw.history.di;

import dagger.Subcomponent;
import app.dorlaren.DorlaRenModule;
import ru.mw.history.api.HistoryApiModule;
import ru.mw.history.model.PaymentHistoryModel;

@HistoryScope
@Subcomponent(modules = {HistoryApiModule.class, DorlaRenModule.class, HistoryModelModule.class, HistoryNetworkModule.class})
public interface HistoryComponent {

    MainPresenterInjector getHistoryPresenterInjector();
    ListPresenterInjector getListPresenterInjector();
    PaymentHistoryModel getPaymentHistoryModel();
    ItemPresenterInjector getItemPresenterInjector();

   HistoryDetailsComponent.Builder getDetailsComponentBuilder();
}
