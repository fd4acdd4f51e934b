/*
 * Runs the HCE card synchronisation as one RxJava chain. First a deferred request fetches card
 * data, and a retry step reacts to one server result code. Then a mapping step builds new
 * credentials from the response, and a final step confirms receipt to the server. When credentials
 * are stored, the request also carries their card id and a signed batch of rows from
 * VerificationLogTable. Nothing runs until the returned Observable is subscribed.
 */
package ru.mw.hce;

import android.accounts.Account;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collection;

import ru.mw.database.VerificationLogTable;
import ru.mw.hce.log.HCELogTracker;
import ru.mw.hce.log.HCESendLogService;
import ru.mw.hce.security.encryption.HCECryptogramGenerator;
import ru.mw.authentication.network.XmlNetworkExecutor;
import ru.mw.network.variablesstorage.HceConfirmReceiptRequestVariablesStorage;
import ru.mw.network.variablesstorage.HceGetCardRequestVariablesStorage;
import ru.mw.network.variablesstorage.HceGetCardsResponseVariablesStorage;
import ru.mw.qiwiwallet.networking.network.QiwiXmlException;
import ru.mw.qiwiwallet.networking.network.api.xml.HceConfirmReceipt;
import ru.mw.qiwiwallet.networking.network.api.xml.HceGetCardRequest;
import ru.mw.utils.Utils;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.functions.Func2;

public class HCESyncDelegate {
    /**
     * Written while the request is built and read only when the confirmation fails. False means
     * the request went out without a card id, and then a failed confirmation clears the
     * credentials. The flag lives on the delegate, so every subscription to sync() shares it.
     */
    private boolean credentialsPresent;

    /**
     * Passes the mapping step's result to the confirmation step. ticket is filled only when the
     * response has a non-empty luk index.
     */
    public static class SyncStatus {
        public HCE.HCECredentials credentials;
        public String ticket;
    }

    private Context context;
    private Account account;

    public HCESyncDelegate(Context c, Account a) {
        this.context = c;
        this.account = a;
        credentialsPresent = false;
    }

