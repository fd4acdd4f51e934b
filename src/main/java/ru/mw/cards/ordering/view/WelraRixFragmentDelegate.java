/*
 * Runs the card-order form screen inside a payment fragment. On attach it injects its
 * WelraRixPresenter and CardOrderActions through a CardOrderScopeHolder, sets up the action bar
 * and a pinned step header, and passes the "alias" query parameter of the activity intent to the
 * presenter. onEvent then routes bus events either to presenter calls (next, back, received
 * address suggestion) or to UI work: the progress overlay, step header, embossed-name dialog,
 * address suggestion sheet, phone check sheet and final screen. User input travels back upstream
 * through observer as InputRequestEvent or OrderStepEvent. The static
 * DefaultPaymentFragment.isSavePending flag is set on attach and resume and cleared on pause.
 */
package ru.mw.cards.ordering.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentResultListener;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.caldevik.CardOrderActions;

import bus.BusEvent;

import java.util.Locale;

import javax.inject.Inject;

import kotlin.Unit;

import app.marker2.RuntimeMarkerB;

import events.DefaultOrderFlowEvent;
import events.NewOrderFlowEvent;
import orderevents.AddressSuggestEvent;
import orderevents.EmbossedNameEditEvent;
import orderevents.KeyboardHideEvent;
import orderevents.OrderCancelEvent;
import orderevents.OrderCompletedEvent;
import orderevents.OrderFinishedEvent;
import orderevents.OrderRetryEvent;
import orderevents.OrderStepChangedEvent;
import orderevents.OrderStepEvent;
import orderevents.ProgressHideEvent;
import orderevents.ProgressShowEvent;

import ru.mw.PaymentActivity;
import ru.mw.R;
import ru.mw.analytics.custom.EventTracker;
import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.cards.ordering.checkPhone.ModalCheckPhoneBottomSheet;
import ru.mw.cards.ordering.model.CardOrderScopeHolder;
import ru.mw.cards.ordering.model.WelraRixPresenter;
import ru.mw.cards.ordering.result.view.CardOrderFinalActivity;
import ru.mw.cards.ordering.suggest.mvi.view.IxvaRenFragment;
import ru.mw.common.search.address.api.model.IxvaRenResponse;
import ru.mw.common.search.address.api.model.IxvaRenSerialization;
import ru.mw.fragments.ProgressFragment;
import ru.mw.payment.fragments.DefaultPaymentFragment;
import ru.mw.sinaprender.hack.bydefault.CommissionTextEvent;
import ru.mw.sinaprender.model.delegates.BaseFragmentEventHandler;
import ru.mw.sinaprender.model.events.userinput.InputRequestEvent;
import ru.mw.sinaprender.ui.PaymentFragmentBase;
import ru.mw.utils.SharedEventBus;
import ru.mw.utils.Utils;
import ru.mw.widget.ClearableMaterialEditText;

@RuntimeMarkerB
public class WelraRixFragmentDelegate extends BaseFragmentEventHandler {
    /**
     * Intent action of the local broadcast sent when an OrderFinishedEvent arrives; receivers must
     * register for exactly this string.
     */
    public static final String CARD_RESULT_OK_EVENT = "event_card_result_ok";

    @Inject
    WelraRixPresenter model;

    @Inject
    CardOrderActions analytics;

    /**
     * Created by showCardHeader during onAttachFragment and null before that. updateStepProgress
     * looks up the step progress bar inside it, so step events must not be handled before attach.
     */
    private View header;

    private void hideKeyboard() {
        Utils.hideKeyboard(fragment.getContext(), fragment.binding.rootView.getWindowToken());
    }

    /**
     * Returns Unit so it can serve as the detach callback of the suggestion sheet. Hiding is
     * posted to rootView with a 50 ms delay instead of running at once.
     */
    private Unit postHideKeyboard() {
        fragment.binding.rootView.postDelayed(this::hideKeyboard, 50);
        return Unit.INSTANCE;
    }

