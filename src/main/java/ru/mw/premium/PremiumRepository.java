/*
 * Stores premium state as five key/value rows in the preferences table, all with account "ALL",
 * and fetches that state from the server. observeRemoteModel runs the VIP status request on
 * subscription, maps the response flags into a new model, stamps a two-hour update expiry and
 * saves it. observeStoredModel reads the rows back into a model, storeModel saves without
 * stamping, and clearPremiumStatus deletes the rows. Whether to insert or update depends only on
 * the premium_user_status row, so the five rows are expected to be written and deleted together.
 */
package ru.mw.premium;

import android.accounts.Account;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import org.joda.time.DateTimeZone;

import ru.mw.database.PreferencesTable;
import ru.mw.network.AccountRequestLoader;
import ru.mw.network.variablesstorage.FlagsHolder;
import ru.mw.qiwiwallet.networking.network.api.xml.GetVipStatusRequest;

import rx.Observable;

public class PremiumRepository {

    /**
     * Static, so it needs no repository instance. After it runs, hasStoredStatus reports false and
     * observeStoredModel yields a null model.
     */
    public static void clearPremiumStatus(Context context) {
        context.getContentResolver().delete(PreferencesTable.getUri(), "key = 'premium_user_status'", null);
        context.getContentResolver().delete(PreferencesTable.getUri(), "key = 'premium_exp_date'", null);
        context.getContentResolver().delete(PreferencesTable.getUri(), "key = 'premium_has_vip_card'", null);
        context.getContentResolver().delete(PreferencesTable.getUri(), "key = 'premium_update_exp'", null);
        context.getContentResolver().delete(PreferencesTable.getUri(), "key = 'premium_renew_enabled'", null);
    }

    private boolean hasStoredStatus(Context context) {
        // Only the status row is checked; the other four keys are assumed to exist alongside it.
        final Cursor premiumStatus = context.getContentResolver().query(PreferencesTable.getUri(), new String[]{"value"}, "key = 'premium_user_status'", null, null);
        if (premiumStatus.getCount() == 0) {
            premiumStatus.close();
            return false;
        } else {
            premiumStatus.close();
            return true;
        }
    }

    /**
     * Returns null when no status row exists. Keys missing from the result leave the model's
     * defaults: false flags and null date fields.
     */
    private PremiumPackageModel loadStoredModel(Context context) throws Exception {
        PremiumPackageModel model = null;
        if (hasStoredStatus(context)) {
            model = new PremiumPackageModel();
            Cursor cursor = context.getContentResolver().query(
                    PreferencesTable.getUri(),
                    new String[]{"key", "value"},
                    "key = 'premium_user_status' OR key = 'premium_exp_date' OR key = 'premium_has_vip_card' OR key = 'premium_update_exp' OR key = 'premium_renew_enabled'",
                    null,
                    null);
            try {
            while (cursor.moveToNext()) {
                // Column 0 is the key because "key" comes first in the projection; the value
                // column is looked up by name.
                switch (cursor.getString(0)) {
                    case "premium_user_status":
                        // Boolean.valueOf yields true only for "true" in any letter case; any
                        // other stored text, including null, reads as false.
                        model.setVip(Boolean.valueOf(cursor.getString(cursor.getColumnIndex("value"))));
                        break;
                    case "premium_exp_date":
                        model.setExpireDate(cursor.getString(cursor.getColumnIndex("value")));
                        break;
                    case "premium_has_vip_card":
                        model.setVipCard(Boolean.valueOf(cursor.getString(cursor.getColumnIndex("value"))));
                        break;
                    case "premium_update_exp":
                        String updateExp = cursor.getString(cursor.getColumnIndex("value"));
                        // upsertModel stores a null Long as the text "null" via String.valueOf, so
                        // that text means no expiry and is skipped. Any other non-numeric text
                        // makes Long.valueOf throw, and fromCallable turns that into an error.
                        if (!"null".equals(updateExp)) {
                            model.setUpdateExpiry(Long.valueOf(updateExp));
                        }
                        break;
                    case "premium_renew_enabled":
                        model.setAutoRenew(Boolean.valueOf(cursor.getString(cursor.getColumnIndex("value"))));
                        break;
                }
            }
            } finally {
                cursor.close();
            }
        }
        return model;
    }

