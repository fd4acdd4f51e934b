/*
 * Confirmation dialog that shows an image beside its message, using the same argument keys as its
 * parent confirmation fragment. One factory takes a drawable id directly. The other resolves a
 * theme attribute to a drawable id and then calls the first. onCreateDialog reads the bundle to
 * set the text, buttons and image, and sends button clicks to this fragment.
 */
package ru.mw.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.DrawableRes;

import ru.mw.R;
import ru.mw.authentication.fragments.ConfirmationFragment;

public class ImagedConfirmationFragment extends ConfirmationFragment
{
    /**
     * The title parameter is stored under "message" and shown as the body text, while "title" is
     * left unset, so these dialogs get no header. The dialog is retained across recreation and
     * cannot be cancelled with back or an outside tap.
     */
    public static ConfirmationFragment createWithIconResId(int id, String title, String positive, String negative, @DrawableRes int iconResId, ConfirmationListener listener) {
        ImagedConfirmationFragment f = new ImagedConfirmationFragment();
        Bundle a = new Bundle();
        a.putString("cancel", negative);
        a.putString("confirm", positive);
        a.putString("message", title);
        a.putInt("id", id);
        f.setArguments(a);
        f.setShowsDialog(true);
        f.setCancelable(false);
        f.setRetainInstance(true);
        f.setListener(listener);
        // Written into the same bundle that setArguments received, so onCreateDialog finds it
        // under "icon".
        f.getArguments().putInt("icon", iconResId);
        return f;
    }
    public static ConfirmationFragment createWithThemeIcon(Context context, int id, String title, String positive, String negative, @AttrRes int iconAttrRes, ConfirmationListener listener) {
        TypedValue tv = new TypedValue();
        // Reads the attribute from the context's theme. The array is recycled once the value has
        // been copied into tv, and tv.resourceId is the drawable the attribute refers to.
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[] {iconAttrRes});
        a.getValue(0, tv);
        a.recycle();
        return createWithIconResId(id, title, positive, negative, tv.resourceId, listener);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View dialogLayout = LayoutInflater.from(getActivity()).inflate(R.layout.imaged_dialog_layout, null, false);

        ((TextView) dialogLayout.findViewById(R.id.text)).setText(
                getArguments().getString("message"));
        String title = getArguments().getString("title");
        if(!TextUtils.isEmpty(title))
            builder.setTitle(title);

        // The factories here never set "one_button", so their dialogs take the two-button branch;
        // the single neutral close button is for bundles that do set the flag.
        if(getArguments().getBoolean("one_button")) {
            builder.setNeutralButton(R.string.btClose, this);
        } else {
            // The positive button appears only with non-empty confirm text. The negative button is
            // always added and falls back to the btCancel string when "cancel" is empty.
            if(!TextUtils.isEmpty(getArguments().getString("confirm"))) {
                builder.setPositiveButton(getArguments().getString("confirm"), this);
            }
            String negative = getArguments().getString("cancel");
            if(TextUtils.isEmpty(negative)) {
                negative = getString(R.string.btCancel);
            }
            builder.setNegativeButton(negative, this);
        }
        ((ImageView) dialogLayout.findViewById(R.id.image)).setImageResource(getArguments().getInt("icon"));
        builder.setView(dialogLayout);
        return builder.create();
    }
}
