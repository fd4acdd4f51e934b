/*
 * Shows a non-cancellable alert dialog with one text field, an optional message above it and a
 * confirm button, plus a cancel button unless its label is -1. Everything that must survive
 * recreation sits in the arguments: title, hint and button string resources, an id, the caller's
 * extras, the message, an initial value and the empty-input flag. The two listeners sit in fields
 * kept by the retained instance. The confirm button is enabled only when there is text or empty
 * input is allowed, and this is rechecked on each edit and on resume. Either button reports to the
 * EditTextListener with the id and extras, and then the dialog is dismissed.
 */
package ru.mw.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import ru.mw.R;
import ru.mw.analytics.custom.QCADialogFragment;

public class EditTextDialog extends QCADialogFragment implements DialogInterface.OnClickListener, TextWatcher {

    public static final String TAG_EDIT_TEXT = "edit_text";
    private static final String TITLE_KEY = "title";
    private static final String HINT_KEY = "hint";
    private static final String CONFIRM_KEY = "confirm";
    private static final String CANCEL_KEY = "cancel";
    private static final String TEXT_KEY = "text";
    private static final String ID_KEY = "id";
    private static final String VALUE_KEY = "value";
    private static final String ALLOW_EMPTY_KEY = "allow_empty_value";
    private static final String EXTRAS_KEY = "extras";

    /**
     * Every int except id is a string resource, and cancel -1 means no negative button.
     * setCancelable(false) leaves the buttons as the only way to close the dialog. extras may be
     * null and is handed back unchanged.
     */
    public static EditTextDialog newInstance(int id, int title, int confirm, int cancel, int hint, EditTextListener listener, ReadyListener dismissListener, Bundle extras) {
        final EditTextDialog fragment = new EditTextDialog();
        final Bundle args = new Bundle();
        args.putInt(CANCEL_KEY, cancel);
        args.putInt(CONFIRM_KEY, confirm);
        args.putInt(TITLE_KEY, title);
        args.putInt(HINT_KEY, hint);
        args.putInt(ID_KEY, id);
        args.putBundle(EXTRAS_KEY, extras);
        fragment.setArguments(args);
        fragment.setShowsDialog(true);
        fragment.setCancelable(false);
        fragment.setRetainInstance(true);
        fragment.setListener(listener);
        fragment.setDismissListener(dismissListener);
        return fragment;
    }

    public static EditTextDialog newInstanceWithoutCancel(int id, int title, int confirm, int hint, EditTextListener listener, Bundle extras) {
        // Passing -1 as cancel suppresses the negative button in onCreateDialog.
        return EditTextDialog.newInstanceWithoutDismissListener(id, title, confirm, -1, hint, listener, extras);
    }

    public static EditTextDialog newInstanceWithoutDismissListener(int id, int title, int confirm, int cancel, int hint, EditTextListener listener, Bundle extras) {
        return EditTextDialog.newInstance(id, title, confirm, cancel, hint, listener, null, extras);
    }

    public static EditTextDialog newInstanceWithDefaultCancel(int id, int title, int confirm, int hint, EditTextListener listener, Bundle extras) {
        return EditTextDialog.newInstanceWithoutDismissListener(id, title, confirm, R.string.btCancel, hint, listener, extras);
    }

    private EditTextListener listener;
    private ReadyListener dismissListener;
    /**
     * Set in onCreateDialog. onClick, onResume and onStart read it and assume the dialog has been
     * built.
     */
    private EditText editText;

