/*
 * Shows a non-cancelable, retained alert dialog that is built only from its argument bundle. The
 * factories store the message, id and labels there, the chained setters add a title or material
 * theme, and onCreateDialog reads it all back to build one neutral close button, or a negative
 * button with an optional positive one. A click is logged to analytics with the label, the current
 * account name and the screen name, passed to the listener with the stored id, and then the dialog
 * is dismissed. The setters must run before the dialog is created, because the arguments are read
 * only in onCreateDialog.
 */
package ru.mw.authentication.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import accounts2.AccountLoaderHolder;

import ru.mw.R;
import ru.mw.analytics.AnalyticsDispatcher;
import ru.mw.analytics.custom.ListenerWrappers;

/**
 * Фрагмент подтверждения, ипользуется диалоговым окном Dialog
 *
 */
public class ConfirmationFragment extends DialogFragment implements DialogInterface.OnClickListener {

    public static final String ARG_CONFIRM = "confirm";
    public static final String ARG_CANCEL = "cancel";
    public static final String ARG_MESSAGE = "message";
    public static final String ARG_TITLE = "title";
    public static final String ARG_ONE_BUTTON = "one_button";
    public static final String ARG_ID = "id";
    public static final String ARG_MATERIAL_THEME = "material_theme";
    public static final int DEFAULT_ID = 0;


    /**
     * Слушатель подтверждения, реализуется вовне
     */
    public interface ConfirmationListener {
        /**
         * Подтверждено
         */
        void onConfirmationConfirm(int id, ConfirmationFragment fragment);

        /**
         * Отозвано пользователем
         */
        void onConfirmationCancel(int id, ConfirmationFragment fragment);
    }

    /**
     * Kept only as a field, not in the arguments. The factories' setRetainInstance(true) keeps
     * this instance across configuration changes, and both callbacks are skipped while it is null.
     */
    protected ConfirmationListener listener;

    /**
     * Both labels are filled in onCreateDialog and logged by onClick.
     */
    protected String confirmLabel = null;
    protected String cancelLabel = null;
    /**
     * Stays "" when the account name lookup throws.
     */
    protected String userId = "";

    private AlertDialog.Builder createDialogBuilder() {
        // Uses the material builder only when arguments exist and the flag is set; otherwise it
        // uses the plain AppCompat builder.
        if (getArguments() != null && getArguments().getBoolean(ARG_MATERIAL_THEME, false)) {
            return new MaterialAlertDialogBuilder(getActivity(), R.style.Theme_QIWI_MaterialAlertDialog);
        } else {
            return new AlertDialog.Builder(getActivity());
        }
    }

    /**
     * Конструктор
     */
    public ConfirmationFragment() {

    }

    /**
     *
     * @param id ID окна
     * @param message Текст сообщения
     * @param confirmLabel текст кнопки подтверждения
     * @param cancelLabel текст кнопки отмены
     * @param listener слушаетель
     * @return ConfirmationFragment
     */
    public static ConfirmationFragment newTwoButtonInstance(int id, String message, String confirmLabel, String cancelLabel, ConfirmationListener listener) {
        // A null or empty confirmLabel gives no positive button. A null or empty cancelLabel falls
        // back to btCancel. Being non-cancelable, the dialog can be closed only by a button.
        ConfirmationFragment f = new ConfirmationFragment();
        Bundle args = new Bundle();
        args.putString(ARG_CANCEL, cancelLabel);
        args.putString(ARG_CONFIRM, confirmLabel);
        args.putString(ARG_MESSAGE, message);
        args.putInt(ARG_ID, id);
        f.setArguments(args);
        f.setShowsDialog(true);
        f.setCancelable(false);
        f.setRetainInstance(true);
        f.setListener(listener);
        return f;
    }