    public Account getAccount() {
        return account;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Sync HCE
     *
     * @return Sync result
     */
    public Observable<Boolean> sync() {
        // defer rebuilds the whole request on each subscription, so every retry reloads
        // credentials and log rows instead of resending the first request.
        return
                Observable.defer(new Func0<Observable<HceGetCardRequest>>() {
                    @Override
                    public Observable<HceGetCardRequest> call() {
                        XmlNetworkExecutor executor = new XmlNetworkExecutor(getAccount(),
                                getContext());
                        HceGetCardRequest hceGetCard = new HceGetCardRequest();
                        HceGetCardsResponseVariablesStorage hceGetCardsResponseVars = new
                                HceGetCardsResponseVariablesStorage();
                        HceGetCardRequestVariablesStorage vars = new
                                HceGetCardRequestVariablesStorage();

                        final String ownerCardNumber = HCE.getCardNumber();
                        vars.setCardNumber(ownerCardNumber);

                        // Without stored credentials the request carries only the card number,
                        // with no card id and no log batch.
                        final HCE.HCECredentials credentials = HCE.loadCredentials(context);
                        if (credentials != null) {
                            if (!TextUtils.isEmpty(credentials.getCardId())) {
                                vars.setCardId(credentials.getCardId());
                                credentialsPresent = true;
                            } else {
                                credentialsPresent = false;
                            }
                            final ContentResolver resolver = context.getContentResolver();
                            // Every row of the verification log table is read here. Trimming
                            // happens only later, after a successful response.
                            final Cursor cursor = resolver.query(VerificationLogTable.CONTENT_URI,
                                    null, null, null, null);
                            if (cursor != null) {
                                HceGetCardRequest.ReplenishmentInfo replenishmentInfo = new HceGetCardRequest.ReplenishmentInfo();

                                Collection<HceGetCardRequest.VerificationLog> logs = new ArrayList<>();
                                while (cursor.moveToNext()) {
                                    HceGetCardRequest.VerificationLog log = new HceGetCardRequest
                                            .VerificationLog();
                                    final int atcColumn = cursor.getColumnIndex("atc");
                                    // Values are read as strings and parsed. A non-numeric value
                                    // throws inside defer, and since the retry accepts only code
                                    // 826, the sync ends with that error.
                                    log.setApplicationTransactionCounter(Integer.valueOf(cursor.getString(atcColumn)).intValue());

                                    final int tsColumn = cursor.getColumnIndex("utc_timestamp");
                                    log.setTimestamp(Long.valueOf(cursor.getString(tsColumn)));

                                    final int upnColumn = cursor.getColumnIndex("unpredictable_number");
                                    log.setUniqueNumber(cursor.getString(upnColumn));

                                    logs.add(log);
                                }
                                cursor.close();
                                replenishmentInfo.setApi(credentials.getApi());
                                // The signature is computed from toBytes while mac still holds the
                                // device MAC. Only afterwards is mac overwritten with the
                                // cryptogram made with the stored key.
                                replenishmentInfo.setMac(HCE.getDeviceMac(getContext()));
                                replenishmentInfo.setLogs(logs);
                                byte[] signature = new HCECryptogramGenerator().generateCryptogram(replenishmentInfo.toBytes(),
                                        credentials.getKey());

                                replenishmentInfo.setMac(signature);

                                if (vars != null) {
                                    vars.setReplenishmentInfo(replenishmentInfo);
                                }
                            }
                        }

                        executor.setRequest(hceGetCard, vars, hceGetCardsResponseVars);
                        // execute finishes before getException is read, and failures are found
                        // through getException instead of being thrown.
                        executor.execute(getContext());

                        if (executor.getException() == null) {
                            HceGetCardRequest result = (HceGetCardRequest) executor.getRequest();
                            // On each successful attempt, a non-empty luk index starts
                            // HCESendLogService with that index as the log_ticket extra.
                            if (!TextUtils.isEmpty(result.getResponseData().getLukIndex())) {
                                Intent sendLukIntent = new Intent(getContext(), HCESendLogService.class);
                                sendLukIntent.putExtra("log_ticket", result.getResponseData().getLukIndex());
                                getContext().startService(sendLukIntent);
                            }
                            return Observable.just(result);
                        } else {
                            return Observable.error(executor.getException());
                        }
                    }
                }).retry(new Func2<Integer, Throwable, Boolean>
                        () {
                    @Override
                    public Boolean call(Integer n, Throwable e) {
                        // Every failure is logged. Only a QiwiXmlException with result code 826
                        // clears the stored credentials and resubscribes, and any other error ends
                        // the chain. There is no attempt limit, so this repeats for as long as the
                        // server returns 826.
                        Utils.logException(e);
                        if (e instanceof QiwiXmlException && 826 == ((QiwiXmlException) e).getResultCode()) {
                            HCE.clearCredentials(getContext());
                            return true;
                        }
                        return false;
                    }
                }).flatMap(new Func1<HceGetCardRequest, Observable<SyncStatus>>() {
                    @Override
                    public Observable<SyncStatus> call(HceGetCardRequest result) {
                        //удаляем обработанные логи
                        try {
                            // Trimming runs only after a successful response. Any exception from
                            // it is swallowed, so it cannot fail the sync.
                            HCELogTracker logTracker = new HCELogTracker();
                            logTracker.trimLogs(getContext());
                        } catch (Exception ex) {
                            // failures while trimming logs are ignored
                        }
                        SyncStatus status = new SyncStatus();
                        status.credentials = HCE.createCredentials(getContext(), result);
                        if (!TextUtils.isEmpty(result.getResponseData().getLukIndex())) {
                            status.ticket = result.getResponseData().getLukIndex();
                        }
                        return Observable.just(status);
                    }
                }).flatMap(new Func1<SyncStatus, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(SyncStatus status) {
                        // retry(1) resubscribes once, and confirmReceipt is deferred, so the
                        // confirmation is sent at most twice. If both attempts fail, the error is
                        // logged. When the request had no card id, the new credentials are cleared
                        // before the error reaches the subscriber.
                        if (status.credentials != null) {
                            return confirmReceipt(status.credentials).retry(1L)
                                    .doOnError(new Action1<Throwable>() {
                                        @Override
                                        public void call(Throwable throwable) {
                                            Utils.logException(throwable);
                                            if (!credentialsPresent) {
                                                HCE.clearCredentials(getContext());
                                            }
                                        }
                                    });

                        } else {
                            // The response gave no credentials, so stored credentials are cleared
                            // and the sync fails with a QiwiXmlException of code 300.
                            HCE.clearCredentials(getContext());
                            return Observable.error(new QiwiXmlException(300, "Ошибка выпуска карты."));
                        }
                    }
                });
    }

    /**
     * Sends the receipt confirmation with the credentials' card id and emits true on success.
     * Deferral makes each subscription send a fresh request. On success the synced flag is set,
     * unless it is already set.
     */
    private Observable<Boolean> confirmReceipt(HCE.HCECredentials credentials) {
        return
                Observable.defer(new Func0<Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call() {
                        XmlNetworkExecutor executor = new XmlNetworkExecutor(getAccount(),
                                getContext());
                        HceConfirmReceipt confirmReceipt = new HceConfirmReceipt();
                        HceConfirmReceiptRequestVariablesStorage vars = new
                                HceConfirmReceiptRequestVariablesStorage();

                        vars.setReceiptId(credentials.getCardId());
                        // No response storage is passed, because only the success or failure of
                        // this call is used.
                        executor.setRequest(confirmReceipt, vars, null);
                        executor.execute(getContext());

                        if (executor.getException() != null) {
                            return Observable.error(executor.getException());
                        } else {
                            if (!HCE.isSynced(getContext())) {
                                HCE.markSynced(getContext(), true);
                            }
                            return Observable.just(Boolean.valueOf(true));
                        }
                    }
                });
    }
}
