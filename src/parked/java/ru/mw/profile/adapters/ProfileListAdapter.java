/*
 * Fills a profile screen list with three fixed header rows followed by one row per integer item
 * code. The caller builds the codes with buildItemTypes and passes them, along with pre-inflated
 * header bindings and a ProfileRouter, to a constructor. Because getItemViewType returns the
 * position itself, onCreateViewHolder picks the holder by position, and onBindViewHolder picks the
 * content by holder class. For non-header rows it picks the content by the code that getItem finds
 * at that position. Every tap is sent to the router, which opens activities, fragments, links or
 * closes the screen.
 */
package ru.mw.profile.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import ru.mw.R;
import ru.mw.analytics.Analytics;
import ru.mw.authentication.AddEmailActivity;
import ru.mw.authentication.ChangePinActivity;
import ru.mw.authentication.utils.phonenumbers.PhoneUtils;
import ru.mw.databinding.ListItemProfileBinding;
import ru.mw.databinding.ProfileEmailHeaderBinding;
import ru.mw.databinding.ProfilePhoneNumberHeaderBinding;
import ru.mw.databinding.ProfileQiwiPremiumPackageBinding;
import ru.mw.fingerprint.FingerPrintUtils;
import ru.mw.fingerprint.FingerprintDialogStatus;
import ru.mw.fragments.IdeaFragments;
import ru.mw.fragments.PreferencesHelpFragment;
import ru.mw.gcm.GoogleCloudMessagingHelper;
import ru.mw.generic.QiwiApplication;
import ru.mw.insurance.InsuranceInfoActivity;
import ru.mw.premium.PremiumInfoActivity;
import ru.mw.premium.PremiumPackageModel;
import ru.mw.profile.view.ProfileRouter;
import ru.mw.utils.Utils;

