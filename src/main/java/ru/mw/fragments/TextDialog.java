/*
 * Shows a text message in an AlertDialog, with an optional title and an optional button that opens
 * a stored intent. The factories put the text, title and intent in the arguments, and
 * onCreateDialog chooses button labels from them. show replaces any earlier fragment under
 * FRAGMENT_TAG, so only one such dialog is attached per FragmentManager. A listener set through
 * showWithDismissListener is called from onDestroyView.
 */
package ru.mw.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import ru.mw.R;
import ru.mw.analytics.custom.EventTracker;
import ru.mw.analytics.custom.QCADialogFragment;
import ru.mw.utils.Utils;

/**
 * Динамическое диалоговое окно
 *
 */
public class TextDialog extends QCADialogFragment implements DialogInterface.OnClickListener {

    public static final String FRAGMENT_TAG = "text_dialog";
    private static final String KEY_INTENT = "key_intent";
    public static final String EXTRA_TEXT = "text";
    public static final String EXTRA_TITLE = "title";

    private DialogInterface.OnDismissListener dismissListener;

    public static TextDialog newInstance(CharSequence message) {
        TextDialog fragment = new TextDialog();
        fragment.setShowsDialog(true);
        fragment.setRetainInstance(true);
        Bundle args = new Bundle();
        args.putCharSequence(EXTRA_TEXT, message);
        fragment.setArguments(args);
        return fragment;
    }

    public static TextDialog newInstanceWithTitle(CharSequence title, CharSequence message) {
        TextDialog fragment = new TextDialog();
        fragment.setShowsDialog(true);
        fragment.setRetainInstance(true);
        Bundle args = new Bundle();
        args.putCharSequence(EXTRA_TEXT, message);
        args.putCharSequence(EXTRA_TITLE, title);
        fragment.setArguments(args);
        return fragment;
    }

    public static TextDialog newInstanceWithIntent(CharSequence message, Intent intent) {
        // withIntent writes into the Bundle made by newInstance, so it only works on an instance
        // that already has arguments.
        return newInstance(message).withIntent(intent);
    }

    private TextDialog withIntent(Intent intent) {
        getArguments().putParcelable(KEY_INTENT, intent);
        return this;
    }

    public void showWithDismissListener(FragmentManager fragmentManager, DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
        show(fragmentManager);
    }

    /**
     * Создание динамического диалогового окна
     *
     * @param savedInstanceState savedInstanceState
     * @return диалоговое окно
     */
    @Override
    public
    @NonNull
    Dialog onCreateDialog(Bundle savedInstanceState) {
        // Sets retention and dialog mode again, so an instance made without a factory behaves the
        // same way.
        setRetainInstance(true);
        setShowsDialog(true);
        AlertDialog.Builder b = new AlertDialog.Builder(getActivity());
        b.setMessage(getArguments().getCharSequence(EXTRA_TEXT));
        final CharSequence title = getArguments().getCharSequence(EXTRA_TITLE);
        // With a title, the negative button reads as dismiss; without one it reads as close.
        // Either way a tap on it ends in dismiss().
        if (title != null) {
            b.setTitle(title);
            b.setNegativeButton(R.string.btDismiss, this);
        } else {
            b.setNegativeButton(R.string.btClose, this);
        }
        // The positive button appears only when an intent was stored, so onClick case -1 only
        // arises from newInstanceWithIntent.
        if (getArguments().containsKey(KEY_INTENT))
            b.setPositiveButton(R.string.goUrl, this);
        return b.create();
    }

    /**
     * Обработка нажатия на кнопку
     *
     * @param dialog диалоговое окно
     * @param id     ID кнопки
     */
    @Override
    public void onClick(DialogInterface dialog, int id) {
        switch (id) {
            // -1 is AlertDialog's positive button. The intent is started only when the package
            // manager finds at least one activity for it; otherwise, or if the event or start
            // throws, the dialog is dismissed.
            case -1:
                Intent i = getArguments().getParcelable(KEY_INTENT);
                if (i != null && getActivity() != null && getActivity().getPackageManager() != null
                        && getActivity().getPackageManager().queryIntentActivities(i, 0).size() > 0) {
                    try {
                        EventTracker eventTracker = new EventTracker(getContext());
                        // The event carries the message text and the intent's data string, as
                        // "null" and null when they are absent.
                        eventTracker.sendExtendedEvent(null, "Push", "Click", String.valueOf(getArguments().getCharSequence(EXTRA_TEXT)), i.getDataString(), null, null, null);
                        getActivity().startActivity(i);
                    } catch (Exception e) {
                        Utils.logThrowable(e);
                        dismiss();
                    }
                } else {
                    dismiss();
                }
                break;
            // -2 is the negative button.
            case -2:
                dismiss();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // The listener runs each time the view is destroyed. For this retained fragment that
        // includes configuration changes as well as a real dismissal.
        if (dismissListener != null) {
            dismissListener.onDismiss(getDialog());
        }
        // DialogFragment registers itself as the dialog's dismiss listener. Clearing it on a
        // retained instance stops teardown of the old dialog from being treated as a user
        // dismissal that would remove the fragment.
        if (getDialog() != null && getRetainInstance()) {
            getDialog().setOnDismissListener(null);
        }
        super.onDestroyView();

    }

    public void show(FragmentManager fragmentManager) {
        final FragmentTransaction transaction = fragmentManager
                .beginTransaction();
        final Fragment prev = fragmentManager.findFragmentByTag(FRAGMENT_TAG);

        // Removing the earlier fragment under the same tag in the same transaction leaves only
        // this dialog attached.
        if (prev != null) {
            transaction.remove(prev);
        }
        transaction.add(this, FRAGMENT_TAG);

        // Commits even after the host has saved its state; in that case the add may be lost if the
        // activity is restored.
        transaction.commitAllowingStateLoss();
    }
}
