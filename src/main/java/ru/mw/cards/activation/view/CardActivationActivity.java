/*
 * Screen for entering a card number, either typed or filled in by a camera scanner, and sending it
 * for activation. User actions go to the presenter, which drives the screen back through
 * renderState. The ScreenConfig's title, subtitle and three button states map to the card number
 * text, the field error, placeholder versus content, the activate button state and a progress
 * dialog. Every edit passes through a mask watcher before the presenter sees it. On success the
 * final activation screen opens and this one finishes with RESULT_OK. Selected errors show a
 * dialog that may also close the screen.
 */
package ru.mw.cards.activation.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.textfield.TextInputLayout;

import io.card.payment.CreditCard;

import ru.mw.R;
import ru.mw.analytics.modern.AnalyticsItem;
import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.authentication.utils.ErrorMapper;
import ru.mw.cards.activation.finalScreens.view.ActivationFinalActivity;
import ru.mw.cards.activation.model.api.ActivationResponse;
import ru.mw.cards.activation.model.di.CardActivationComponent;
import ru.mw.cards.activation.model.di.CardActivationStoryScopeHolder;
import ru.mw.cards.activation.presenter.CardActivationPresenter;
import ru.mw.error.ErrorResolver;
import ru.mw.fragments.ErrorDialog;
import ru.mw.generic.QiwiPresenterActivity;
import ru.mw.utils.CardScanner;
import ru.mw.utils.Utils;
import ru.mw.utils.WildcardMask;
import ru.mw.utils.keyboardHacks.KeyboardHelper;
import ru.mw.utils.ui.TypefaceCache;
import ru.mw.view.ProgressBarFragment;
import ru.mw.widget.placeholder.ReflectionPlaceholderFrameLayout;
import cardscreen.ScreenConfig;

public class CardActivationActivity extends QiwiPresenterActivity<CardActivationComponent, CardActivationPresenter> implements CardActivationView {



    public static final String ACTIVATION_URI = "qiwi://cards/activation";

    private ReflectionPlaceholderFrameLayout placeholderContainer;
    private LinearLayout contentLayout;
    private TextView helperText;
    private TextInputLayout cardNumberLayout;
    private AppCompatEditText cardNumberEditText;
    private TextWatcher cardNumberWatcher;
    private WildcardMask cardNumberFormatter;
    private TextView activateButton;
    private ImageButton cameraButton;
    private KeyboardHelper keyboardHelper;
    /**
     * Matched in onActivityResult to recognise the scanner's result.
     */
    private static final int REQUEST_SCAN_CARD = 100;
    /**
     * Set only by showContent. Until it is true, dismissing an error dialog closes the screen.
     */
    private boolean contentLoaded = false;

