/*
 * Drives an identification form where the user picks a country, fills in name, birth date and
 * passport, and may be asked for one extra document (СНИЛС, ОМС or ИНН) whose input mask follows
 * the label in the document spinner. Field edits reach the presenter through emitInput. Continue
 * runs emitValidationInput, reads the resulting errors off the TextInputLayouts and passes a built
 * person DTO to savePerson. The presenter answers through the overridden view callbacks, which
 * show field errors, result dialogs or a WebView message, or route to the final activity or a
 * post-identification fragment. Most user actions also send an analytics event tagged with the
 * navigation source.
 */
package ru.mw.identification.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.textfield.TextInputLayout;

import java.net.UnknownHostException;
import java.util.ArrayList;

import ru.mw.R;
import ru.mw.analytics.FieldAnalyticsTracker;
import ru.mw.analytics.custom.EventTracker;
import ru.mw.analytics.modern.ExpandedAnalyticsItem;
import ru.mw.analytics.modern.Impl.AnalyticsHolder;
import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.databinding.IdentificationDataIsNotVerifiedDialogBinding;
import ru.mw.databinding.IdentificationFragmentBinding;
import ru.mw.error.ErrorResolver;
import ru.mw.fragments.ErrorDialog;
import ru.mw.fragments.ProgressFragment;
import ru.mw.identification.InputEvent;
import ru.mw.identification.api.applications.models.SimplifiedIdentificationApplicationResponseDto;
import ru.mw.identification.api.applications.models.SimplifiedIdentifyingDocumentPassport;
import ru.mw.identification.di.IdentificationFragmentComponent;
import ru.mw.identification.esia.view.EsiaIdentificationActivity;
import ru.mw.identification.finalScreen.model.IdentificationFinalResult;
import ru.mw.identification.finalScreen.view.IdentificationFinalActivity;
import ru.mw.identification.model.IdentificationPerson;
import ru.mw.identification.model.IdentificationPersonQiwiDto;
import ru.mw.identification.presenter.IdentificationPresenter2;
import ru.mw.profile.di.components.ProfileScopeHolder;
import ru.mw.utils.MaskTextWatcher;
import ru.mw.utils.StringUtils2;
import ru.mw.utils.Utils;
import ru.mw.utils.WildcardMask;
import ru.mw.utils.formatting.RegexTextWatcher;
import ru.mw.utils.keyboardHacks.KeyboardHelper;
import ru.mw.utils.testing.AccessibilityDescription;
import ru.mw.widget.ClearableEditTextLight;

import analytics4.IdentificationAnalyticsImpl;

public class IdentificationQiwiFragment extends IdentificationFragment<IdentificationPersonQiwiDto> {

    /**
     * Stored by setApplication and returned by getApplication; this class never reads it
     * otherwise.
     */
    SimplifiedIdentificationApplicationResponseDto application;
    private IdentificationFragmentBinding binding;
    /**
     * Defaults to empty, which makes setupCountryField show the first list item. It is also passed
     * to withCountry when the component is built, so it must be set before
     * onCreateNonConfigurationComponent runs to have any effect there.
     */
    public String country = "";
    private KeyboardHelper keyboardHelper;

    /**
     * The three document masks are held as fields so that switchDocumentMask can remove exactly
     * these instances before attaching one.
     */
    private final MaskTextWatcher innMask = new MaskTextWatcher("dddddddddddd");
    private final MaskTextWatcher snilsMask = new MaskTextWatcher("ddd-ddd-ddd dd");
    private final MaskTextWatcher omsMask = new MaskTextWatcher("dddddd dddddddddd");
    /**
     * Attached only in setupTextFormatting; being single instances lets the remove-then-add pair
     * there keep one copy on the field.
     */
    private final TextWatcher birthDateMask = new MaskTextWatcher("dd.dd.dddd");
    private final TextWatcher passportMask = new MaskTextWatcher("dd dd dddddd");

    /**
     * Labels double as switch keys in the spinner watcher, in onContinueClicked and in
     * setDocumentType callers, so a text change here must be mirrored in all of those cases.
     */
    private final String[] documentTypes = new String[]{"СНИЛС", "ОМС", "ИНН"};
    private EventTracker analytics;
    /**
     * Read once in onCreate from the arguments; stays null when there are no arguments, unlike the
     * local copy in trackResultPopup, which falls back to "UNKNOWN".
     */
    private String navSource;

    /**
     * Lists every mask that switchDocumentMask strips from the additional document field before
     * adding the selected one.
     */
    private ArrayList<TextWatcher> documentMaskWatchers = new ArrayList<TextWatcher>() {{
        add(innMask);
        add(snilsMask);
        add(omsMask);
    }};

    /**
     * Returns null when the presenter has no current person yet, so analytics calls made before a
     * person exists carry a null type.
     */
    private String getAnalyticsType() {
        if(getPresenter().getCurrentPerson() != null) {
            return getPresenter().getCurrentPerson().getIdentificationTypeAnalytic();
        }

        return null;
    }