public class ProfileListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Number of header rows ahead of the item codes; it must match view types 0, 1 and 2 handled
     * in onCreateViewHolder, because getItem and getItemCount both offset by it.
     */
    private final int headerCount = 3;

    /**
     * Item codes 0 to 7 in display order, held as passed in rather than copied, so the caller's
     * list decides the row count.
     */
    private final ArrayList<Integer> itemTypes;
    String phoneNumber;
    String email;
    private String insuranceNumber;
    /**
     * Only the constructor that takes this flag sets it; in that constructor insuranceNumber stays
     * null, so the insurance subtitle is never shown either way.
     */
    private boolean insuranceSubtitleHidden = false;
    ProfileRouter router;
    PremiumPackageModel premiumPackage;
    /**
     * Header views are supplied by the caller rather than inflated here, so each header holder
     * wraps these same binding instances.
     */
    private ProfileEmailHeaderBinding emailHeaderBinding;
    private ProfilePhoneNumberHeaderBinding phoneNumberHeaderBinding;
    private ProfileQiwiPremiumPackageBinding premiumPackageBinding;

    /**
     * Only this constructor stores an insurance number, so it is the only one that can make the
     * insurance row show its subtitle.
     */
    public ProfileListAdapter(ArrayList<Integer> itemTypes, String phoneNumber, String email,
                              String insuranceNumber, ProfileRouter profileRouter, PremiumPackageModel premiumPackage,
                              ProfileEmailHeaderBinding profileEmailHeaderBinding,
                              ProfilePhoneNumberHeaderBinding phoneNumberHeaderBinding,
                              ProfileQiwiPremiumPackageBinding premiumPackageBinding) {
        this.itemTypes = itemTypes;
        this.phoneNumber = phoneNumber;
        this.email = email;
        this.insuranceNumber = insuranceNumber;
        this.router = profileRouter;
        this.premiumPackage = premiumPackage;
        emailHeaderBinding = profileEmailHeaderBinding;
        this.phoneNumberHeaderBinding = phoneNumberHeaderBinding;
        this.premiumPackageBinding = premiumPackageBinding;
    }

    /**
     * Leaves insuranceNumber null and insuranceSubtitleHidden false; the insurance row then shows
     * no subtitle, because TextUtils.isEmpty treats null as empty.
     */
    public ProfileListAdapter(ArrayList<Integer> itemTypes, String phoneNumber, String email,
                              ProfileRouter profileRouter, PremiumPackageModel premiumPackage,
                              ProfileEmailHeaderBinding profileEmailHeaderBinding,
                              ProfilePhoneNumberHeaderBinding phoneNumberHeaderBinding,
                              ProfileQiwiPremiumPackageBinding premiumPackageBinding) {
        this.itemTypes = itemTypes;
        this.phoneNumber = phoneNumber;
        this.email = email;
        this.router = profileRouter;
        this.premiumPackage = premiumPackage;
        emailHeaderBinding = profileEmailHeaderBinding;
        this.phoneNumberHeaderBinding = phoneNumberHeaderBinding;
        this.premiumPackageBinding = premiumPackageBinding;
    }

    /**
     * Sets the subtitle flag but leaves insuranceNumber null.
     */
    public ProfileListAdapter(ArrayList<Integer> itemTypes, String phoneNumber, String email,
                              boolean insuranceSubtitleHidden, ProfileRouter profileRouter, PremiumPackageModel premiumPackage,
                              ProfileEmailHeaderBinding profileEmailHeaderBinding,
                              ProfilePhoneNumberHeaderBinding phoneNumberHeaderBinding,
                              ProfileQiwiPremiumPackageBinding premiumPackageBinding) {
        this.itemTypes = itemTypes;
        this.phoneNumber = phoneNumber;
        this.email = email;
        this.insuranceSubtitleHidden = insuranceSubtitleHidden;
        this.router = profileRouter;
        this.premiumPackage = premiumPackage;
        emailHeaderBinding = profileEmailHeaderBinding;
        this.phoneNumberHeaderBinding = phoneNumberHeaderBinding;
        this.premiumPackageBinding = premiumPackageBinding;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType equals the adapter position, so positions 0, 1 and 2 get the phone, email and
        // premium headers. Every position from headerCount onward falls to default and inflates
        // its own list row.
        switch (viewType) {
            case 0:
                return new PhoneNumberViewHolder(phoneNumberHeaderBinding);
            case 1:
                return new EmailHeaderViewHolder(emailHeaderBinding);
            case 2:
                return new QiwiPremiumPackageViewHolder(premiumPackageBinding);
            default: {
                // attachToParent is false because RecyclerView attaches the holder's view itself.
                return new RecyclerViewHolder(ListItemProfileBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch is by holder class, not by position; only the plain list rows look up an item
        // code.
        if (holder instanceof PhoneNumberViewHolder) {
            ((PhoneNumberViewHolder) holder).binding.phoneNumberText.setText(phoneNumber);
        } else if (holder instanceof EmailHeaderViewHolder) {
            final EmailHeaderViewHolder emailHeaderViewHolder = (EmailHeaderViewHolder) holder;
            // Both the add and the change email views open the same activity, each using the add
            // view's context.
            emailHeaderViewHolder.binding.addEmailView.setOnClickListener(
                    v -> AddEmailActivity.start(emailHeaderViewHolder.binding.addEmailView.getContext())
            );
            emailHeaderViewHolder.binding.changeEmailView.setOnClickListener(
                    v -> AddEmailActivity.start(emailHeaderViewHolder.binding.addEmailView.getContext())
            );
        } else if (holder instanceof QiwiPremiumPackageViewHolder) {
            final QiwiPremiumPackageViewHolder premiumPackageViewHolder = (QiwiPremiumPackageViewHolder) holder;
            // The premium header is filled only when the phone number belongs to the country named
            // by R.string.country_ru_name; otherwise the else branch collapses it.
            if (PhoneUtils.getInstance(premiumPackageViewHolder.binding.titleText.getContext())
                    .isNumberFromCountry(R.string.country_ru_name, premiumPackageViewHolder.binding.titleText.getContext(), phoneNumber)) {

                premiumPackageViewHolder.binding.titleText.setText(R.string.prioritypackage_name);
                premiumPackageViewHolder.binding.expiryText.setVisibility(View.VISIBLE);
                Context context = premiumPackageViewHolder.binding.expiryText.getContext();
                // With no package or no expiration date, the header shows generic text and no
                // close button.
                if (premiumPackage != null && premiumPackage.getExpirationDate() != null) {
                    // Converts the stored date pattern to the displayed one, e.g. 2024-03-05
                    // becomes 05/03/2024.
                    premiumPackageViewHolder.binding.expiryText.setText(context.getString(R.string.premium_package_exp_date, Utils.reformatDate(premiumPackage.getExpirationDate(), "yyyy-MM-dd", "dd/MM/yyyy")));
                    // The window in days comes from default shared preferences, falling back to 14
                    // when the key is absent.
                    int premiumDaysUntilShowing = PreferenceManager.getDefaultSharedPreferences(context).getInt("PREMIUM_DAYS_UNTIL_SHOWING", 14);
                    // The close button appears only when the expiry falls within that many days,
                    // and tapping it asks the router to close the screen.
                    if (Utils.isDateWithinDays(premiumPackage.getExpirationDate(), premiumDaysUntilShowing)) {
                        premiumPackageViewHolder.binding.closeButton.setVisibility(View.VISIBLE);
                        premiumPackageViewHolder.binding.closeButton.setOnClickListener(
                                v -> router.close()
                        );
                    } else {
                        premiumPackageViewHolder.binding.closeButton.setVisibility(View.GONE);
                    }
                } else {
                    premiumPackageViewHolder.binding.expiryText.setText(R.string.prioritypackage_text);
                    premiumPackageViewHolder.binding.closeButton.setVisibility(View.GONE);
                }
                // Logs the banner tap with a fixed screen label and the phone number, then opens
                // the premium info activity. The current package goes along as an extra, which may
                // be null.
                premiumPackageViewHolder.binding.detailsView.setOnClickListener(
                        v -> {
                            Analytics.getInstance().trackPremiumBannerClick(v.getContext(), "Профиль", phoneNumber);
                            Intent intent = new Intent(premiumPackageViewHolder.binding.detailsView.getContext(), PremiumInfoActivity.class);
                            intent.putExtra("premiumPackageModel", premiumPackage);
                            router.startActivity(intent);
                        }
                );
            } else {
                // Zero-size layout params hide the header while keeping its position. This means
                // list positions and the headerCount offset are unchanged.
                premiumPackageViewHolder.binding
                        .getRoot()
                        .setLayoutParams(new ViewGroup.LayoutParams(0, 0));
            }
        } else if (holder instanceof RecyclerViewHolder) {
            final RecyclerViewHolder recyclerViewHolder = (RecyclerViewHolder) holder;

            // Subtitle and toggle are hidden first so that only the insurance and fingerprint
            // cases turn them back on.
            recyclerViewHolder.binding.subtitleText.setVisibility(View.GONE);
            recyclerViewHolder.binding.toggle.setVisibility(View.GONE);
            // The switch uses the item code at this position, not the position. For example, with
            // codes [2, 3, 4, 7], position 5 reads index 2, which holds code 4, so the row is the
            // security row.
            switch (getItem(position)) {
                case 0: {
                    recyclerViewHolder.binding.icon.setImageResource(2130837998);
                    recyclerViewHolder.binding.titleText.setText(R.string.preferenceInsurance);
                    // The subtitle shows only when it is not hidden and an insurance number is
                    // present. The format string differs for API levels below Lollipop.
                    if (!insuranceSubtitleHidden && !TextUtils.isEmpty(insuranceNumber)) {
                        recyclerViewHolder.binding.subtitleText.setVisibility(View.VISIBLE);
                        recyclerViewHolder.binding.subtitleText.setText(recyclerViewHolder.binding.subtitleText.getContext().getString(
                                Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ?
                                        R.string.preferenceInsuranceSubtitle : R.string.preferenceInsuranceSubtitleLegacy,
                                insuranceNumber)
                        );
                    }
                    // Request code 123 lets the result of the insurance activity be told apart in
                    // the router's result handling.
                    recyclerViewHolder.binding.container.setOnClickListener(
                            v -> router.startActivityForResult(
                                    new Intent(v.getContext(), InsuranceInfoActivity.class),
                                    123
                            )
                    );
                    break;
                }
                case 1: {
                    recyclerViewHolder.binding.icon.setImageResource(2130837929);
                    recyclerViewHolder.binding.titleText.setText(R.string.megafonBalances);
                    // On each tap, an application flag is checked to decide which of two action
                    // links the router opens.
                    recyclerViewHolder.binding.container.setOnClickListener(
                            v -> {
                                if (QiwiApplication.from(v.getContext()).isMegafonSmsEnabled()) {
                                    router.openLink("ru.mw.action.MEGAFON_SMS");
                                } else {
                                    router.openLink("ru.mw.action.MY_MEGAFON");
                                }
                            }
                    );
                    break;
                }
                case 2: {
                    recyclerViewHolder.binding.icon.setImageResource(2130837996);
                    recyclerViewHolder.binding.titleText.setText(R.string.btHelp);
                    // The fragment is shown under the item code 2, with the row's displayed title
                    // passed as its title.
                    recyclerViewHolder.binding.container.setOnClickListener(
                            v -> router.showFragment(PreferencesHelpFragment.newInstance(), 2,
                                    recyclerViewHolder.binding.titleText.getText().toString()));
                    break;
                }
                case 3: {
                    recyclerViewHolder.binding.icon.setImageResource(2130837997);
                    recyclerViewHolder.binding.titleText.setText(R.string.btIdea);
                    recyclerViewHolder.binding.container.setOnClickListener(
                            v ->
                            {
                                // When no email is known, tapping this row does nothing.
                                if (email != null) {
                                    router.showFragment(IdeaFragments.newInstance("", email), 3,
                                            recyclerViewHolder.binding.titleText.getText().toString());
                                }
                            }
                    );
                    break;
                }
                case 4: {
                    recyclerViewHolder.binding.icon.setImageResource(2130838002);
                    recyclerViewHolder.binding.titleText.setText(R.string.preferenceSecurity);
                    // Opens the PIN change activity with request code 333 for its result.
                    recyclerViewHolder.binding.container.setOnClickListener(
                            v -> router.startActivityForResult(
                                    new Intent(v.getContext(), ChangePinActivity.class),
                                    333
                            )
                    );
                    break;
                }
                case 5: {
                    recyclerViewHolder.binding.icon.setImageResource(2130838001);
                    recyclerViewHolder.binding.titleText.setText(R.string.preferencePush);
                    // Casts the row's context to an Activity to read the "bundle" extra from its
                    // launching intent. Binding must therefore happen in a view whose context is
                    // an Activity, or the tap throws ClassCastException.
                    recyclerViewHolder.binding.container.setOnClickListener(
                            v -> router.showFragment(GoogleCloudMessagingHelper.createFragment(((Activity) v.getContext()).getIntent().getBundleExtra("bundle")), 5,
                                    recyclerViewHolder.binding.titleText.getText().toString())
                    );
                    break;
                }
                case 6: {
                    recyclerViewHolder.binding.icon.setImageResource(2130837995);
                    recyclerViewHolder.binding.titleText.setText(R.string.fingerprint_title);
                    recyclerViewHolder.binding.toggle.setVisibility(View.VISIBLE);
                    // The toggle shows the stored fingerprint status as it was at bind time.
                    recyclerViewHolder.binding.toggle.setChecked(FingerPrintUtils.getStatus(recyclerViewHolder.binding.toggle.getContext()) == FingerprintDialogStatus.ENABLED);

                    recyclerViewHolder.binding.container.setOnClickListener(
                            v -> {
                                // Status is read again on tap so that repeated taps flip from the
                                // current stored value. For example, ENABLED is saved as DISABLED
                                // and the toggle is unchecked.
                                boolean isEnabled = FingerPrintUtils.getStatus(v.getContext()) == FingerprintDialogStatus.ENABLED;
                                FingerPrintUtils.setStatus(isEnabled ?
                                        FingerprintDialogStatus.DISABLED : FingerprintDialogStatus.ENABLED, v.getContext());
                                recyclerViewHolder.binding.toggle.setChecked(!isEnabled);
                            }
                    );
                    break;
                }
                case 7: {
                    recyclerViewHolder.binding.icon.setImageResource(2130838000);
                    recyclerViewHolder.binding.titleText.setText(R.string.btExit);
                    // The exit row only asks the router to go back.
                    recyclerViewHolder.binding.container.setOnClickListener(
                            v -> router.goBack()
                    );
                    break;
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Gives each position its own view type, so onCreateViewHolder can tell the headers apart
        // by position and no two rows share a type.
        return position;
    }

    public Integer getItem(int position) {
        // Valid only for positions at or past headerCount; a header position gives a negative
        // index and throws. onBindViewHolder calls it only for list rows, whose positions are at
        // least 3.
        return itemTypes.get(position - headerCount);
    }

    @Override
    public int getItemCount() {
        // Headers are always counted. For example, four item codes give seven rows.
        return itemTypes.size() + headerCount;
    }


    /**
     * Codes are added in the fixed display order that onBindViewHolder expects. With all four
     * flags false the result is [2, 3, 4, 7]; with all true it is [0, 1, 2, 3, 4, 5, 6, 7].
     */
    public static ArrayList<Integer> buildItemTypes(boolean isPushOn, boolean hasFingerPrint, boolean hasInsurance, boolean isAuthEmailInstalled) {
        ArrayList<Integer> itemTypes = new ArrayList<>();
        if (hasInsurance) {
            itemTypes.add(0);
        }
        // Code 1 is the row that opens one of two action links, and it is added whenever this flag
        // is true.
        if (isAuthEmailInstalled) {
            itemTypes.add(1);
        }
        // Codes 2, 3 and 4 are always present, and code 7 is always last.
        itemTypes.add(2);
        itemTypes.add(3);
        itemTypes.add(4);
        if (isPushOn) {
            itemTypes.add(5);
        }
        if (hasFingerPrint) {
            itemTypes.add(6);
        }
        itemTypes.add(7);
        // Trims spare capacity, since the list is not grown after it is built.
        itemTypes.trimToSize();
        return itemTypes;
    }

    /**
     * Holder for the inflated rows after the headers; its binding supplies the icon, title,
     * subtitle, toggle and clickable container.
     */
    class RecyclerViewHolder extends RecyclerView.ViewHolder {
        ListItemProfileBinding binding;

        RecyclerViewHolder(ListItemProfileBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Wraps the caller-supplied premium header binding, which the adapter fills or collapses
     * according to the phone number's country.
     */
    class QiwiPremiumPackageViewHolder extends RecyclerView.ViewHolder {
        ProfileQiwiPremiumPackageBinding binding;

        QiwiPremiumPackageViewHolder(ProfileQiwiPremiumPackageBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Wraps the caller-supplied email header binding; binding only attaches its click listeners.
     */
    class EmailHeaderViewHolder extends RecyclerView.ViewHolder {
        ProfileEmailHeaderBinding binding;

        EmailHeaderViewHolder(ProfileEmailHeaderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Wraps the caller-supplied phone header binding, whose text is set to phoneNumber on each
     * bind.
     */
    private class PhoneNumberViewHolder extends RecyclerView.ViewHolder {
        ProfilePhoneNumberHeaderBinding binding;

        PhoneNumberViewHolder(ProfilePhoneNumberHeaderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Returns the same header bindings given to the constructor, so the owner can reach the header
     * views directly.
     */
    public ProfileEmailHeaderBinding getEmailHeaderBinding() {
        return emailHeaderBinding;
    }

    public ProfilePhoneNumberHeaderBinding getPhoneNumberHeaderBinding() {
        return phoneNumberHeaderBinding;
    }

    public ProfileQiwiPremiumPackageBinding getPremiumPackageBinding() {
        return premiumPackageBinding;
    }
}
