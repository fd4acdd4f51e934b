/*
 * Shows a modal dialog whose icon, title, text and buttons all come from the argument Bundle that
 * Builder.build fills in. Each button is carried as a Serializable ButtonContainer, so the whole
 * button list fits in the arguments. onCreateView reads those arguments back and inflates one view
 * per button. A URI button opens the link and closes the dialog, while a callback button hands the
 * click to its PopUpCallback. showSafely then attaches the fragment under a fixed tag, replacing
 * any earlier dialog that used that tag.
 */
package ru.mw.authentication.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import ru.mw.R;
import ru.mw.databinding.PopupDialogFragmentBinding;

public class PopUpDialogFragment extends DialogFragment{

    PopupDialogFragmentBinding binding;

    /**
     * Requesting no title has to happen before the dialog's content is set, which is why it runs
     * first here.
     */
    @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        // A missing key reads back as 0, and 0 means that element keeps its layout default.
        // Builder.build only writes non-zero ids, so the two sides agree.
        int iconResId = getArguments().getInt("arg_icon", 0);
        int titleResId = getArguments().getInt("arg_title", 0);
        int textResId = getArguments().getInt("arg_text", 0);
        // The key is absent when no button was added, so buttons can be null here.
        List<ButtonContainer> buttons = (ArrayList<ButtonContainer>)getArguments().getSerializable("arg_button_and_uri");

        binding = PopupDialogFragmentBinding.inflate(inflater);

        if (iconResId != 0) {
            binding.icon.setImageDrawable(getContext().getResources().getDrawable(iconResId));
        }

        if (titleResId != 0) {
            binding.title.setText(getContext().getText(titleResId));
        }

        if (textResId != 0) {
            binding.text.setText(getContext().getText(textResId));
        }

        if (buttons != null && !buttons.isEmpty()) {
            for (final ButtonContainer buttonContainer : buttons) {
                // Inflating with a null parent gives a detached Button, which is then added to
                // buttonsContainer in list order.
                Button button = (Button) LayoutInflater.from(getContext()).inflate(R.layout.include_button, null);
                button.setText(buttonContainer.getLabelResId());
                final PopUpDialogFragment fragment = this;
                button.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        switch (buttonContainer.type) {
                            case URI:
                                getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(buttonContainer.getUri())));
                                // Only URI buttons dismiss the dialog themselves. A CALLBACK
                                // button leaves the dialog open unless the callback calls dismiss
                                // on the fragment it receives.
                                fragment.dismiss();
                                break;
                            case CALLBACK:
                                if (buttonContainer.getCallback() != null)
                                    buttonContainer.getCallback().onPopUpClick(v, fragment);
                                break;
                        }
                    }
                });
                binding.buttonsContainer.addView(button);
            }
        }

        // The cancel button defaults to shown and is always added after the custom buttons.
        if (getArguments().getBoolean("arg_has_cancel_button",true)) {
            Button button = (Button) LayoutInflater.from(getContext()).inflate(R.layout.include_button, null);
            button.setText(android.R.string.cancel);
            final PopUpDialogFragment fragment = this;
            button.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    fragment.dismiss();
                }
            });
            binding.buttonsContainer.addView(button);
        }

        return binding.getRoot();
    }

    /**
     * Any fragment already tagged "PopUpDialogFragment" is removed in the same transaction that
     * adds this one, so only one such dialog stays attached. Using commitAllowingStateLoss lets
     * this run even after the activity state is saved, but the change is then not kept if the
     * state is restored.
     */
    public void showSafely(FragmentManager fm) {
        FragmentTransaction transaction = fm.beginTransaction();
        if (fm.findFragmentByTag("PopUpDialogFragment") != null)
            transaction.remove(fm.findFragmentByTag("PopUpDialogFragment"));


        transaction.add(this,"PopUpDialogFragment");
        transaction.commitAllowingStateLoss();
    }

    public enum ButtonType{
        URI, CALLBACK
    }

    /**
     * The callback extends Serializable so that it can travel inside the serialized button list in
     * the arguments.
     */
    public interface PopUpCallback extends Serializable {
        void onPopUpClick(View view, PopUpDialogFragment dialogFragment);
    }

    /**
     * The constructor chosen sets type. A URI container leaves callback null, and a CALLBACK
     * container leaves uri null.
     */
    private static class ButtonContainer implements Serializable{
        private ButtonType type;
        private int labelResId;
        private String uri;
        private PopUpCallback callback;

        public ButtonContainer(int labelResId, String uri) {
            this.type = ButtonType.URI;
            this.labelResId = labelResId;
            this.uri = uri;
        }

        public ButtonContainer(int labelResId, PopUpCallback callback) {
            this.type = ButtonType.CALLBACK;
            this.labelResId = labelResId;
            this.callback = callback;
        }

        public int getLabelResId() {
            return labelResId;
        }

        public String getUri() {
            return uri;
        }

        public PopUpCallback getCallback() {
            return callback;
        }
    }

    public static class Builder{
        private int iconResId;
        private int titleResId;
        private int textResId;
        /**
         * This list stays null until the first add*Button call.
         */
        private ArrayList<ButtonContainer> buttons;
        boolean hasCancelButton = true;

        public static Builder create() {
            return new Builder();
        }

        public Builder addUriButton(int labelResId, String uri) {
            getButtons().add(new ButtonContainer(labelResId, uri));
            return this;
        }

        public Builder addCallbackButton(int labelResId, PopUpCallback callback) {
            getButtons().add(new ButtonContainer(labelResId, callback));
            return this;
        }

        /**
         * The list is created lazily so that build can leave the button key out entirely when no
         * buttons were added.
         */
        private ArrayList<ButtonContainer> getButtons() {
            if (buttons == null)
                buttons = new ArrayList<>();
            return buttons;
        }

        public Builder setHasCancelButton(boolean hasCancelButton) {
            this.hasCancelButton = hasCancelButton;
            return this;
        }

        public Builder setIconResId(int iconResId) {
            this.iconResId = iconResId;
            return this;
        }

        public Builder setTextResId(int textResId) {
            this.textResId = textResId;
            return this;
        }

        public Builder setTitleResId(int titleResId) {
            this.titleResId = titleResId;
            return this;
        }

        /**
         * Zero resource ids are skipped, which matches the 0 default that onCreateView reads back.
         */
        public PopUpDialogFragment build() {
            PopUpDialogFragment fragment = new PopUpDialogFragment();
            Bundle args = new Bundle();
            if (iconResId != 0)
                args.putInt("arg_icon", iconResId);
            if (titleResId != 0)
                args.putInt("arg_title", titleResId);
            if (textResId != 0)
                args.putInt("arg_text", textResId);
            if (buttons != null) {
                args.putSerializable("arg_button_and_uri", buttons);
            }

            args.putBoolean("arg_has_cancel_button", hasCancelButton);

            fragment.setArguments(args);
            fragment.setShowsDialog(true);
            // Because the dialog is not cancelable, back presses and outside touches do nothing.
            // It can only close through a URI button, the cancel button, or a callback that
            // dismisses it.
            fragment.setCancelable(false);
            return fragment;
        }


    }
}
