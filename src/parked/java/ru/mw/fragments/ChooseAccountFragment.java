/*
 * A non-cancelable dialog lists the device accounts of type "ru.mw.account" below an extra first
 * row for adding a new account. Row 0 starts AccountManager.addAccount with the host activity as
 * callback. A later row selects that account in AccountSessions, requests it, and reports the
 * result to the host through AccountPickerCallback. The Cancel button finishes the host activity.
 * The host is captured in pickerHost before dismissal, so the asynchronous result can still reach
 * it.
 */
package ru.mw.fragments;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import ru.mw.Main;
import ru.mw.R;
import ru.mw.analytics.custom.QCADialogFragment;
import ru.mw.authentication.AccountSessions;
import ru.mw.utils.Utils;

/**
 * Диалог, позволяющий выбрать аккаунт для использования
 */
public class ChooseAccountFragment extends QCADialogFragment implements DialogInterface.OnClickListener {
    /**
     * Built in onCreateDialog and used by onClick to map a clicked row back to an account.
     */
    private AccountAdapter accountAdapter;

    /**
     * Host activity captured when an account is picked; the result may arrive after detach.
     */
    private Activity pickerHost;

    public static ChooseAccountFragment newInstance() {
        ChooseAccountFragment af = new ChooseAccountFragment();
        // Retained instances survive configuration changes together with pickerHost and
        // accountAdapter.
        af.setRetainInstance(true);
        af.setShowsDialog(true);
        af.setCancelable(false);
        return af;
    }


    /**
     * Добавляет фрагмент в FragmentManager
     * @param fragmentManager FragmentManager
     */
    public void show(FragmentManager fragmentManager) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // Any earlier chooser with the same tag is removed in the same transaction, so only one is
        // shown. commitAllowingStateLoss permits a call after state is saved, but the add can then
        // be lost when the state is restored.
        Fragment prev = fragmentManager.findFragmentByTag("account_chooser");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.add(this, "account_chooser");
        ft.commitAllowingStateLoss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.authChooseAccount)
                .setNegativeButton(R.string.btCancel, this);
        accountAdapter = new AccountAdapter(getActivity());
        // List clicks reach onClick with which equal to the row position, so 0 is the new-account
        // row and positive values are accounts.
        builder.setAdapter(accountAdapter, this);
        return builder.create();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            // BUTTON_NEGATIVE is negative, so it never collides with a row position.
            case AlertDialog.BUTTON_NEGATIVE:
                getActivity().finish();
                break;
            case 0:
                // The host is cast to Main and passed as the AccountManagerCallback, so only a
                // Main host works here.
                AccountManager.get(getActivity()).addAccount("ru.mw.account",
                        null, null, null, getActivity(), (Main) getActivity(), null);
                dismiss();
                break;
            default:
                if (which > 0) {
                    AccountSessions.selectAccount(
                            getActivity(), accountAdapter.getAccount(which)
                            );
                    // Captured before dismiss because getActivity may no longer return the host
                    // when the result arrives.
                    pickerHost = getActivity();
                    AccountSessions.requestAccount(getActivity())
                            .subscribe(this::onAccountSelected,
                                    this::onAccountError);
                    dismiss();
                }
                break;
        }
    }

    /**
     * The host activity must implement AccountPickerCallback, or this cast throws.
     */
    private void onAccountSelected(Account account) {
        ((AccountSessions.AccountPickerCallback) pickerHost).onAccountChosen(account);
    }

    private void onAccountError(Throwable throwable) {
        if (throwable instanceof AccountSessions.AuthException) {
            AccountSessions.AuthException authException = (AccountSessions.AuthException) throwable;
            // A PICK_ACCOUNT failure still carries an account, which is passed on as the chosen
            // one. Other auth reasons report onAuthFailed, and errors of any other type are only
            // logged.
            if (authException.getReason() == AccountSessions.AuthException.AuthExceptionReason.PICK_ACCOUNT) {
                ((AccountSessions.AccountPickerCallback) pickerHost).onAccountChosen(
                        authException.getAccount());
            } else {
                ((AccountSessions.AccountPickerCallback) pickerHost).onAuthFailed();
            }
        } else {
            Utils.logError(throwable);
        }
    }

    private static class AccountAdapter extends BaseAdapter {

        private Account[] accounts;

        public AccountAdapter(Context context) {
            accounts = AccountManager.get(context).getAccountsByType("ru.mw.account");
        }

        @Override
        public int getCount() {
            // One extra leading row for the new-account item. For example, 2 accounts give 3 rows,
            // and positions 1 and 2 map to accounts[0] and accounts[1].
            return accounts.length + 1;
        }

        @Override
        public Object getItem(int position) {
            return getAccount(position);
        }

        public Account getAccount(int position) {
            if (position == 0) return null;
            else return accounts[position - 1];
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so clicks are resolved by position, never by id.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v;
            if (convertView != null) v = convertView;
            else {
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_1_small, parent, false);
            }
            // The null returned for position 0 selects the new-account label.
            if (getAccount(position) == null) {
                ((TextView)v.findViewById(android.R.id.text1)).setText(R.string.authNewAccount);
            }
            else ((TextView)v.findViewById(android.R.id.text1)).setText(getAccount(position).name);
            return v;
        }
    }
}