    @Override
    public void afterTextChanged(final Editable s) {
        // Both checks are needed. During onCreateDialog the initial setText fires this callback
        // before the dialog is attached, and the button stays null until the dialog is shown.
        // onResume applies the real state afterwards.
        if (getDialog() != null && ((AlertDialog) getDialog()).getButton(AlertDialog.BUTTON_POSITIVE) != null) {
            ((AlertDialog) getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(allowsEmptyValue() || s.length() != 0);
        }
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // Read before dismiss so the typed value reaches onConfirmed.
        final String text = editText.getText().toString();

        switch (which) {
            case Dialog.BUTTON_NEGATIVE:
                if (listener != null) {
                    // Returns the id and extras given to newInstance.
                    listener.onCancelled(getArguments().getInt(ID_KEY), getArguments().getBundle(EXTRAS_KEY));
                }
                dismiss();
                break;
            case Dialog.BUTTON_POSITIVE:
                if (listener != null) {
                    listener.onConfirmed(getArguments().getInt(ID_KEY), text, getArguments().getBundle(EXTRAS_KEY));
                }
                dismiss();
                break;
        }
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getArguments().getInt(TITLE_KEY));
        final LayoutInflater inflater = LayoutInflater.from(getActivity());
        final View contentView = inflater.inflate(R.layout.dialog_edit_text, null, false);
        final String text = getText();
        ((TextView) contentView.findViewById(android.R.id.text1)).setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(text)) {
            ((TextView) contentView.findViewById(android.R.id.text1)).setText(text);
        }
        editText = (EditText) contentView.findViewById(R.id.dialogEditText);
        editText.setHint(getArguments().getInt(HINT_KEY));
        // The watcher is added before the initial value is set, so afterTextChanged runs for that
        // value too.
        editText.addTextChangedListener(this);
        // VALUE_KEY is present only after setValue has been called.
        if (getArguments().containsKey(VALUE_KEY)) {
            editText.setText(getArguments().getCharSequence(VALUE_KEY));
        }
        builder.setView(contentView);
        builder.setPositiveButton(getArguments().getInt(CONFIRM_KEY), this);
        if (getArguments().getInt(CANCEL_KEY) != -1) {
            builder.setNegativeButton(getArguments().getInt(CANCEL_KEY), this);
        }
        return builder.create();
    }

    @Override
    public void onDestroyView() {
        // Удерживаемый фрагмент: снимаем слушатель закрытия с диалога перед уничтожением view
        if (getDialog() != null && getRetainInstance()) {
            getDialog().setOnDismissListener(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        ((AlertDialog) getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(allowsEmptyValue() || editText.getText().length() != 0);
    }

    @Override
    public void onStart() {
        // Called before super.onStart, which is where DialogFragment shows the dialog.
        if (dismissListener != null) {
            dismissListener.onReady();
        }

        // Puts the cursor after any preset value.
        editText.setSelection(editText.length());
        super.onStart();
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
    }

    public void show(final FragmentManager fg) {
        final FragmentTransaction ft = fg.beginTransaction();
        // An earlier dialog under the same tag is replaced within one transaction.
        if (fg.findFragmentByTag(TAG_EDIT_TEXT) != null) {
            ft.remove(fg.findFragmentByTag(TAG_EDIT_TEXT));
        }
        ft.add(this, TAG_EDIT_TEXT);
        ft.commitAllowingStateLoss();
    }

    private boolean allowsEmptyValue() {
        return getArguments().getBoolean(ALLOW_EMPTY_KEY, false);
    }

    private String getText() {
        return getArguments().getString(TEXT_KEY);
    }

    /**
     * These setters write into the arguments, so they need an instance made by newInstance.
     * Changes take effect when the dialog is next built.
     */
    public void setAllowEmptyValue(boolean allow) {
        getArguments().putBoolean(ALLOW_EMPTY_KEY, allow);
    }

    public void setListener(final EditTextListener listener) {
        this.listener = listener;
    }

    public void setDismissListener(final ReadyListener listener) {
        dismissListener = listener;
    }

    public void setText2(final String text) {
        getArguments().putString(TEXT_KEY, text);
    }

    public void setValue(CharSequence value) {
        getArguments().putCharSequence(VALUE_KEY, value);
    }

    public interface EditTextListener {
        /**
         * input is the id passed to newInstance.
         */
        public void onConfirmed(final int input, final String text, final Bundle extras);

        public void onCancelled(final int input, final Bundle extras);
    }

    public interface ReadyListener {
        public void onReady();
    }
}