    /**
     *
     * @param id ID окна
     * @param message Текст сообщения
     * @param listener слушаетель
     * @return ConfirmationFragment
     */
    public static ConfirmationFragment newOneButtonInstance(int id, String message, ConfirmationListener listener) {
        // Only the one-button flag is stored; the button is always btClose, shown as neutral, and
        // its click counts as a confirm.
        ConfirmationFragment f = new ConfirmationFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_ONE_BUTTON, true);
        args.putString(ARG_MESSAGE, message);
        args.putInt(ARG_ID, id);
        f.setArguments(args);
        f.setShowsDialog(true);
        f.setCancelable(false);
        f.setRetainInstance(true);
        f.setListener(listener);
        return f;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        FragmentActivity context = getActivity();
        switch (i) {
            case DialogInterface.BUTTON_POSITIVE:
            // Neutral falls through to the confirm path, so the one-button close calls
            // onConfirmationConfirm.
            case AlertDialog.BUTTON_NEUTRAL:
                // Without a listener or an activity, the analytics call and the callback are
                // skipped, but the dialog is still dismissed.
                if(listener!= null && context != null) {
                    AnalyticsDispatcher.getInstance().trackStringTriple(
                            context,
                            confirmLabel,
                            userId,
                            ListenerWrappers.getScreenName(context, this)
                    );
                    listener.onConfirmationConfirm(getArguments().getInt(ARG_ID),this);
                }
                dismiss();
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                if(listener!= null && context != null) {
                    AnalyticsDispatcher.getInstance().trackStringTriple(
                            context,
                            cancelLabel,
                            userId,
                            ListenerWrappers.getScreenName(context,this)
                    );
                    listener.onConfirmationCancel(getArguments().getInt(ARG_ID),this);
                }
                dismiss();
                break;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = createDialogBuilder();
        builder.setMessage(getArguments().getString(ARG_MESSAGE));
        String title = getArguments().getString(ARG_TITLE);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }

        // A missing flag reads as false, so two buttons is the default.
        if(!getArguments().getBoolean(ARG_ONE_BUTTON)) {
            if(!TextUtils.isEmpty(getArguments().getString(ARG_CONFIRM))) {
                confirmLabel = getArguments().getString(ARG_CONFIRM);
                builder.setPositiveButton(confirmLabel, this);
            }
            cancelLabel = getArguments().getString(ARG_CANCEL);
            if(TextUtils.isEmpty(cancelLabel)) {
                cancelLabel = getString(R.string.btCancel);
            }

            builder.setNegativeButton(cancelLabel, this);
        } else {
            cancelLabel = getString(R.string.btClose);
            builder.setNeutralButton(cancelLabel, this);
        }

        // Any failure here leaves userId as it was, which is "" the first time.
        try {
            userId = AccountLoaderHolder.getAccountLoader().getCurrentAccountName();
        } catch (Exception e) {
            // nop
        }
        // Logged every time the dialog is created, including when it is recreated after a
        // configuration change.
        AnalyticsDispatcher.getInstance().trackQuadQ(getActivity(),
                getArguments().getString(ARG_MESSAGE),
                userId,
                ListenerWrappers.getScreenName(getActivity(), this));

        return builder.create();
    }

    @Override
    public void onDestroyView() {

        // DialogFragment is its own dismiss listener. Clearing it stops the dialog closing during
        // view teardown of a retained instance from dismissing the fragment itself.
        if(getDialog() != null && getRetainInstance()) {
            getDialog().setOnDismissListener(null);
        }
        super.onDestroyView();
    }

    /**
     * Отображение
     * @param fm FragmentManager
     */
    public void show(FragmentManager fm) {
        FragmentTransaction ft = fm.beginTransaction();
        // Removing any fragment already under the tag in the same transaction keeps only one such
        // dialog present; commitAllowingStateLoss also lets the commit happen after the activity's
        // state is saved.
        if (fm.findFragmentByTag("confirm") != null) {
            ft.remove(fm.findFragmentByTag("confirm"));
        }
        ft.add(this, "confirm");
        ft.commitAllowingStateLoss();
    }


    /**
     * Для случая, когда для кнопки отмены используется текст по умолчанию
     */
    public static ConfirmationFragment newConfirmOnlyInstance(int id, String message, String confirmText, ConfirmationListener listener) {
        // Passing null as the cancel label makes onCreateDialog use btCancel.
        return  newTwoButtonInstance( id,  message, confirmText, null,  listener);
    }


    public ConfirmationFragment setDialogTitle(String title) {
        // Writes into the arguments that every factory creates. It returns this for chaining and
        // takes effect only before the dialog is created.
        getArguments().putString(ARG_TITLE, title);
        return this;
    }

    public ConfirmationFragment setMaterialTheme(boolean value) {
        // Read by createDialogBuilder, so like the title it must be set before the dialog is
        // built.
        getArguments().putBoolean(ARG_MATERIAL_THEME, value);
        return this;
    }

    /**
     * Установка слушателя
     */
    public void setListener(ConfirmationListener listener) {
        this.listener = listener;
    }


}