    /**
     * Confirm sends the edited name upstream through onEmbossedNameConfirmed. Cancel only hides
     * the keyboard and dismisses. Touches outside the dialog are ignored so the entry cannot be
     * lost by accident.
     */
    private void showEmbossedNameDialog(final String embossedName) {
        final AlertDialog dialog = new AlertDialog.Builder(fragment.getContext()).create();
        View embossedContent =
                LayoutInflater.from(fragment.getContext()).inflate(R.layout.embossed_name_edit_text, null);
        final ClearableMaterialEditText embossName =
                (ClearableMaterialEditText) embossedContent.findViewById(R.id.embossed_name);
        embossName.setMinBottomTextLines(1);

        setupEmbossedNameField(embossName, dialog, embossedName);

        dialog.setView(embossedContent);
        dialog.setTitle(fragment.getContext().getString(R.string.editing));

        dialog.setButton(AlertDialog.BUTTON_POSITIVE, fragment.getContext().getString(R.string.btConfirm), (dialog12, which) -> onEmbossedNameConfirmed(embossName, dialog12, which));
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, fragment.getContext().getString(R.string.btCancel), (dialog1, which) -> onEmbossedNameCancelled(embossName, dialog1, which));
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        Utils.wrapDialogContent(dialog);

    }

    /**
     * Prefills the field in upper case and puts the cursor at the end. The watcher is added after
     * setText, so the prefilled value is not checked until the user edits the text.
     */
    private void setupEmbossedNameField(ClearableMaterialEditText embossName, AlertDialog dialog, String embossedName) {
        embossName.setText(embossedName.toUpperCase());
        embossName.setSelection(embossName.getText().length());
        embossName.getDescriptionManager().setHintText(embossName.getHint());

        embossName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty value, or any character other than a Latin letter, dot, space or
                // hyphen, disables Confirm. For example "Ivan Petrov" passes, while "" and "Ivan2"
                // fail. Lower case is accepted here because the confirm path upper-cases the text.
                if (TextUtils.isEmpty(s.toString()) || !s.toString().matches("[A-Za-z. -]*")) {
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
                    embossName.setError("Только латинские буквы, до 21 символа");
                    embossName.getDescriptionManager().setErrorText(embossName.getError());
                } else {
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
                    embossName.setError(null);
                    embossName.getDescriptionManager().setHelperText(null);
                }
            }
        });

        // The keyboard's action key goes through onEditorAction, which either shows the
        // required-field error or clicks Confirm.
        embossName.setOnEditorActionListener((v, actionId, event) -> onEditorAction(embossName, dialog, v, actionId, event));
    }

    /**
     * Makes the pinned container visible with no padding and puts the step header at index 0,
     * ahead of any children it already has.
     */
    private void showCardHeader() {

        fragment.binding.pinnedContainer.setVisibility(View.VISIBLE);
        fragment.binding.pinnedContainer.setPadding(0, 0, 0, 0);
        // The header is inflated with background as parent for its layout params but
        // attached to pinnedContainer. Index 0 puts it before any existing children.
        header = LayoutInflater.from(fragment.getContext()).inflate(R.layout.card_delegate_header, fragment.binding.background, false);
        fragment.binding.pinnedContainer.addView(header, 0);
        FrameLayout.LayoutParams contentContainerLP = (FrameLayout.LayoutParams) fragment.binding.background.getLayoutParams();
        // Leaves a 3 dp gap between the pinned header and the form content below it.
        contentContainerLP.topMargin = Utils.dpToPx(3f, fragment.getContext());
        fragment.binding.background.setLayoutParams(contentContainerLP);
    }

    /**
     * Opens the address suggestion sheet prefilled with startValue under the
     * "address_suggest_flag_value" argument. The chosen address comes back as a fragment result
     * under the key "address_suggest_result_listener". Registering this listener again replaces
     * the earlier one for the same key, so repeated calls do not stack handlers.
     */
    private void showIxvaRen(final String startValue) {
        final IxvaRenFragment ixvaRenFragment = IxvaRenFragment.Companion.createFragment();

        Bundle args = new Bundle();

        args.putString("address_suggest_flag_value", startValue);

        ixvaRenFragment.setArguments(args);
        ixvaRenFragment.show(fragment.getFragmentManager(), "address_suggest_flag");
        ixvaRenFragment.setDetachCallback(()-> {
            return postHideKeyboard();
        });

        fragment.getParentFragmentManager().setFragmentResultListener("address_suggest_result_listener", fragment, new FragmentResultListener() {
            @Override
            public void onFragmentResult(@NonNull String key, @NonNull Bundle data) {
                // The result bundle carries the response as a string under
                // "address_suggest_result". It is deserialized here and handed to the presenter.
                IxvaRenResponse suggestResponse = new IxvaRenSerialization().deserializeA(data.getString("address_suggest_result"));

                model.onIxvaRenReceived(suggestResponse);
            }
        });
    }

    /**
     * Shows the phone check sheet on the activity's fragment manager, with no tag. When the
     * sheet's callback fires, onPhoneCheckRequested advances the presenter.
     */
    private void showCheckPhoneSheet(String suggestedPhone, String parentStepKey) {
        ModalCheckPhoneBottomSheet modalBottomSheet = ModalCheckPhoneBottomSheet.create(this::onPhoneCheckRequested,
                suggestedPhone,
                analytics,
                parentStepKey);
        modalBottomSheet.show(fragment.requireActivity().getSupportFragmentManager(), null);
    }

    /**
     * Uses the step priority for both the progress bar value and the title. Priority 2, for
     * example, sets progress to 2 and the title to "Шаг 2 из 3". This relies on header from
     * showCardHeader and on the activity having an action bar.
     */
    private void updateStepProgress(WelraRixPresenter.OrderStep step) {
        ProgressBar orderProgress = header.findViewById(R.id.stepProgress);
        orderProgress.setProgress(step.getPriority());
        ((AppCompatActivity) fragment.getActivity()).getSupportActionBar().setTitle(
                String.format(Locale.getDefault(), "Шаг %d из 3", step.getPriority()));
    }

    /**
     * Waits 300 ms, then hides the keyboard and clears focus on the root of the fragment's view
     * hierarchy.
     */
    private void scheduleViewFocusReset() {
        View view = fragment.getView().getRootView();
        view.postDelayed(() -> hideKeyboardAndClearFocus(view), 300);
    }

    private void hideKeyboardAndClearFocus(View view) {
        Utils.hideKeyboard(fragment.requireContext(), view.getWindowToken());
        view.clearFocus();
    }

    /**
     * Hides the keyboard and emits the name, upper-cased, under the key
     * "embossed_name_changed_hands". The dialog itself closes through AlertDialog's default button
     * handling.
     */
    private void onEmbossedNameConfirmed(ClearableMaterialEditText embossName, DialogInterface dialogInterface, int i) {
        Utils.hideKeyboard(embossName.getContext(), embossName.getWindowToken());
        observer.onNext(new InputRequestEvent("embossed_name_changed_hands", embossName.getText().toString().toUpperCase()));
    }

    private static void onEmbossedNameCancelled(ClearableMaterialEditText embossName, DialogInterface dialogInterface, int i) {
        Utils.hideKeyboard(embossName.getContext(), embossName.getWindowToken());
        dialogInterface.dismiss();
    }

    /**
     * Returns false so the editor still runs its own handling of the action key after this check.
     */
    private boolean onEditorAction(ClearableMaterialEditText embossName, AlertDialog dialog, TextView textView, int i, KeyEvent keyEvent) {
        if (embossName.getText().length() == 0) {
            embossName.setError(fragment.getContext().getString(R.string.error_need_field));
            embossName.getDescriptionManager().setErrorText(embossName.getError());
        } else {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        }
        return false;
    }

    /**
     * Removes every item before the base handler builds the menu, so this screen starts from an
     * empty options menu.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu) {
        menu.clear();
        super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow is routed to the presenter's back logic and consumed, instead of being
        // passed to the base handler.
        if (item.getItemId() == android.R.id.home) {
            model.onBack();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onAttachFragment(PaymentFragmentBase fragment) {
        super.onAttachFragment(fragment);

        // Injection has to happen before the presenter is used below, where setAlias and
        // getAliasOrEmpty are called.
        CardOrderScopeHolder holder = new CardOrderScopeHolder(AuthenticatedApplication.from(fragment.getContext()));

        holder.bind().injectWelraRixFragmentDelegate(this);

        // Action bar setup is skipped when the activity has no support action bar.
        if (((PaymentActivity) fragment.getActivity()).getSupportActionBar() != null) {
            ((PaymentActivity) fragment.getActivity()).getSupportActionBar().setElevation(0f);
            ((PaymentActivity) fragment.getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            ((PaymentActivity) fragment.getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        showCardHeader();
        // Requires the activity intent to carry a data URI. The alias comes from its "alias" query
        // parameter.
        model.setAlias(fragment.getActivity().getIntent().getData().getQueryParameter("alias"));

        new EventTracker(null).sendExtendedEvent("Заказ карты: ввод персональных данных", "Open", "Page", null, model.getAliasOrEmpty(), null, null, null);
        // Set here and in onResume, cleared in onPause, so the flag is true only while this screen
        // is attached and not paused.
        DefaultPaymentFragment.isSavePending = true;
    }


    @Override
    protected void initScreen() {
        super.initScreen();

        // Back presses published on the "payment_bus" shared bus under "on_back_press" go to the
        // presenter, the same as the up arrow.
        SharedEventBus.getInstance("payment_bus")
                .subscribe("on_back_press", this::onBackPress);

    }

    @Override
    public void onEvent(BusEvent event) {
        super.onEvent(event);

        if (event instanceof CommissionTextEvent) {
            // The commission event is marked handled here and only refreshes the step header.
            event.handle();
            updateStepProgress(model.getCurrentStep());

        } else if (event instanceof EmbossedNameEditEvent) {
            showEmbossedNameDialog(((EmbossedNameEditEvent) event).getEmbossedName());
        } else if (event instanceof OrderRetryEvent || event instanceof DefaultOrderFlowEvent) {
            // Retry and the default flow both advance the form, exactly as the Next action does.
            model.onNextClicked();
        } else if (event instanceof OrderCancelEvent) {
            model.onBack();
        } else if (event instanceof OrderCompletedEvent) {
            // Tells the form which step it is on, refreshes the header, and hides the keyboard on
            // the delivery and both approval steps.
            observer.onNext(new OrderStepEvent(model.getCurrentStep()));
            updateStepProgress(model.getCurrentStep());

            switch (model.getCurrentStep()) {
                case DELIVERY:
                case APPROVE_NO_PAYMENT:
                case APPROVE_WITH_PAYMENT:
                    Utils.hideKeyboard(fragment.getContext(), fragment.binding.rootView.getWindowToken());
                    break;
                default:
                    break;
            }

        } else if (event instanceof OrderStepChangedEvent) {
            // FORM_EXIT releases the card-order scope through a new CardOrderScopeHolder and
            // closes the activity. Any other step is published and shown in the header.
            if (WelraRixPresenter.OrderStep.FORM_EXIT.equals(model.getCurrentStep())) {
                CardOrderScopeHolder holder = new CardOrderScopeHolder(AuthenticatedApplication.from(fragment.getContext()));
                holder.unbind();
                fragment.getActivity().finish();
            } else {
                observer.onNext(new OrderStepEvent(model.getCurrentStep()));
                updateStepProgress(model.getCurrentStep());
            }
        } else if (event instanceof ProgressShowEvent) {
            showProgress();
        } else if (event instanceof ProgressHideEvent) {
            hideProgress();
            // Once progress is hidden, focus and the keyboard are reset after the usual 300 ms
            // delay.
            scheduleViewFocusReset();
        } else if (event instanceof OrderFinishedEvent) {
            // The broadcast is sent before the final screen starts, so listeners learn of the
            // result even if this activity goes away.
            LocalBroadcastManager.getInstance(fragment.getContext()).sendBroadcast(new Intent(CARD_RESULT_OK_EVENT));
            CardOrderFinalActivity.start(fragment.getActivity());
        } else if (event instanceof AddressSuggestEvent) {
            showIxvaRen(((AddressSuggestEvent) event).getAddress());
        } else if (event instanceof KeyboardHideEvent) {
            scheduleViewFocusReset();
        } else if (event instanceof NewOrderFlowEvent) {
            scheduleViewFocusReset();
            // The display name is passed as the suggested phone and the alias as the parent step
            // key.
            showCheckPhoneSheet(model.getDisplayName(), model.getAliasOrEmpty());
        }
    }

    /**
     * Callback of the phone check sheet; it advances the presenter like the Next action does.
     */
    private Unit onPhoneCheckRequested() {
        model.onNextClicked();
        return null;
    }

    /**
     * The bus payload is ignored; every back press goes to the presenter.
     */
    private void onBackPress(Object s) {
        model.onBack();
    }

    private void showProgress() {
        ProgressFragment.newIdleInstance().show(fragment.getFragmentManager());
    }

    private void hideProgress() {
        ProgressFragment.dismissProgress(fragment.getFragmentManager());
    }

    @Override
    public void onPause() {
        DefaultPaymentFragment.isSavePending = false;

    }

    @Override
    public void onResume() {

        DefaultPaymentFragment.isSavePending = true;
    }
}
