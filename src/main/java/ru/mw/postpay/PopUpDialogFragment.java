/*
 * Shows a configurable popup, either as a dialog or embedded in a container, set up through
 * PopUpBuilder. The builder writes icon, title, text, layout and flags into the fragment's
 * arguments. It hands the button list over by reference through a ButtonSource kept in a field,
 * not in the arguments. onCreateView reads both back and inflates one view per non-HOME button,
 * plus an optional cancel button and home link. Clicks open a URI, run a CallbackAction, or close
 * the popup. Callback results return through ResultCallback, and pending callback work lives in a
 * CompositeSubscription that onDestroy clears.
 */
package ru.mw.postpay;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.valrilix.kit.ui.widget.button.brand.BrandButton;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.mw.R;
import ru.mw.analytics.custom.EventBuilder;
import ru.mw.analytics.custom.QCADialogFragment;
import ru.mw.error.ErrorResolver;
import ru.mw.utils.testing.AccessibilityDescription;

import rx.subscriptions.CompositeSubscription;

public class PopUpDialogFragment extends QCADialogFragment {

    public static final String TAG = "PopUpDialogFragment";

    /**
     * Argument keys written by PopUpBuilder.build and read in onCreateView. Each res key holds a
     * resource id and each string key a literal string; when both are set, the string wins.
     */
    private static final String ICON_KEY = "arg_icon";
    private static final String TITLE_RES_KEY = "arg_title";
    private static final String TITLE_KEY = "arg_title_string";
    private static final String TEXT_RES_KEY = "arg_text";
    private static final String TEXT_KEY = "arg_wtext_string";
    private static final String CUSTOM_VIEW_KEY = "arg_custom_view";
    private static final String HAS_CANCEL_BUTTON_KEY = "arg_has_cancel_button";
    private static final String GO_TO_MAIN_SCREEN_BUTTON_KEY = "arg_go_to_main_screen_button";
    public static final String NEED_EXTRA_SPACE_KEY = "arg_need_extra_space_before_bottom";

    private CompositeSubscription subscriptions;
    /**
     * Set only by PopUpBuilder.build. A fragment recreated by the system through its no-argument
     * constructor has null here, and onActivityCreated closes it.
     */
    private ButtonSource buttonSource;
    private ResultCallback resultCallback;
    private ErrorResolver errorResolver;

    /**
     * Built once on first use. Success closes through dismissOrFinish, so a CallbackAction must
     * call onSuccess for the popup to close. onError leaves the popup open and hands the throwable
     * to the error resolver.
     */
    private ResultCallback getResultCallback() {
        if (resultCallback == null)
            resultCallback = new ResultCallback() {

                @Override
                public void onSuccess() {
                    dismissOrFinish(PopUpDialogFragment.this);
                }

                @Override
                public void onError(Throwable error) {
                    getErrorResolver().resolveThrowable(error);
                }
            };
        return resultCallback;
    }

