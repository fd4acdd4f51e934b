/*
 * Handles incoming APDU commands for card emulation. When HCE is unlocked and the account is
 * active, unexpired and has valid credentials, or when test mode is on, each command goes to a
 * lazily built HCEWorkflow and its response is returned. Otherwise the failing check is logged, an
 * activity is started for each emitted account, and a 6986 response is returned. The workflow's
 * money stream is observed on the main thread, and amounts or errors are shown through
 * HCEInfoActivity. onStateChanged can drop the workflow and its subscription, so the next
 * getWorkflow call builds a fresh one.
 */
package ru.mw.hce.emvtest;

import android.accounts.Account;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;


import ru.mw.HCEInfoActivity;
import accounts2.AccountLoaderHolder;
import ru.mw.hce.HCE;
import ru.mw.hce.QiwiHceService;
import ru.mw.hce.workflow.GPOResponseBuilder;
import ru.mw.hce.workflow.HCEWorkflow;
import ru.mw.moneyutils.Money;
import ru.mw.utils.Utils;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class QiwiHCEProvider extends ContextWrapper {
    private static final String TAG = QiwiHceService.class.getSimpleName();
    private HCEWorkflow workflow;


    private Observer<Money> moneyObserver;

    private Subscription subscription;
    private short state = 0;

    public QiwiHCEProvider(Context context) {
        super(context);
    }

    /**
     * Creates the workflow and subscribes moneyObserver on the first call only, then returns the
     * same instance until onStateChanged clears the field, so moneyObserver is set only once this
     * has run.
     */
    public HCEWorkflow getWorkflow() {
        if(workflow == null) {
            workflow = new HCEWorkflow(this);
            moneyObserver = new Observer<Money>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    showError(e);
                }

                @Override
                public void onNext(Money money) {
                    showMoney(money);
                }
            };

            if (subscription != null)
                subscription = null;

            subscription = workflow
                    .getMoneyObservable()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(moneyObserver);
        }
        return workflow;
    }


    public byte[] processCommand(byte[] bytes, Bundle bundle) {

        // Test mode skips the active, expiry and credential checks, but a lock still blocks
        // processing.
        if(!HCE.isLocked() && (( HCE.isActive(this) && ! HCE.isAccountExpired(this) && HCE.isCredentialsValid(this)) || HCE.isTestMode())) {

            byte[] result = getWorkflow().processApdu(bytes);
            // A non-null status is a recognised status word other than 9000 or 6986. It is
            // reported through moneyObserver, which the getWorkflow call above has already set,
            // and it disables HCE, yet the response is still sent back.
            SwEnum status = checkStatus(result);

            if (status != null) {
                moneyObserver.onError(new Exception(SwEnum.fromResponse(result).getDescription()));
                HCE.setEnabled(this, false);
            }

            return result;
        }

        // Only the first failing check is logged, and when only the lock blocks processing nothing
        // is logged here.
        if (!HCE.isActive(this)) {
            Utils.logException(new HCECredentialsException("HCE is not active"));
        } else if ((HCE.isAccountExpired(this))) {
            Utils.logException(new HCECredentialsException("HCE account parameters expired"));
        } else if (!HCE.isCredentialsValid(this)) {
            Utils.logException(new HCECredentialsException("HCE credentials is not valid"));
        }
        //Проверка платежа завешена или не активна выводим фрагмент с ошибкой
        AccountLoaderHolder.getAccountLoader().observeAccounts()
                .subscribe(account -> {
                    Intent i = new Intent();
                    i.setAction("ru.mw.action.CDCVM");
                    i.putExtra("account",(Account) account);
                    i.putExtra("is_hce_outdated",true);
                    i.putExtra("fragment", "3");
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(i);
                });
        return GPOResponseBuilder.sw6986Response();
    }

    /**
     * Returns null for an unrecognised response and for 9000 or 6986, so callers treat only the
     * remaining known codes as errors.
     */
    public SwEnum checkStatus(byte[] resultResponse) {

        SwEnum result = SwEnum.fromResponse(resultResponse);

        if ((result != null) && !SwEnum.SW_9000.equals(result) && !SwEnum.SW_6986.equals(result)) {
            return result;
        }

        return null;
    }
    public static class HCECredentialsException extends Exception {

        public HCECredentialsException(String reason) {
            super("HCE Pin Cause: "+reason);
        }
    }
    public void showError(Throwable throwable) {
        if (throwable != null) {
            // getWorkflow() builds a new workflow here if the field was cleared.
            Intent dialogIntent = new Intent(getWorkflow().getContext(),
                    HCEInfoActivity.class);
            dialogIntent.putExtra("error", throwable);
            dialogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            getWorkflow().getContext().startActivity(dialogIntent);
        }
    }

    public void showMoney(Money money) {
        if (money != null) {
            Utils.logDebug(this.getClass().getSimpleName(), "Receive Money");
            Intent dialogIntent = new Intent(getWorkflow().getContext(),
                    HCEInfoActivity.class);
            dialogIntent.putExtra("amount", money);
            dialogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            getWorkflow().getContext().startActivity(dialogIntent);
        }
    }

    /**
     * State 1 is ignored. State 0 with an existing workflow that has not started brings
     * HCEInfoActivity forward. Any other state, or 0 with no workflow or a started one,
     * unsubscribes and clears the workflow.
     */
    public void onStateChanged(int state) {
        if (!HCE.isActive(this)) {
            return;
        }

        if (state != 1) {
            if (state == 0
                    && (workflow != null)
                    && !workflow.isStarted()) {
                // The workflow is non-null in this branch, so getWorkflow() returns it rather than
                // building one.
                Intent dialogIntent = new Intent(getWorkflow().getContext(),
                        HCEInfoActivity.class);
                dialogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                startActivity(dialogIntent);
            } else {
                if (subscription != null)
                    subscription.unsubscribe();
                workflow = null;
            }
        }

    }

}
