/*
 * Shows a retained alert dialog with a description text and a single close button. The text is
 * kept in the arguments so it survives recreation. show replaces any dialog already attached under
 * the same tag.
 */
package ru.mw.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import ru.mw.R;
import ru.mw.analytics.custom.QCADialogFragment;

public class FieldDescriptionDialog extends QCADialogFragment implements DialogInterface.OnClickListener {
    public static FieldDescriptionDialog newInstance(CharSequence description) {
        final FieldDescriptionDialog fragment = new FieldDescriptionDialog();
        final Bundle args = new Bundle();
        // The only argument. onCreateDialog reads it back as the dialog message.
        args.putCharSequence(KEY_DESCRIPTION_TEXT, description);
        fragment.setArguments(args);
        return fragment;
    }
    
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
        setRetainInstance(true);
        setShowsDialog(true);

		final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(getArguments().getCharSequence(KEY_DESCRIPTION_TEXT))
                .setPositiveButton(R.string.btClose, this);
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

    public void show(final FragmentManager fg) {
        final FragmentTransaction ft = fg.beginTransaction();
        // A previous description dialog is removed in the same transaction, so only the newest
        // stays attached.
        final Fragment fragment = fg.findFragmentByTag(TAG_DESCRIPTION);
        if (fragment != null) {
            ft.remove(fragment);
        }
        ft.add(this, TAG_DESCRIPTION);
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Other button codes are ignored, since the close button is the only one added.
        if (which == Dialog.BUTTON_POSITIVE) dismiss();
    }

    public static final String TAG_DESCRIPTION = "description";
    public static final String KEY_DESCRIPTION_TEXT = "description_text";
}