    /**
     * Dispatch for plain TextView buttons. URI runs the optional click action, starts an
     * ACTION_VIEW intent and then closes. CALLBACK leaves the popup open until ResultCallback
     * reports success. DISMISS, and any other action, just closes.
     */
    private void handleButtonClick(DialogButton button, final PopUpDialogFragment dialog, View v) {
        switch (button.getAction()) {
            case URI:
                if (button.getClickAction() != null) {
                    button.getClickAction().execute();
                }
                getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(button.getUri())));
                dismissOrFinish(dialog);
                break;
            case CALLBACK:
                CallbackAction callbackAction = button.getCallback();
                if (callbackAction != null) {
                    // The callback gets a copy of the arguments, so keys it puts into the bundle
                    // do not reach the fragment's own arguments. It gets null only when no
                    // arguments were set.
                    Bundle args = getArguments() != null ? new Bundle(getArguments()) : null;
                    callbackAction.executeCallback(getActivity(), args, getSubscriptions(), getResultCallback());
                }
                break;
            default:
                dismissOrFinish(dialog);
                break;
        }
    }

    /**
     * Same switch as handleButtonClick, used for BrandButton views; a change to how one action is
     * handled has to be made in both methods.
     */
    private void handleBrandButtonClick(DialogButton button, final PopUpDialogFragment dialog,
                                   View v) {
        switch (button.getAction()) {
            case URI:
                if (button.getClickAction() != null) {
                    button.getClickAction().execute();
                }
                getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(button.getUri())));
                dismissOrFinish(dialog);
                break;
            case CALLBACK:
                CallbackAction callbackAction = button.getCallback();
                if (callbackAction != null) {
                    Bundle args = getArguments() != null ? new Bundle(getArguments()) : null;
                    callbackAction.executeCallback(getActivity(), args, getSubscriptions(), getResultCallback());
                }
                break;
            default:
                dismissOrFinish(dialog);
                break;
        }
    }

    /**
     * Runs the click action of every HOME button in the list. It then finishes the host activity
     * with result code 141, whether or not any action ran.
     */
    private void onHomeClick(View v) {
        if (buttonSource != null && buttonSource.getButtons() != null) {
            for (DialogButton dialogButton : buttonSource.getButtons()) {
                if (dialogButton != null) {
                    if (dialogButton.getAction() == ButtonAction.HOME && dialogButton.getClickAction() != null) {
                        dialogButton.getClickAction().execute();
                    }
                }
            }
        }
        getActivity().setResult(141);
        getActivity().finish();
    }

    /**
     * Created on first use from the current activity, so the first call must come while the
     * fragment is attached.
     */
    public ErrorResolver getErrorResolver() {
        if (errorResolver == null) {
            errorResolver = ErrorResolver.ErrorResolverBuilder.create(getActivity()).build();
        }
        return errorResolver;
    }

    /**
     * Decides by this fragment's own showsDialog flag. Shown as a dialog, it dismisses the given
     * fragment; embedded, it finishes the whole host activity.
     */
    public void dismissOrFinish(final PopUpDialogFragment dialog) {
        if (getShowsDialog())
            dialog.dismiss();
        else
            getActivity().finish();
    }

    /**
     * Created lazily. onDestroy sets it back to null, so a later call starts a fresh composite.
     */
    public CompositeSubscription getSubscriptions() {
        if (subscriptions == null)
            subscriptions = new CompositeSubscription();
        return subscriptions;
    }

    /**
     * Without buttonSource the buttons cannot be rebuilt from the arguments, so the popup closes
     * itself and its host activity.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (buttonSource == null) {
            dismiss();
            getActivity().finish();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // The title feature has to be requested before the dialog's content is set, which is why
        // this runs first.
        if (getShowsDialog())
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        View v;

        // Arguments are expected to be non-null here; build always sets them.
        if (getArguments().containsKey(CUSTOM_VIEW_KEY)) {
            v = inflater.inflate(getArguments().getInt(CUSTOM_VIEW_KEY), container, false);
        } else {
            v = inflater.inflate(R.layout.popup_dialog_fragment, container, false);
        }

        // A missing key reads as 0 or null, meaning "not set"; build never writes a zero id or an
        // empty string.
        int iconRes = getArguments().getInt(ICON_KEY, 0);
        int titleRes = getArguments().getInt(TITLE_RES_KEY, 0);
        String titleString = getArguments().getString(TITLE_KEY);

        int textRes = getArguments().getInt(TEXT_RES_KEY, 0);
        String textString = getArguments().getString(TEXT_KEY);

        // Icon, title and text views are each optional, so a custom layout without one of these
        // ids just skips it.
        if (iconRes != 0) {
            ImageView icon = (ImageView) v.findViewById(R.id.icon);
            if (icon != null) {
                icon.setImageDrawable(ContextCompat.getDrawable(getContext(), iconRes));
            }
        }

        TextView title = (TextView) v.findViewById(R.id.title);

        if (title != null) {
            if (!TextUtils.isEmpty(titleString)) {
                title.setText(titleString);
            } else if (titleRes != 0) {
                title.setText(getContext().getText(titleRes));
            }
        }

        TextView text = (TextView) v.findViewById(R.id.text);
        if (text != null) {
            if (!TextUtils.isEmpty(textString)) {
                text.setText(textString);
            } else if (textRes != 0) {
                text.setText(getContext().getText(textRes));
            }
        }

        ViewGroup buttonsContainer = (ViewGroup) v.findViewById(R.id.buttonsContainer);
        if (buttonSource != null && buttonSource.getButtons() != null
                && !buttonSource.getButtons().isEmpty()) {

            // HOME entries are skipped here because they only supply click actions for the go-home
            // view. Each other button is inflated from its own layout. A TextView gets its text
            // and an accessibility description taken from that text; a BrandButton gets only the
            // click listener.
            for (final DialogButton dialogButton : buttonSource.getButtons()) {
                if (dialogButton != null && dialogButton.getAction() != ButtonAction.HOME) {
                    View button = LayoutInflater.from(getContext()).inflate(dialogButton.getLayoutRes(), null, false);
                    if (button instanceof TextView) {
                        TextView buttonTV = (TextView) button;
                        buttonTV.setText(dialogButton.getTextRes());
                        AccessibilityDescription.setDescription(buttonTV, buttonTV.getText().toString());
                        final PopUpDialogFragment dialog = PopUpDialogFragment.this;
                        buttonTV.setOnClickListener(v1 -> handleButtonClick(dialogButton, dialog, v1));
                    } else if (button instanceof BrandButton) {
                        final PopUpDialogFragment dialog = PopUpDialogFragment.this;
                        ((BrandButton) button).setOnClickListener(v1 -> handleBrandButtonClick(dialogButton, dialog, v1));
                    }
                    // A view of any other type is still added, but without a listener.
                    buttonsContainer.addView(button);
                }
            }
        }

        // The cancel button is on unless the argument turns it off. It always calls dismiss(),
        // even when the popup is embedded.
        if (getArguments().getBoolean(HAS_CANCEL_BUTTON_KEY, true) && buttonsContainer != null) {
            Button cancelButton = (Button) LayoutInflater.from(getContext()).inflate(R.layout.button_flat, null);
            cancelButton.setText(android.R.string.cancel);
            final PopUpDialogFragment dialog = this;
            cancelButton.setOnClickListener(v1 -> onCancelClick(dialog, v1));

            buttonsContainer.addView(cancelButton);
        }

        // When the layout has a go-home view, it is hidden unless the builder asked for it.
        if (v.findViewById(R.id.goto_home_screen) != null) {
            if (!getArguments().getBoolean(GO_TO_MAIN_SCREEN_BUTTON_KEY, false)) {
                v.findViewById(R.id.goto_home_screen).setVisibility(View.GONE);
            } else {
                final PopUpDialogFragment dialog = this;
                v.findViewById(R.id.goto_home_screen).setOnClickListener(v12 -> dialog.onHomeClick(v12));
            }
        }
        // Adds paddingDoubleMedium to the existing bottom padding; for example, 16 px already
        // present plus a 32 px dimension gives 48 px.
        if (getArguments().getBoolean(NEED_EXTRA_SPACE_KEY, false)) {
            int bottomOffset = v.getContext().getResources().getDimensionPixelOffset(R.dimen.paddingDoubleMedium);
            v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), v.getPaddingBottom() + bottomOffset);
        }
        return v;
    }

    /**
     * Clearing cancels pending callback work before the fragment goes away. Setting the field to
     * null lets getSubscriptions build a new composite.
     */
    @Override
    public void onDestroy() {
        if (subscriptions != null) {
            subscriptions.clear();
            subscriptions = null;
        }
        super.onDestroy();
    }

    /**
     * replace removes whatever fragments the container holds. commit() throws
     * IllegalStateException if the FragmentManager has already saved its state.
     */
    public void addToContainer(int containerRes, FragmentManager manager) {
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        fragmentTransaction.replace(containerRes, this, TAG);
        fragmentTransaction.commit();
    }

    /**
     * Removes any fragment tagged TAG in the same transaction, so only one popup under this tag is
     * added. add has no container, so the fragment shows only as a dialog. commitAllowingStateLoss
     * lets this run after state is saved, but the change can then be lost on restore.
     */
    public void show(FragmentManager manager) {
        FragmentTransaction ft = manager.beginTransaction();
        if (manager.findFragmentByTag(TAG) != null) {
            ft.remove(manager.findFragmentByTag(TAG));
        }
        ft.add(this, TAG);
        ft.commitAllowingStateLoss();
    }

    /**
     * The TAG parameter hides the class constant, so show() will not find or remove a popup added
     * here under another tag.
     */
    public void addToContainerWithTag(int containerRes, FragmentManager manager, String TAG) {
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        fragmentTransaction.replace(containerRes, this, TAG);
        fragmentTransaction.commit();
    }

    /**
     * Static and given the fragment explicitly; it always dismisses, even when the popup is
     * embedded.
     */
    private static void onCancelClick(PopUpDialogFragment dialog, View v) {
        dialog.dismiss();
    }

    /**
     * build implements this to return the builder's live list, not a copy.
     */
    private interface ButtonSource {
        List<DialogButton> getButtons();
    }

    /**
     * DISMISS is the fallback action for a button with neither callback nor URI. HOME buttons
     * never get a view of their own.
     */
    public enum ButtonAction {
        URI,
        DISMISS,
        CALLBACK,
        HOME
    }

    /**
     * Serializable, like DialogButton and PopUpBuilder, which hold these actions in fields.
     */
    public interface CallbackAction extends Serializable {
        void executeCallback(FragmentActivity activity, Bundle args, CompositeSubscription subscriptions, ResultCallback resultCallback);
    }

    public interface OnClickAction extends Serializable {
        void execute();
    }

    public interface ResultCallback {
        void onSuccess();

        void onError(Throwable error);
    }


    /**
     * One button's text, layout and action. The action is fixed at construction by configure or
     * setHome and is what the click handlers switch on.
     */
    private static class DialogButton implements Serializable {
        private int textRes;
        private int layoutRes = R.layout.button_flat;
        private String uri;
        private ButtonAction buttonAction;
        private CallbackAction callback;
        private OnClickAction clickAction;

        /**
         * A DISMISS button; a layout of 0 keeps button_flat.
         */
        DialogButton(int textToShowRes, int layout) {
            configure(textToShowRes, layout, null, null, null);
        }

        /**
         * A HOME button. It has no text, and onCreateView never inflates it; only its click action
         * is used.
         */
        DialogButton(OnClickAction clickAction) {
            setHome(clickAction);
        }

        DialogButton(int textToShowRes, String uri, OnClickAction action) {
            configure(textToShowRes, 0, uri, null, action);
        }

        DialogButton(int textToShowRes, CallbackAction callback) {
            configure(textToShowRes, 0, null, callback, null);
        }

        DialogButton(int textToShowRes, int layout, String uri, CallbackAction callback) {
            configure(textToShowRes, layout, uri, callback, null);
        }

        /**
         * Precedence is callback, then uri, then DISMISS. For example, a call with both a callback
         * and a uri gives CALLBACK and does not store the uri. A zero layout or text leaves the
         * default button_flat or 0.
         */
        void configure(int textToShowRes, int layout,
                       @Nullable String uri,
                       @Nullable CallbackAction callback,
                       @Nullable OnClickAction action) {
            if (callback != null) {
                this.callback = callback;
                buttonAction = ButtonAction.CALLBACK;
            } else if (uri != null) {
                this.uri = uri;
                buttonAction = ButtonAction.URI;
            } else {
                buttonAction = ButtonAction.DISMISS;
            }
            if (layout != 0)
                layoutRes = layout;
            if (textToShowRes != 0)
                textRes = textToShowRes;
            if (action != null)
                clickAction = action;
        }

        /**
         * A null action keeps any click action set earlier.
         */
        void setHome(@Nullable OnClickAction action) {
            if (action != null)
                clickAction = action;
            buttonAction = ButtonAction.HOME;
        }

        OnClickAction getClickAction() {
            return clickAction;
        }

        public CallbackAction getCallback() {
            return callback;
        }

        int getTextRes() {
            return textRes;
        }

        public ButtonAction getAction() {
            return buttonAction;
        }

        public String getUri() {
            return uri;
        }

        int getLayoutRes() {
            return layoutRes;
        }
    }

    /**
     * Collects popup settings and buttons, then build() turns them into a new fragment. The
     * builder stays linked to that fragment through the shared button list.
     */
    public static class PopUpBuilder implements Serializable {

        /**
         * False by default, so a built popup is embedded unless setShowsDialog(true) was called.
         */
        private boolean showsDialog = false;
        private int iconRes;
        boolean hasCancelButton = true;
        boolean cancelable = false;
        private int titleRes;
        private String title;
        private int textRes;
        /**
         * Null until the first button is added; getButtons creates it.
         */
        private ArrayList<DialogButton> buttons;
        private String text;
        private int customViewRes;
        HashMap<String, Serializable> extras;

        private boolean needExtraSpace;
        private EventBuilder analyticsEvent;
        boolean goToHomeScreen = false;

        private ArrayList<DialogButton> getButtons() {
            if (buttons == null)
                buttons = new ArrayList<>();
            return buttons;
        }

        public static PopUpBuilder builder() {
            return new PopUpBuilder();
        }

        public PopUpBuilder setCustomViewRes(int customViewRes) {
            this.customViewRes = customViewRes;
            return this;
        }

        public PopUpBuilder setShowsDialog(boolean showsDialog) {
            this.showsDialog = showsDialog;
            return this;
        }

        public PopUpBuilder setIconRes(int iconRes) {
            this.iconRes = iconRes;
            return this;
        }

        public PopUpBuilder setTitleRes(int titleRes) {
            this.titleRes = titleRes;
            return this;
        }

        public PopUpBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public PopUpBuilder setTextRes(int textRes) {
            this.textRes = textRes;
            return this;
        }

        public PopUpBuilder setText(String text) {
            this.text = text;
            return this;
        }

        public PopUpBuilder setAnalyticsEvent(EventBuilder event) {
            this.analyticsEvent = event;
            return this;
        }

        public PopUpBuilder addCallbackButtonWithTitle(int textToShowRes, int layout, CallbackAction callback) {
            getButtons().add(new DialogButton(textToShowRes, layout, null, callback));
            return this;
        }

        public PopUpBuilder addCallbackButton(int textToShowRes, CallbackAction callback) {
            getButtons().add(new DialogButton(textToShowRes, callback));
            return this;
        }

        public PopUpBuilder addDismissButton(int textToShowRes, int layout) {
            getButtons().add(new DialogButton(textToShowRes, layout));
            return this;
        }

        public PopUpBuilder addUriButton(int textToShowRes, String uri, OnClickAction action) {
            getButtons().add(new DialogButton(textToShowRes, uri, action));
            return this;
        }

        public PopUpBuilder addLinkButton(int textToShowRes, int layout, String uri) {
            getButtons().add(new DialogButton(textToShowRes, layout, uri, null));
            return this;
        }

        public PopUpBuilder setNeedExtraSpace(boolean needExtraSpace) {
            this.needExtraSpace = needExtraSpace;
            return this;
        }

        public PopUpBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public PopUpBuilder setHasCancelButton(boolean hasCancelButton) {
            this.hasCancelButton = hasCancelButton;
            return this;
        }

        /**
         * Adds a HOME button only when setHome is true, but records the flag either way. Calling
         * it twice with true adds two HOME buttons, and both actions run on click.
         */
        public PopUpBuilder setHomeButton(boolean setHome, OnClickAction action) {
            if (setHome)
                getButtons().add(new DialogButton(action));
            this.goToHomeScreen = setHome;
            return this;
        }

        /**
         * A later put with the same key replaces the earlier value.
         */
        public PopUpBuilder putExtra(String key, Serializable value) {
            if (extras == null)
                extras = new HashMap<>();
            extras.put(key, value);
            return this;
        }

        /**
         * Only non-zero ids and non-empty strings are written to the arguments, while the three
         * boolean flags are always written. The fragment's dialog mode, cancelability and retain
         * flag are set directly on it.
         */
        public PopUpDialogFragment build() {
            PopUpDialogFragment dialogFragment = new PopUpDialogFragment();
            Bundle args = new Bundle();
            if (iconRes != 0)
                args.putInt(ICON_KEY, iconRes);
            if (titleRes != 0)
                args.putInt(TITLE_RES_KEY, titleRes);
            if (!TextUtils.isEmpty(title))
                args.putString(TITLE_KEY, title);
            if (textRes != 0)
                args.putInt(TEXT_RES_KEY, textRes);
            if (!TextUtils.isEmpty(text))
                args.putString(TEXT_KEY, text);
            if (customViewRes != 0)
                args.putInt(CUSTOM_VIEW_KEY, customViewRes);
            // Makes sure the list exists, so a popup without added buttons still gets a source.
            getButtons();
            // Reads the builder's field on each call, so buttons added to this builder after
            // build() still appear if they are added before the view is created.
            dialogFragment.buttonSource = new ButtonSource() {

                @Override
                public List<DialogButton> getButtons() {
                    return PopUpBuilder.this.buttons;
                }
            };
            args.putBoolean(NEED_EXTRA_SPACE_KEY, needExtraSpace);
            args.putBoolean(GO_TO_MAIN_SCREEN_BUTTON_KEY, goToHomeScreen);
            args.putBoolean(HAS_CANCEL_BUTTON_KEY, hasCancelButton);
            // Extras are written after the fixed keys, so an extra whose key matches one of those
            // keys replaces its value.
            if (extras != null) {
                for (Map.Entry<String, Serializable> extra : extras.entrySet()) {
                    args.putSerializable(extra.getKey(), extra.getValue());
                }
            }
            if (analyticsEvent != null)
                args.putBundle("arg_analytic_event", analyticsEvent.toBundle());
            dialogFragment.setArguments(args);
            dialogFragment.setShowsDialog(showsDialog);
            dialogFragment.setCancelable(cancelable);
            // Retaining keeps the same instance, and so its buttonSource field, across
            // configuration changes.
            dialogFragment.setRetainInstance(true);
            return dialogFragment;
        }
    }
}
