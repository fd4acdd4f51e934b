/*
 * Shows a non-cancelable confirmation dialog that displays an optional phone number and puts the
 * amount into the confirm button's label. newInstance stores the phone, the amount and an option
 * id in the arguments and keeps the listener in a field. onCreateDialog builds the view from those
 * arguments, and each button passes the stored id to the listener, if one is set, and then
 * dismisses. onStart then stretches the dialog window to fill its parent and makes its background
 * transparent.
 */
package ru.mw.payment.fragments;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import ru.mw.R;
import ru.mw.authentication.fragments.ConfirmationFragment;

public class MobilePhonesConfirmationFragment extends ConfirmationFragment
{
    /**
     * The listener is kept only in this field, not in the arguments; setRetainInstance(true) in
     * newInstance keeps this instance, and with it the listener, when the activity is recreated.
     */
    private ConfirmationListener confirmationListener;

    /**
     * The arguments use the keys "phone", "summ" and "id", which onCreateDialog and both click
     * handlers read back; a null or empty phone is allowed and hides the phone row.
     */
    public static MobilePhonesConfirmationFragment newInstance(String phone, String summ, int optionId, ConfirmationListener confirmationListener)
    {
        MobilePhonesConfirmationFragment fragment = new MobilePhonesConfirmationFragment();
        fragment.setArguments(new Bundle());
        fragment.getArguments().putString("phone", phone);
        fragment.getArguments().putString("summ", summ);
        fragment.getArguments().putInt("id", optionId);
        fragment.setShowsDialog(true);
        fragment.setCancelable(false);
        fragment.setRetainInstance(true);
        fragment.confirmationListener = confirmationListener;

        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View root = LayoutInflater.from(getActivity()).inflate(R.layout.mobile_confirmation_layout,null,false);
        String phone = getArguments().getString("phone");
        // An empty or null phone sets the whole phone row to GONE, so it takes no space, and its
        // text is not set.
        boolean showPhone = !TextUtils.isEmpty(phone);
        root.findViewById(R.id.confirmation_phone_root).setVisibility(showPhone? View.VISIBLE : View.GONE);
        if (showPhone){
            ((TextView) root.findViewById(R.id.confirmation_phone)).setText(phone);
        }
        // The amount string is inserted unchanged into the mobile_accept_summ format string used
        // as the confirm button label.
        String summ = getArguments().getString("summ");
        ((Button)root.findViewById(R.id.block_confirm_confirm_yes_btn)).setText(getString(R.string.mobile_accept_summ,summ));
        builder.setView(root);
        root.findViewById(R.id.block_confirm_confirm_yes_btn).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (confirmationListener!=null){
                    // Passes back the option id given to newInstance together with this fragment;
                    // dismiss runs whether or not a listener was set.
                    confirmationListener.onConfirmationConfirm(getArguments().getInt("id"),MobilePhonesConfirmationFragment.this);
                }
                dismiss();
            }
        });
        root.findViewById(R.id.block_confirm_confirm_no_btn).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (confirmationListener!=null){
                    // The cancel path mirrors confirm: the same id goes to onConfirmationCancel,
                    // and the dialog is then dismissed.
                    confirmationListener.onConfirmationCancel(getArguments().getInt("id"),MobilePhonesConfirmationFragment.this);
                }
                dismiss();
            }
        });
        return builder.create();
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // This runs after super.onStart so getDialog() returns the dialog built in onCreateDialog;
        // the window fills its parent and the default background is replaced by a transparent one.
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