    /**
     * The request runs synchronously on the calling thread. A loader error becomes an Observable
     * error, with no model built.
     */
    private static Observable<PremiumPackageModel> fetchRemoteModel(Account account, Context context) {
        PremiumPackageModel packageModel;
        AccountRequestLoader callPacketRequest = new AccountRequestLoader(account, context);
        callPacketRequest.configure(new GetVipStatusRequest(), null, new FlagsHolder()).execute(context);
        if (callPacketRequest.getError() == null) {
            packageModel = new PremiumPackageModel();
        } else {
            return Observable.error(callPacketRequest.getError());
        }
        // Response mapping: label to expireDate, isActive to vipCard, isVerified to vip, isLocked
        // to autoRenew.
        packageModel.setExpireDate(((FlagsHolder) callPacketRequest.getRequest().getResponseData()).getLabel());
        packageModel.setVipCard(((FlagsHolder) callPacketRequest.getRequest().getResponseData()).isActive());
        packageModel.setVip(((FlagsHolder) callPacketRequest.getRequest().getResponseData()).isVerified());
        packageModel.setAutoRenew(((FlagsHolder) callPacketRequest.getRequest().getResponseData()).isLocked());
        return Observable.just(packageModel);
    }

    private void stampAndSave(Context context, PremiumPackageModel model) {
        // The expiry is two hours from now in epoch millis. For example, now = 1,000,000 gives
        // 1,000,000 + 7,200,000 = 8,200,000.
        model.setUpdateExpiry(org.joda.time.DateTime.now(DateTimeZone.getDefault()).plusHours(2).getMillis());
        upsertModel(model, context);
    }

    private void upsertModel(PremiumPackageModel model, Context context) {
        // A null model writes nothing.
        if (model != null) {
            ContentValues cv = new ContentValues();
            cv.put("key", "premium_user_status");
            cv.put("account", "ALL");
            cv.put("value", String.valueOf(model.isVip()));

            ContentValues expDateCV = new ContentValues();
            expDateCV.put("key", "premium_exp_date");
            expDateCV.put("account", "ALL");
            expDateCV.put("value", model.getExpireDate());

            ContentValues hasVipCardCV = new ContentValues();
            hasVipCardCV.put("key", "premium_has_vip_card");
            hasVipCardCV.put("account", "ALL");
            hasVipCardCV.put("value", String.valueOf(model.isVipCard()));

            ContentValues updateExpiry = new ContentValues();
            updateExpiry.put("key", "premium_update_exp");
            updateExpiry.put("account", "ALL");
            updateExpiry.put("value", String.valueOf(model.getUpdateExpiry()));

            ContentValues renewEnabled = new ContentValues();
            renewEnabled.put("key", "premium_renew_enabled");
            renewEnabled.put("account", "ALL");
            renewEnabled.put("value", String.valueOf(model.isAutoRenew()));
            // Five inserts when the status row is missing, otherwise five updates matched by key.
            // An update for a key whose row is gone changes nothing.
            if (!hasStoredStatus(context)) {
                context.getContentResolver().insert(PreferencesTable.getUri(), cv);
                context.getContentResolver().insert(PreferencesTable.getUri(), expDateCV);
                context.getContentResolver().insert(PreferencesTable.getUri(), hasVipCardCV);
                context.getContentResolver().insert(PreferencesTable.getUri(), updateExpiry);
                context.getContentResolver().insert(PreferencesTable.getUri(), renewEnabled);
            } else {
                context.getContentResolver().update(PreferencesTable.getUri(), cv, "key = 'premium_user_status'", null);
                context.getContentResolver().update(PreferencesTable.getUri(), expDateCV, "key = 'premium_exp_date'", null);
                context.getContentResolver().update(PreferencesTable.getUri(), hasVipCardCV, "key = 'premium_has_vip_card'", null);
                context.getContentResolver().update(PreferencesTable.getUri(), updateExpiry, "key = 'premium_update_exp'", null);
                context.getContentResolver().update(PreferencesTable.getUri(), renewEnabled, "key = 'premium_renew_enabled'", null);
            }
        }
    }

    public Observable<PremiumPackageModel> observeRemoteModel(Account account, Context context) {
        return Observable
                .defer(() -> fetchRemoteModel(account, context))
                .doOnNext(it -> stampAndSave(context, it));
    }

    public void storeModel(PremiumPackageModel model, Context context) {
        // Saves the model as given, without the expiry stamp, so updateExpiry keeps whatever the
        // model already holds.
        upsertModel(model, context);
    }

    public Observable<PremiumPackageModel> observeStoredModel(Context context) {
        // Reading happens at subscription time, on the subscriber's thread.
        return Observable.fromCallable(() -> loadStoredModel(context));
    }
}