    /**
     * Setting the spinner text fires its watcher, which swaps the field mask first. The hint then
     * mirrors the new label. Finally the document text is set to itself so its watchers run again
     * over the existing content, including the mask just attached. The field watcher from
     * createFieldWatcher only emits if that pass actually changed the text.
     */
    private void setDocumentType(String documentType) {
        binding.additionalDocumentSpinner.setText(documentType);
        binding.additionalDocumentInputLayout
                .setHint(binding.additionalDocumentSpinner.getText().toString());
        binding.additionalDocument.setText(binding.additionalDocument.getText().toString());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the nav source is read here; it must be present before onCreateView, since the
        // analytics calls there use it.
        if(getArguments() != null) navSource = getArguments().getString("IDENTIFICATION_NAV_SOURCE");
    }


    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        Utils.setSecureFlag(getActivity());
        // The binding is kept across view recreation, so injection, inflation and every setup call
        // run only on the first creation, and later calls return the same root with its state
        // intact.
        if (binding == null) {
            // Injection comes first because the setup calls below and the subscription after this
            // block use the presenter.
            getComponent().inject(this);
            binding = IdentificationFragmentBinding.inflate(inflater, container, false);
            analytics = new EventTracker(getContext());
            binding.additionalContainer.setVisibility(View.GONE);
            setupDocumentTypeField();
            setupContinueButton();
            setupWebView();
            setupCountryField();
            setupEsiaButton();

            binding.header.title.setText(getString(R.string.identification_header));
            binding.toolbar.setNavigationOnClickListener(v -> getActivity().onBackPressed());
            keyboardHelper = new KeyboardHelper(getContext());
        }
        ((IdentificationPresenter2) getPresenter()).observeCountries()
                .subscribe(this::trackScreenShown, Utils::logThrowable);
        return binding.getRoot();
    }

    /**
     * Together with the two fields below, this defers the ESIA offer dialog while the fragment's
     * state is saved. hasPendingOffer is a separate flag because a pending offer can legitimately
     * be null.
     */
    private boolean stateSaved = false;
    private boolean hasPendingOffer = false;
    private EsiaOfferTexts pendingOffer = null;

    @Override
    public void onResume() {
        super.onResume();
        // Cleared before the replay so that showRejectionReason takes its show branch instead of
        // deferring again.
        stateSaved = false;
        if (hasPendingOffer) {
            showRejectionReason(pendingOffer);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        stateSaved = true;
    }

    @Override
    public void showRejectionReason(@Nullable EsiaOfferTexts texts) {
        // After onSaveInstanceState the offer is only remembered; onResume calls back in here to
        // show it. A null text still clears the pending flags without showing anything.
        if (stateSaved) {
            hasPendingOffer = true;
            pendingOffer = texts;
            return;
        }
        pendingOffer = null;
        hasPendingOffer = false;
        if (texts != null) {
            EsiaOfferDialog.Companion.show(getChildFragmentManager(), texts);
        }
    }

    @Nullable @Override
    public String getApplicationId() {
        // Returns the same IDENTIFICATION_NAV_SOURCE argument that onCreate stores in navSource,
        // or null when there are no arguments.
        if(getArguments() != null)
        return getArguments()
                .getString("IDENTIFICATION_NAV_SOURCE");

        return null;
    }

    /**
     * Fixes the action to "Click" and the label to "Button", and always attaches navSource.
     */
    private void trackClick(String screenName, String eventName, String eventLabel, String type) {
        analytics.send(screenName, "Click", "Button", eventName, type, null,
                null, navSource, eventLabel);
    }


    private String getScreenName() {
        String screenName;
        // The additional container is visible only during the extra-document step, so for example
        // a field-fill event sent while ИНН is being entered is filed under the "доп.экран" name.
        if (binding.additionalContainer.getVisibility() == View.VISIBLE) {
            screenName = "Экран идентификации: доп.экран";
        } else {
            screenName = "Экран идентификации: 0 экран";
        }
        return screenName;
    }

    /**
     * Receives the value emitted by observeCountries and reports the base screen name with it as
     * the type, whichever step is showing.
     */
    private void trackScreenShown(String type) {
        trackOpen("Экран идентификации: 0 экран", false,null, type);
    }


    private void trackOpen(String eventName, boolean isPopUp, String eventName2, String type) {
        // The popup flag picks the label, and eventName2 goes in the final slot, the same slot
        // trackClick uses for its eventLabel.
        String eventCategory = eventName;
        analytics.send(eventCategory,
                "Open",
                isPopUp ? "Pop - up" : "Page",
                null,
                type,
                null,
                null,
                navSource,
                eventName2);
    }

    private void showValidationError(String fieldName) {
        // Callers pass the text of a layout's error as fieldName, so the event carries the message
        // shown to the user.
        analytics.send(getScreenName(), "Error",
                "Validation error", fieldName,
                getAnalyticsType(), null, null,
                navSource, null);
    }

    private void setupWebView() {
        binding.foreignCountriesText.setWebViewClient(new WebViewClient() {

            // The dialog's button handler is empty, so dismissing it only closes the dialog.
            private void showErrorDialog(ErrorResolver.ErrorInfo errorInfo, FragmentActivity activity) {
                ErrorResolver.createDialogWithMessage(errorInfo.getMessage(activity),
                        (view) -> {
                        })
                        .show(getFragmentManager());
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                    String failingUrl) {
                // Installs a dialog-showing default handler, then resolves a synthetic
                // UnknownHostException so a page load failure is reported as a network error. The
                // page is then replaced with a short inline HTML notice.
                getErrorResolver().setDefaultHandler(((error, activity) -> showErrorDialog(error, activity)));
                getErrorResolver().resolveThrowable(new UnknownHostException());
                String networkErrorMsg = "<center>Нет доступа к интернету.</center>";
                binding.foreignCountriesText.loadData(networkErrorMsg, "text/html; charset=UTF-8", null);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                hideProgress();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                    startActivity(intent);
                } else {
                    Toast.makeText(IdentificationQiwiFragment.this.getContext(), R.string.error_open_link,
                            Toast.LENGTH_SHORT).show();
                }
                return true;
            }

        });
    }


    /**
     * Read from the hosting activity's intent and used only in showSurnameError.
     */
    private String getIdentificationFlag() {
        return getActivity().getIntent()
                .getStringExtra("identification_flag");
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCountryIfNotNull(String countryIfNotNull) {
        if(countryIfNotNull != null) this.country = countryIfNotNull;
    }

    public void setApplication(SimplifiedIdentificationApplicationResponseDto
                                       simplifiedIdentificationApplicationResponseDto)
    {
        application = simplifiedIdentificationApplicationResponseDto;
    }

    public void setupContinueButton() {
        binding.btNext.setOnClickListener(this::onContinueClicked);
    }

    public void setupDocumentTypeField() {
        binding.additionalDocumentSpinner.setOnClickListener(this::showDocumentTypeDialog);
        // The label is set before the watcher below is added, so no mask switch happens here; the
        // mask of the label shown is attached later by setupTextFormatting.
        binding.additionalDocumentSpinner.setText(documentTypes[0]);
        binding.additionalDocumentSpinner
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.black_85));
        // Maps the spinner label to its mask on each change. A label outside the three cases
        // leaves the current mask in place.
        binding.additionalDocumentSpinner.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(s != null) {
                    switch (s.toString()) {
                        case "СНИЛС":
                            switchDocumentMask(snilsMask);
                            break;
                        case "ОМС":
                            switchDocumentMask(omsMask);
                            break;
                        case "ИНН":
                            switchDocumentMask(innMask);
                            break;
                    }
                }

            }
        });
    }


    public void setupCountryField() {
        // Only "Российская Федерация" reveals the document fields in onCountryChosen; any other
        // entry asks the presenter for a guide message instead.
        final String[] items = new String[]{"Российская Федерация", "Беларусь", "Другие страны"};
        binding.header.countrySpinner.setOnClickListener(view -> showCountryDialog(items, view));
        // A country set before view creation wins over the default; since the binding is built
        // once, a later setCountry does not update this label.
        if(!this.country.isEmpty()) {
            binding.header.countrySpinner.setText(this.country);
        } else {
            binding.header.countrySpinner.setText(items[0]);
        }
        binding.header.countrySpinner.setTextColor(ContextCompat.getColor(requireContext(), R.color.black_85));

    }


    private void showDocumentTypeDialog(View view) {
        new AlertDialog.Builder(requireContext())
                .setItems(documentTypes, this::onDocumentTypeChosen)
                .create().show();
        // Hides the keyboard so it does not cover the list once the dialog is open.
        Utils.toggleKeyboard(binding.additionalDocumentSpinner, false);
    }

    private void onDocumentTypeChosen(DialogInterface dialogInterface, int position) {
        setDocumentType(documentTypes[position]);
        // getScreenName is read at send time, so the event reports whichever step is currently
        // visible.
        analytics.send(getScreenName(), "Choose", "List", documentTypes[position],
                getAnalyticsType(), null, null, null, null);
    }


    private void onCountryChosen(String[] items, DialogInterface dialogInterface, int position) {
        // For Russia the form is shown directly; for any other choice the presenter decides what
        // to show, and in this class showMessage is the path that hides the form and loads the
        // WebView.
        if(!"Российская Федерация".equals(items[position])) {
            getPresenter().showGuideMessage(items[position]);
        } else {
            showDocumentFields();
        }
        analytics.send(getScreenName(), "Choose", "List", items[position],
                getAnalyticsType(), null, null, null, null);
        // The label is updated after the analytics send, so the event records the new choice from
        // items rather than from the spinner.
        binding.header.countrySpinner.setText(items[position]);
    }

    private void showDocumentFields() {
        // This is the inverse of showMessage, which hides these two containers and shows the
        // WebView.
        binding.underCountryContainer.setVisibility(View.VISIBLE);
        binding.footer.setVisibility(View.VISIBLE);
        binding.foreignCountriesText.setVisibility(View.GONE);
    }

    private void showCountryDialog(String[] items, View view) {
        new AlertDialog.Builder(requireContext())
                .setItems(items, (dialogInterface, position) -> onCountryChosen(items,
                        dialogInterface, position))
                .create().show();
        // Closes the keyboard against the whole fragment view, unlike the document dialog, which
        // targets the spinner alone.
        keyboardHelper.toggle(getView(), false);
    }


    public boolean validateFields() {
        // Middle name is not sent for validation here, yet its error still counts in the result,
        // so only an error left from an earlier check can block Continue on it.
        getPresenter().emitValidationInput(new InputEvent.Value(R.id.firstNameInputLayout,
                "Имя", binding.firstName.getText().toString()));
        getPresenter().emitValidationInput(new InputEvent.Value(R.id.lastNameInputLayout,
                "Фамилия", binding.lastName.getText().toString()));
        getPresenter().emitValidationInput(new InputEvent.Value(R.id.birthDateInputLayout,
                binding.birthDate.getText().toString()));
        getPresenter().emitValidationInput(new InputEvent.Value(R.id.passportInputLayout,
                binding.passport.getText().toString()));
        // The result is read straight off the layouts, so it reflects only the errors already set
        // when the emit calls return. Any error, even one left from an earlier validation, returns
        // false.
        return binding.birthDateInputLayout.getError() == null
                && binding.firstNameInputLayout.getError() == null
                && binding.lastNameInputLayout.getError() == null
                && binding.middleNameInputLayout.getError() == null
                && binding.passportInputLayout.getError() == null;
    }

    private void onContinueClicked(View view) {
        // Clearing focus first makes the passport field fire its focus-loss analytics before the
        // field is validated.
        binding.passport.clearFocus();
        keyboardHelper.toggle(getView(), false);
        if (validateFields()) {
            // With the extra step hidden, the base data is saved with false and no extra document.
            if(binding.additionalContainer.getVisibility() == View.GONE) {
                trackClick(getScreenName(), "Продолжить", null, null);
                getPresenter().savePerson(false, buildPersonDto(), navSource);
            } else if (!(binding.additionalDocumentInputLayout.getError() == null
                        && !binding.additionalDocument.getText().toString().isEmpty())) {
                if (binding.additionalDocumentInputLayout.getError() != null
                        || (binding.additionalContainer.getVisibility() == View.VISIBLE
                        && binding.additionalDocument.getText().toString().isEmpty())) {
                    binding.additionalDocument.requestFocus();
                    getPresenter().emitValidationInput(new InputEvent.Value(R.id.additionalDocumentInputLayout,
                        binding.additionalDocumentInputLayout.getHint().toString(),
                        binding.additionalDocument.getText().toString()));
                    if(binding.additionalDocumentInputLayout.getError() != null) {
                        showValidationError(binding.additionalDocumentInputLayout.getError().toString());
                    }
                }
            } else {
                // The document goes into the DTO by the spinner label, and the save passes true.
                // An unknown label saves the person without any extra document.
                IdentificationPersonQiwiDto person = buildPersonDto();
                String documentType = binding.additionalDocumentSpinner.getText().toString();
                switch (documentType) {
                    case "СНИЛС":
                        person.withSnils(binding.additionalDocument.getText().toString());
                        break;
                    case "ОМС":
                        person.withOms(binding.additionalDocument.getText().toString());
                        break;
                    case "ИНН":
                        person.withInn(binding.additionalDocument.getText().toString());
                        break;
                    default:
                        break;
                }
                // getCurrentPerson is dereferenced here, so this path needs the presenter to hold
                // a current person.
                trackClick("Экран идентификации: доп.экран", "Продолжить",
                        person.getIdentificationTypeAnalytic(),
                        getPresenter().getCurrentPerson().getIdentificationTypeAnalytic());
                getPresenter().savePerson(true, person, navSource);
            }
        } else {
            showFirstValidationError();
        }
    }

    private void startEsiaIdentification(View view) {
        // Uses its own analytics tracker rather than the field, and labels the event with
        // getApplicationId.
        IdentificationAnalyticsImpl analytics = new IdentificationAnalyticsImpl();
        analytics.setExtraLabel(getApplicationId());
        analytics.setIdentificationStatus(getAnalyticsType());
        analytics.trackThroughGosuslugi();
        EsiaIdentificationActivity.start(requireContext(), navSource);
    }

    private void onConfirmInnClicked(IdentificationPersonQiwiDto person,
            IdentificationPerson previousValue, DialogInterface dialogInterface, int position) {
        trackClick(getString(R.string.idDataIsVerified), "Confirm", person.getIdentificationTypeAnalytic(),
                previousValue.getIdentificationTypeAnalytic());
        // The flag passed to savePerson is true only when the found person carries an INN. The DTO
        // is copied from person, and the INN is set again on the copy.
        getPresenter().savePerson(!TextUtils.isEmpty(person.getInn()),
                new IdentificationPersonQiwiDto(person)
                        .withInn(person.getInn()), navSource);
    }

    private void onNotMyDataClicked(IdentificationPersonQiwiDto person,
            DialogInterface dialogInterface, int position) {

        // Prefill precedence is ИНН, then СНИЛС, then ОМС. setDocumentType runs before setText so
        // the matching mask is already attached when the number is written. With none of the three
        // present, the current type and text stay.
        if (!TextUtils.isEmpty(person.getInn())) {
            setDocumentType("ИНН");
            binding.additionalDocument.setText(person.getInn());
        } else if (!TextUtils.isEmpty(person.getSnils())) {
            setDocumentType("СНИЛС");
            binding.additionalDocument.setText(person.getSnils());
        } else if (!TextUtils.isEmpty(person.getOms())) {
            setDocumentType("ОМС");
            binding.additionalDocument.setText(person.getOms());
        }
        // Opening the container switches getScreenName to the extra-document step for the
        // following events.
        binding.additionalContainer.setVisibility(View.VISIBLE);
        binding.additionalDocument.requestFocus();
        Utils.toggleKeyboard(binding.additionalDocument, true);
        analytics.send("Данные подтверждены",
                "Click", "Button",
                "Это не мои данные",
                person.getIdentificationTypeAnalytic(),
                null, null,
                navSource, null);
        dialogInterface.dismiss();
    }

    private void onDataNotFoundConfirmed(IdentificationPersonQiwiDto person,
            DialogInterface dialogInterface, int position) {
        // Opens the extra-document step with the current form data kept, so the next Continue goes
        // down the save path with true.
        binding.additionalContainer.setVisibility(View.VISIBLE);
        binding.additionalDocument.requestFocus();
        trackClick(getString(R.string.idDataNotFound), "Confirm", person.getIdentificationTypeAnalytic(),
                getPresenter().getCurrentPerson().getIdentificationTypeAnalytic());
    }

    private void onDataNotFoundReset(IdentificationPersonQiwiDto person,
            DialogInterface dialogInterface, int position) {
        // Only records the choice; the form is left as it is for the user to edit.
        trackClick(getString(R.string.idDataNotFound), "Изменить",
                person.getIdentificationTypeAnalytic(),
                getPresenter().getCurrentPerson().getIdentificationTypeAnalytic());
    }

    private void trackResultPopup(String evntCategory) {
        String navSource = null;
        // This local copy shadows the field and defaults to "UNKNOWN" when the key is missing, but
        // stays null when there are no arguments at all.
        if(getArguments() != null) navSource = getArguments().getString("IDENTIFICATION_NAV_SOURCE", "UNKNOWN");
        AnalyticsHolder.getTracker().trackWithContext(getContext(),
                ExpandedAnalyticsItem.ExpandedAnalyticsItemBuilder.createExpanded()
                        .eventCategory(evntCategory)
                        .eventAction("Open")
                        .eventLabel("Pop-up")
                        .eventValue(getAnalyticsType())
                        .extraInfo(navSource)
                        .setAppId(getPresenter().getDraftData())
                        .build());
    }

    private void showFirstValidationError() {
        // Checks in a fixed order (last name, first name, middle name, birth date, passport), so
        // only the first failing field gets focus and an analytics event, even if several fields
        // fail.
        if (binding.lastNameInputLayout.getError() != null) {
            binding.lastNameInputLayout.requestFocus();
            showValidationError(binding.lastNameInputLayout.getError().toString());
        } else if (binding.firstNameInputLayout.getError() != null) {
            binding.firstNameInputLayout.requestFocus();
            showValidationError(binding.firstNameInputLayout.getError().toString());
        } else if (binding.middleNameInputLayout.getError() != null) {
            binding.middleNameInputLayout.requestFocus();
            showValidationError(binding.middleNameInputLayout.getError().toString());
        } else if (binding.birthDateInputLayout.getError() != null) {
            binding.birthDateInputLayout.requestFocus();
            showValidationError(binding.birthDateInputLayout.getError().toString());
        } else if (binding.passportInputLayout.getError() != null) {
            binding.passportInputLayout.requestFocus();
            showValidationError(binding.passportInputLayout.getError().toString());
        }
    }

    private void setupEsiaButton() {
        // These views are looked up by id on the root rather than through binding fields. The
        // button is forced visible and given an accessibility description.
        TextView esia = binding.getRoot().findViewById(R.id.gosService);
        esia.setText("Пройти идентификацию\nчерез Госуслуги");
        binding.getRoot().findViewById(R.id.esiaButton).setVisibility(View.VISIBLE);
        binding.getRoot().findViewById(R.id.esiaButton)
                .setOnClickListener(this::startEsiaIdentification);
        AccessibilityDescription
                .setDescription(binding.getRoot().findViewById(R.id.esiaButton), "esiaButton");
    }

    @Override
    protected IdentificationFragmentComponent onCreateNonConfigurationComponent() {
        // Builds the component from the profile scope with the current country value; a country
        // set after this call is not passed in.
        return new ProfileScopeHolder(AuthenticatedApplication.from(requireContext()))
                .bind()
                .getScope()
                .withCountry(country).build();
    }


    /**
     * The birth-date and passport masks are shared instances, so removing before adding keeps each
     * attached at most once when this runs again. The method ends on the mask of the document that
     * the spinner shows: re-setting its label fires its watcher.
     */
    private void setupTextFormatting() {
        // Each name field keeps at most fifty characters from the Cyrillic letters, ё/Ё, hyphen
        // and whitespace set given in the pattern.
        binding.firstName.removeTextChangedListener(new RegexTextWatcher(binding.firstName, "[А-Яа-яёЁ\\-\\s]{0,50}"));
        binding.firstName.addTextChangedListener(new RegexTextWatcher(binding.firstName, "[А-Яа-яёЁ\\-\\s]{0,50}"));
        binding.lastName.removeTextChangedListener(new RegexTextWatcher(binding.lastName, "[А-Яа-яёЁ\\-\\s]{0,50}"));
        binding.lastName.addTextChangedListener(new RegexTextWatcher(binding.lastName, "[А-Яа-яёЁ\\-\\s]{0,50}"));
        binding.middleName.removeTextChangedListener(new RegexTextWatcher(binding.middleName, "[А-Яа-яёЁ\\-\\s]{0,50}"));
        binding.middleName.addTextChangedListener(new RegexTextWatcher(binding.middleName, "[А-Яа-яёЁ\\-\\s]{0,50}"));
        binding.birthDate.removeTextChangedListener(birthDateMask);
        binding.birthDate.addTextChangedListener(birthDateMask);
        binding.passport.removeTextChangedListener(passportMask);
        binding.passport.addTextChangedListener(passportMask);
        binding.additionalDocumentSpinner.setText(binding.additionalDocumentSpinner.getText().toString());
    }

    private void setupFieldWatchers() {
        // The extra focus listener sends the fill analytics; the field watcher clears the error
        // and forwards the text to the presenter.
        binding.firstName.setExtraOnFocusChangeListener(focusListener);
        binding.firstName.addTextChangedListener(createFieldWatcher(binding.firstNameInputLayout));
        binding.lastName.setExtraOnFocusChangeListener(focusListener);
        binding.lastName.addTextChangedListener(createFieldWatcher(binding.lastNameInputLayout));
        binding.middleName.setExtraOnFocusChangeListener(focusListener);
        binding.middleName.addTextChangedListener(createFieldWatcher(binding.middleNameInputLayout));
        binding.birthDate.setExtraOnFocusChangeListener(focusListener);
        binding.birthDate.addTextChangedListener(createFieldWatcher(binding.birthDateInputLayout));
        binding.passport.setExtraOnFocusChangeListener(focusListener);
        binding.passport.addTextChangedListener(createFieldWatcher(binding.passportInputLayout));
        binding.additionalDocument.setExtraOnFocusChangeListener(focusListener);
        binding.additionalDocument.addTextChangedListener(
                createFieldWatcher(binding.additionalDocumentInputLayout));
    }

    public void switchDocumentMask(TextWatcher documentMask) {
        // Removing a watcher that is not attached is a no-op on a TextView, so after this loop
        // none of the three masks remains, and exactly the chosen one is added. For example,
        // choosing ОМС removes the ИНН and СНИЛС masks and adds omsMask.
        for(TextWatcher mask : documentMaskWatchers) {
            binding.additionalDocument.removeTextChangedListener(mask);
        }
        binding.additionalDocument.addTextChangedListener(documentMask);
    }

    @Override
    public void showNameError(String message) {
        // The message goes on the birth-date layout, which also takes focus.
        Utils.showError(binding.birthDateInputLayout, message);
        binding.birthDateInputLayout.requestFocus();
    }

    @Override
    public void showSurnameError(String message) {
        // Only stores values on the tracker, including the elapsed time and event name from
        // FieldAnalyticsTracker and the activity's identification flag; nothing is shown to the
        // user here.
        analytics.setValues(null, null,
                null, null,
                message, String.valueOf(FieldAnalyticsTracker.getInstance().getElapsedTime()),
                FieldAnalyticsTracker.getInstance().getEventName(), getIdentificationFlag(), null,
                null);
    }


    @Override
    public void showApplicationSent() {
        // Masks and change watchers are attached only here, so text set before this call is
        // neither formatted nor forwarded to the presenter.
        setupTextFormatting();
        setupFieldWatchers();
    }


    @Override
    public void showStatusDialog(String fieldName, String message) {
        // Only the first-name and last-name keys map to a layout; any other field name is ignored.
        switch (fieldName) {
            case "Имя":
                Utils.showError(binding.firstNameInputLayout, message);
                binding.firstNameInputLayout.requestFocus();
                break;
            case "Фамилия":
                Utils.showError(binding.lastNameInputLayout, message);
                binding.lastNameInputLayout.requestFocus();
                break;
            default:
                // do nothing
                break;
        }
    }


    @Override
    public void showMessage(String htmlMessage) {
        // Hides the whole form, including any open extra-document step, and shows the WebView. Its
        // onPageFinished hides the progress dialog, and a failed load replaces the page with the
        // network notice.
        binding.underCountryContainer.setVisibility(View.GONE);
        binding.additionalContainer.setVisibility(View.GONE);
        binding.footer.setVisibility(View.GONE);
        binding.foreignCountriesText.setVisibility(View.VISIBLE);
        // The argument is loaded as a URL, so the presenter must pass something loadUrl can open.
        binding.foreignCountriesText.loadUrl(htmlMessage);
    }


    @Override
    public void showApplicationStatus(String status, IdentificationPerson person,
            IdentificationPerson baseData) {
        // Only these three statuses send a result popup event; the routing below still runs for
        // any other value.
        switch (status) {
            case "positive":
                trackResultPopup("Данные подтверждены");
                break;
            case "negative":
                trackResultPopup("Не удалось проверить ваши данные");
                break;
            case "in_progress":
                trackResultPopup("Данные на проверке");
                break;
            default: // do nothing
        }
        // In progress and positive are both treated as success: a local broadcast is sent and the
        // final activity is started. Any other status, including negative, replaces the
        // R.id.phone_number container with the post-identification fragment under the
        // "identification" back stack entry.
        if (status.equals("in_progress")
                || status.equals("positive")) {
            LocalBroadcastManager.getInstance(getActivity())
                    .sendBroadcast(new Intent("event_card_result_ok"));
            IdentificationFinalActivity.start(getActivity(),
                    new IdentificationFinalResult(getApplicationId(),
                            baseData.getIdentificationTypeAnalytic(),
                            getPresenter().getDraftData()));
        } else {
            getFragmentManager().beginTransaction().addToBackStack("identification")
                    .replace(R.id.phone_number, PostIdentificationFragment
                            .newInstance(status, person.getIdentificationTypeAnalytic(),
                                    baseData.getIdentificationTypeAnalytic()))
                    .commit();
        }
    }

    private View.OnFocusChangeListener focusListener = (view, b) -> {
        onFieldFocusChanged(view, b);
    };


    private void onFieldFocusChanged(View view, boolean hasFocus) {
        // Only a focus loss with non-empty text counts as a fill. The cast assumes the listener is
        // attached only to ClearableEditTextLight fields, as in setupFieldWatchers.
        if(!hasFocus && !StringUtils2.isNullOrEmpty(((ClearableEditTextLight) view).getText().toString())) {
            String fieldName;
            switch (view.getId()) {
                case R.id.firstName:
                    fieldName = "Имя";
                    break;
                case R.id.lastName:
                    fieldName = "Фамилия";
                    break;
                case R.id.middleName:
                    fieldName = "Отчество";
                    break;
                case R.id.birthDate:
                    fieldName = "Дата рождения";
                    break;
                case R.id.passport:
                    fieldName = "Паспорт";
                    break;
                default:
                    // Any other id is treated as the additional document, and its current hint is
                    // appended, giving for example "Номер доп.документа - ИНН".
                    fieldName = "Номер доп.документа - " + binding.additionalDocumentInputLayout.getHint();
                    break;
            }
            analytics.send(getScreenName(), "Fill", "Field", fieldName,
                    getAnalyticsType(), String.valueOf(FieldAnalyticsTracker.getInstance().getElapsedTime()),
                    FieldAnalyticsTracker.getInstance().getEventName(),
                    navSource, null);
        }

    }

    /**
     * Builds a watcher for one layout. It runs only when the text really changed or is empty, so
     * setDocumentType setting a field to its own text emits nothing unless a mask rewrote it. An
     * edit to a base field also hides the extra-document step, because the earlier check no longer
     * matches the data.
     */
    TextWatcher createFieldWatcher(TextInputLayout editText) {
        return new TextWatcher() {
            String previousText;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Captured before every change so afterTextChanged can compare the old and new
                // content.
                previousText = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The empty case lets an already empty field still clear its error and re-emit.
                if (!previousText.equals(s.toString())
                        || s.toString().isEmpty()) {
                    Utils.clearError(editText);
                    switch (editText.getId()) {
                        case R.id.firstNameInputLayout:
                            getPresenter().emitInput(new InputEvent.Value(editText.getId(),
                                    "Имя", s.toString()));
                            binding.additionalContainer.setVisibility(View.GONE);
                            break;
                        case R.id.lastNameInputLayout:
                            getPresenter().emitInput(new InputEvent.Value(editText.getId(),
                                    "Фамилия", s.toString()));
                            binding.additionalContainer.setVisibility(View.GONE);
                            break;
                        case R.id.additionalDocumentInputLayout:
                            // The hint, which mirrors the spinner label, serves as the field name,
                            // so the presenter can tell the document types apart.
                            getPresenter().emitInput(new InputEvent.Value(editText.getId(),
                                    binding.additionalDocumentInputLayout.getHint().toString(),
                                    s.toString()));
                            break;
                        case R.id.birthDateInputLayout:
                            getPresenter().emitInput(new InputEvent.Value(editText.getId(),
                                    s.toString()));
                            binding.additionalContainer.setVisibility(View.GONE);
                            break;
                        case R.id.passportInputLayout:
                            getPresenter().emitInput(new InputEvent.Value(editText.getId(),
                                    s.toString()));
                            binding.additionalContainer.setVisibility(View.GONE);
                            break;
                        // Middle name is never sent to the presenter; editing it only closes the
                        // extra-document step.
                        case R.id.middleNameInputLayout:
                            binding.additionalContainer.setVisibility(View.GONE);
                            break;
                        default:
                            // do nothing
                            break;
                    }
                }
            }
        };
    }


    @Override
    public void hideLoading() {
        ErrorDialog.reportError("IdentificationQiwiFragment - showLockScreen");
    }

    @Override
    public void showAdditionalDocumentError(String fieldName, String errorMessage) {
        // Focuses the layout so the user lands on the failing document number.
        Utils.showError(binding.additionalDocumentInputLayout, errorMessage);
        binding.additionalDocumentInputLayout.requestFocus();
    }

    @Override
    public void showErrorDialog(String error) {
        // The passport layout takes the error and focus whatever the message is about.
        Utils.showError(binding.passportInputLayout, error);
        binding.passportInputLayout.requestFocus();
    }

    @Override
    public void showError(Throwable throwable) {
        getErrorResolver().resolveThrowable(throwable);
    }

    @Override
    public void showProgress() {
        // Shown as a dialog fragment; hideProgress, which the WebView also calls when a page
        // finishes, dismisses it.
        ProgressFragment.newInstanceWithText(getString(R.string.loading_data)).show(getFragmentManager());
    }

    @Override
    public void hideProgress() {
        ProgressFragment.dismissProgress(getFragmentManager());
    }

    private IdentificationPersonQiwiDto buildPersonDto() {
        // Passport and birth date are taken as displayed, with the mask's separators. The type and
        // passport-expired flag come from the presenter's current person, which must not be null
        // here.
        return new IdentificationPersonQiwiDto()
                .withBirthDate(binding.birthDate.getText().toString())
                .withFirstName(binding.firstName.getText().toString())
                .withLastName(binding.lastName.getText().toString())
                .withMiddleName(binding.middleName.getText().toString())
                .withPassport(binding.passport.getText().toString())
                .withType(getPresenter().getCurrentPerson().getIdentificationType())
                .withFlag(getPresenter().getCurrentPerson().isPassportExpired());
    }

    @Override
    public SimplifiedIdentificationApplicationResponseDto getApplication() {
        return application;
    }

    @Override
    public void bindApplication(SimplifiedIdentificationApplicationResponseDto
            simplifiedIdentificationApplicationResponseDto) {
        // The draft id is updated only for a non-empty id, so an application without one keeps any
        // earlier draft.
        if (!TextUtils.isEmpty(simplifiedIdentificationApplicationResponseDto.getId())) {
            getPresenter().setDraftData(simplifiedIdentificationApplicationResponseDto.getId());
        }
        binding.firstName.setText(simplifiedIdentificationApplicationResponseDto.getFirstName());
        binding.lastName.setText(simplifiedIdentificationApplicationResponseDto.getLastName());
        binding.middleName.setText(simplifiedIdentificationApplicationResponseDto.getMiddleName());
        if (simplifiedIdentificationApplicationResponseDto.getIdentifyingDocument()
                instanceof SimplifiedIdentifyingDocumentPassport) {
            // Series and number are joined with no separator; if showApplicationSent has already
            // run, the passport mask formats the result as it is set.
            binding.passport.setText(
                    ((SimplifiedIdentifyingDocumentPassport)
                            simplifiedIdentificationApplicationResponseDto
                                    .getIdentifyingDocument()).getSeries()
                            + ((SimplifiedIdentifyingDocumentPassport)
                            simplifiedIdentificationApplicationResponseDto
                                    .getIdentifyingDocument()).getNumber());
        }
        // Converts the API date to the form's display format, for example 1990-05-17 becomes
        // 17.05.1990.
        binding.birthDate.setText(
                Utils.convertDateFormat(simplifiedIdentificationApplicationResponseDto.getBirthDate(),
                        "yyyy-MM-dd", "dd.MM.yyyy"));
    }

    @Override
    public void bindModels(IdentificationPersonQiwiDto currentValue,
            IdentificationPerson previousValue) {
        // Presents the INN found for the person. Confirm saves through onConfirmInnClicked; "Это
        // не мои данные" opens the extra-document step prefilled from currentValue.
        AlertDialog dialog =
                new AlertDialog.Builder(getContext()).create();
        View content = LayoutInflater.from(getContext())
                .inflate(R.layout.identification_inn_edit_text, null);
        ((TextView) content.findViewById(R.id.inn)).setText(currentValue.getInn());
        dialog.setView(content);
        dialog.setTitle(getString(R.string.idDataIsVerified));
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.btConfirm),
                (di, whichButton) -> onConfirmInnClicked(currentValue, previousValue,
                        di, whichButton));
        dialog.setButton(
                DialogInterface.BUTTON_NEGATIVE,
                "Это не мои данные",
                (di, whichButton) -> onNotMyDataClicked(currentValue, di, whichButton));

        dialog.show();
        // Called after show, since the dialog's window and content exist only once it is shown.
        Utils.wrapDialogContent(dialog);
        trackOpen(getString(R.string.idDataIsVerified), true, currentValue.getIdentificationTypeAnalytic(),
                getPresenter().getCurrentPerson().getIdentificationTypeAnalytic());
    }

    @Override
    public void bindModel(IdentificationPersonQiwiDto currentValue) {
        // Marks the activity result with code -3 before the data-not-found dialog appears.
        getActivity().setResult(-3);
        AlertDialog dialog = new AlertDialog.Builder(getContext()).create();
        IdentificationDataIsNotVerifiedDialogBinding dialogBinding =
                IdentificationDataIsNotVerifiedDialogBinding.inflate(
                LayoutInflater.from(getContext()), null);
        // The summary uses the form fields, not currentValue, so it shows exactly what the user
        // entered.
        dialogBinding.fio.setText(
                getString(R.string.fio_placeholders,
                        binding.lastName.getText(),
                        binding.firstName.getText(),
                        binding.middleName.getText()));
        dialogBinding.birthDate.setText(binding.birthDate.getText());
        // Uses the same pattern as passportMask to format the stored passport text for display.
        WildcardMask passportMask = new WildcardMask("dd dd dddddd");
        dialogBinding.passport.setText(
                passportMask.format(binding.passport.getText().toString()));
        dialog.setView(dialogBinding.getRoot());
        dialog.setTitle(getString(R.string.idDataNotFound));
        dialog.setButton(
                DialogInterface.BUTTON_POSITIVE,
                getString(R.string.btConfirm),
                (dialogInterface, position) -> onDataNotFoundConfirmed(currentValue,
                        dialogInterface, position));

        dialog.setButton(
                DialogInterface.BUTTON_NEGATIVE,
                getString(R.string.resetBtn),
                (dialogInterface, position) -> onDataNotFoundReset(currentValue,
                        dialogInterface, position));

        // Outside taps cannot dismiss the dialog, so the user must confirm or choose reset.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Utils.wrapDialogContent(dialog);
        trackOpen(getString(R.string.idDataNotFound), true, currentValue.getIdentificationTypeAnalytic(),
                getPresenter().getCurrentPerson().getIdentificationTypeAnalytic());
    }
}