    private TextWatcher createCardNumberWatcher() {
        // Each call replaces both the shared formatter and the stored watcher. onCreate calls this
        // once, and onDestroy removes that same stored watcher.
        cardNumberFormatter = new WildcardMask("dddd dddd dddd dddd?ddd");
        cardNumberWatcher = new TextWatcher() {
            private Boolean isUpdating = Boolean.FALSE;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Guards against re-entry: if validateEditable changes the editable,
                // afterTextChanged runs again, and that nested call returns at once instead of
                // formatting recursively.
                if (!isUpdating) {
                    synchronized (isUpdating) {
                        isUpdating = Boolean.TRUE;
                        cardNumberFormatter.validateEditable(editable);
                        // The flag is cleared before the presenter is notified, so the presenter
                        // receives the text after masking.
                        isUpdating = Boolean.FALSE;
                        getPresenter().onTextChanged(editable.toString());
                    }
                }
            }
        };
        return cardNumberWatcher;
    }

    /**
     * renderState drives this from the third button state: LOADING shows the dialog, and any other
     * non-null state dismisses it.
     */
    public void setProgressVisible(boolean isVisible) {
        if (isVisible) {
            showProgress();
        } else {
            dismissProgress();
        }
    }

    public void setCardNumberError(String error) {
        // renderState passes the subtitle here. Null clears the field error, and any other string
        // is shown as the error.
        if (error == null) {
            Utils.clearError(cardNumberLayout);
        } else {
            Utils.showError(cardNumberLayout, error);
        }
    }

    public void showPlaceholder() {
        contentLayout.setVisibility(View.GONE);
        placeholderContainer.setVisibility(View.VISIBLE);
    }

    public void setCardNumber(String cardNumber) {
        // setText runs the card number watcher, so the presenter also receives onTextChanged with
        // the masked value.
        cardNumberEditText.setText(cardNumber);
    }

    @Override
    public void onScanCardRequested() {
        launchCardScanner();
    }

    @Override
    public void onActivationSuccess(ActivationResponse response) {
        // The card id is passed only when the response carries a card; otherwise the final screen
        // opens with null.
        if (response.getCard() != null) {
            ActivationFinalActivity.open(CardActivationActivity.this, response.getCardId());
        } else {
            ActivationFinalActivity.open(CardActivationActivity.this, null);
        }
        // The result is set before finish so the caller receives RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onError(Throwable err) {
        // Goes through the resolver built in createErrorResolver, where the listed error kinds are
        // shown in a dialog.
        getErrorResolver().resolveThrowable(err);
    }

    public void onIdle() {

    }

    @Override
    public int getThemeResId() {
        return R.style.CardsShowCaseTheme;
    }

    private ProgressBarFragment findProgressFragment() {
        return (ProgressBarFragment) getSupportFragmentManager().findFragmentByTag(ProgressBarFragment.TAG);
    }

    private void dismissProgress() {
        DialogFragment fragment = findProgressFragment();
        if (fragment != null) {
            // dismissAllowingStateLoss lets the dismissal go through even after the activity has
            // saved its state.
            fragment.dismissAllowingStateLoss();
        }
    }

    private void launchCardScanner() {
        Intent scanIntent = CardScanner.createScanIntent(this);
        startActivityForResult(scanIntent, REQUEST_SCAN_CARD);
    }

    private void showProgress() {
        DialogFragment fragment = findProgressFragment();
        // There are three cases. With no fragment under the tag, a new one is created and shown. A
        // fragment that is found but not added is shown again. One that is already added is left
        // alone, so repeated LOADING states still give a single dialog.
        if (fragment == null) {
            ProgressBarFragment.newInstance(false).show(getSupportFragmentManager(),
                                                        ProgressBarFragment.TAG);
        } else if (!fragment.isAdded()) {
            fragment.show(getSupportFragmentManager(), ProgressBarFragment.TAG);
        }
    }

    private void setupActionBar(boolean modal) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            // modal comes from Utils.isAppDeepLink on the launch intent. When it is true, the up
            // arrow is replaced by a close icon; otherwise the default indicator stays.
            if (modal) {
                actionBar.setHomeAsUpIndicator(R.drawable.ic_actionbar_close);
            }
        }
    }

    private void onCameraClicked(View view) {
        // The camera button only calls the presenter's onRefresh. In this class the scanner is
        // started only from the onScanCardRequested callback.
        getPresenter().onRefresh();
    }

    private void onActivateClicked(View view) {
        requestActivation();
    }

    private void requestActivation() {
        // The activate button ends in the presenter's onScanTapped.
        getPresenter().onScanTapped();
    }

    @Override
    protected ErrorResolver createErrorResolver() {
        // Handlers are registered only for these five error kinds, and each shows the error
        // through showError as a dialog.
        return ErrorResolver.ErrorResolverBuilder.create(this)
                .addHandler(this::showError,
                        ErrorMapper.ErrorKind.EDGE_GENERAL_EXCEPTION_ACTIVATION_TOO_MANY_ACTIVATION_REQUEST,
                        ErrorMapper.ErrorKind.EDGE_GENERAL_EXCEPTION_ACTIVATION_TRY_AGAIN_LATER,
                        ErrorMapper.ErrorKind.NETWORK_ERROR,
                        ErrorMapper.ErrorKind.INTERNAL_SERVICE_ERROR,
                        ErrorMapper.ErrorKind.BLOCKING_CACHE_EXCEPTION
                )
                .build();
    }

    /**
     * Показать диалог с текстом ошибки.
     *
     * @param error Информация об ошибке
     * @param host  host для ошибки
     */
    private void showError(ErrorResolver.ErrorInfo error, FragmentActivity host) {
        ErrorDialog.forMessageWithListener(error.getMessage(host), v -> onErrorDialogDismissed(error, v))
                .show(host.getSupportFragmentManager(), "error");
    }

    /**
     * Обработка закрытия диалога, показывающего текст ошибки. Экран закрывается, если
     * содержимое ещё не загружено или превышено число запросов активации.
     *
     * @param error Информация об ошибке
     * @param v     view
     */
    private void onErrorDialogDismissed(ErrorResolver.ErrorInfo error, View v) {
        // Example: a network error before the first showContent closes the screen on dismiss. The
        // same error after content has loaded leaves the screen open. Too-many-requests closes the
        // screen in either case.
        if (!contentLoaded || ErrorMapper.ErrorKind.EDGE_GENERAL_EXCEPTION_ACTIVATION_TOO_MANY_ACTIVATION_REQUEST.equals(error.getType())) {
            finish();
        }
    }

    @Override
    public void goBack() {
        onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with other request codes or with no data are ignored. The scanned card is read
        // from the io.card.payment.scanResult extra.
        if (requestCode == REQUEST_SCAN_CARD && data != null) {
            if (data.hasExtra("io.card.payment.scanResult")) {
                CreditCard scannedCard = data.getParcelableExtra("io.card.payment.scanResult");
                // setText triggers the watcher, so the scanned number is masked and reported
                // through onTextChanged before onScanSuccess. The cursor is then moved to the end.
                cardNumberEditText.setText(scannedCard.getFormattedCardNumber());
                cardNumberEditText.setSelection(cardNumberEditText.length());
                getPresenter().onScanSuccess();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_activation);

        if (getSupportActionBar() != null) {

            // Zero elevation removes the action bar's shadow.
            getSupportActionBar().setElevation(0.0F);
        }

        contentLayout = (LinearLayout) findViewById(R.id.content);
        helperText = (TextView) findViewById(R.id.helper_text);
        helperText.setTypeface(TypefaceCache
                .getTypeface(TypefaceCache.RobotoFont.NEW_ROBOTO));
        placeholderContainer =
                (ReflectionPlaceholderFrameLayout) findViewById(R.id.placeholder_container);

        cardNumberLayout = (TextInputLayout) findViewById(R.id.card_number_layout);
        cardNumberLayout.setHintTextAppearance(R.style.Size16LSE8Normal);
        cardNumberEditText = (AppCompatEditText) findViewById(R.id.card_number_et);
        // The watcher is stored in cardNumberWatcher so that onDestroy can remove the same
        // instance.
        cardNumberEditText.addTextChangedListener(createCardNumberWatcher());

        cameraButton = (ImageButton)findViewById(R.id.camera_btn);
        cameraButton.setOnClickListener(this::onCameraClicked);



        activateButton = (TextView) findViewById(R.id.activate_btn);
        activateButton.setOnClickListener(this::onActivateClicked);
        activateButton.setTypeface(TypefaceCache
                .getTypeface(TypefaceCache.RobotoFont.NEW_ROBOTO));

        setupActionBar(Utils.isAppDeepLink(getIntent()));

        setTitle(R.string.analytics_showcase_activate);
        // showContent uses this helper to open the keyboard on the card number field.
        keyboardHelper = new KeyboardHelper(CardActivationActivity.this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the watcher added in onCreate, so later text changes no longer reach the
        // presenter.
        cardNumberEditText.removeTextChangedListener(cardNumberWatcher);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The home/up tap goes to the presenter's onResume instead of finishing directly.
                // Other items fall through to the superclass.
                getPresenter().onResume();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected CardActivationComponent createPresenter() {
        // Builds the activation component from the story scope bound to the authenticated
        // application.
        return new CardActivationStoryScopeHolder(AuthenticatedApplication.from(this))
                .bind()
                .activationBuilder()
                .build();
    }

    @Override
    public void renderState(ScreenConfig screenConfig) {
        // Each part of the config is applied only when it is non-null, except the subtitle, which
        // is always passed so that null clears the error. Example: a first button of LOADING shows
        // the placeholder, and any other value shows the content and the keyboard.
        if (null != screenConfig.getFirstButton()) {
            switch (screenConfig.getFirstButton()){
                case LOADING:
                    showPlaceholder();
                    break;
                default:
                    showContent();
                    break;

            }
        }
        if (null != screenConfig.getTitle()){
            setCardNumber(screenConfig.getTitle());

        }


        setCardNumberError(screenConfig.getSubtitle());

        if (null != screenConfig.getSecondButton()){
            switch (screenConfig.getSecondButton()) {
                // ERROR disables the activate button, and any other non-null state enables it.
                case ERROR:
                    disableActivateButton();
                    break;
                default:
                    enableActivateButton();
                    break;
            }
        }

        if (null != screenConfig.getThirdButton()) {
            switch (screenConfig.getThirdButton()) {
                case LOADING:
               setProgressVisible(true);
                        break;
                default:
                    setProgressVisible(false);
                    break;

            }
        }
    }

    public void disableActivateButton() {
        // The disabled look pairs grey text with the gray background; enableActivateButton
        // restores white text on the orange background.
        activateButton.setTextColor(getResources().getColor(R.color.grey_400));
        activateButton.setEnabled(false);
        activateButton.setBackground(getResources().getDrawable(R.drawable.big_gray_btn));
    }

    public void enableActivateButton() {
        activateButton.setTextColor(getResources().getColor(R.color.white_100));
        activateButton.setEnabled(true);
        activateButton.setBackground(getResources().getDrawable(R.drawable.big_orange_btn));
    }

    /**
     * Marks the content as loaded, which changes the error dialog's dismissal from closing the
     * screen to keeping it open.
     */
    public void showContent() {
        contentLayout.setVisibility(View.VISIBLE);
        placeholderContainer.setVisibility(View.GONE);
        cardNumberEditText.requestFocus();
        keyboardHelper.showKeyboard(cardNumberEditText, true);
        contentLoaded = true;
    }

    @Override
    public void trackOpen(String screen, String category, String action, String label, String value) {
        // Sends an Open event whose screen, category, action, label and value map one-to-one onto
        // the analytics item.
        ru.mw.analytics.modern.Impl.AnalyticsHolder.getTracker().track(this, "Open", new AnalyticsItem.AnalyticsItemBuilder()
                .activityClassName(screen)
                .eventCategory(category)
                .eventAction(action)
                .eventLabel(label)
                .eventValue(value)
                .build());
    }

}
