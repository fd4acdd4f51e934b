/*
 * Supplies fixed variables for a card creation request. The name, address and document values are
 * constant strings. The provider id is read from an Android integer resource through the given
 * Context, and the creation point depends on the build mode.
 */
package ru.mw.network.variablesstorage;

import android.content.Context;

import ru.mw.R;
import ru.mw.qiwiwallet.networking.network.api.xml.QiwiVisaCardCreationRequest;
import ru.mw.utils.Utils;

public class QiwiVisaCardCreationRequestVariablesStorage implements QiwiVisaCardCreationRequest.QiwiVisaCardCreationRequestVariables {

    private Context context;

    public QiwiVisaCardCreationRequestVariablesStorage(Context context){
        this.context = context;
    }

    @Override
    public long getProviderId() {
        return context.getResources().getInteger(R.integer.providerIdQiwiVisaCard);
    }

    @Override
    public String getFromName() {
        return "QVC";
    }

    @Override
    public String getFromFirstName() {
        return "CARD";
    }

    @Override
    public String getFromPatronymic() {
        return "FREE";
    }

    @Override
    public String getFromAddress() {
        return "empty";
    }

    @Override
    public String getDocumentNumber() {
        return "000000";
    }

    @Override
    public String getCreationPoint() {
        // Utils.isDebug() chooses between two fixed pool values, so debug builds send a different
        // creation point.
        return Utils.isDebug()? "QB_QVC_CARD_POOL_TEST":"QB_QVC_CARD_POOL1";
    }

}
