package ru.mw.network;

import android.accounts.Account;
import android.content.Context;

import ru.ixvimex.android.requestloaders.RequestLoader;
import ru.mw.database.RatesTable;
import ru.mw.network.variablesstorage.RateStorage;
import ru.mw.qiwiwallet.networking.network.api.xml.GetCrossRatesRequest;
import ru.mw.utils.NetworkCursorLoader;

/**
 * Fetches the cross rates of the account (GetCrossRatesRequest into the rates table, as
 * NetworkExchangeRateRepository does), then loads the rates table as a cursor.
 */
public class CurrencyLoader extends NetworkCursorLoader {

    public CurrencyLoader(Context context, Account account) {
        super(context, RatesTable.uri, null, null, null, null,
                new RequestLoader<>(context, new AccountRequestLoader(account, context)
                        .configure(new GetCrossRatesRequest(), null, new RateStorage(context))), true);
    }
}
