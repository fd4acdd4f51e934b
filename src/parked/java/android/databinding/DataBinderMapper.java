/*
 * Resolves the binding object for an inflated layout and maps a root view's tag string back to a
 * layout resource id. getDataBinder switches on the layout id. Most layouts delegate to their
 * binding class's static bind method. The activity_cards and fragment_hce layouts exist in several
 * resource-qualified variants, so for those the tag stored on the root view picks which
 * implementation class is constructed. getLayoutId is the reverse lookup from such a tag to the
 * id, returning 0 when nothing matches. The class holds no mutable state, so calls do not depend
 * on each other or on their order.
 */
package android.databinding;

import android.view.View;

import ru.mw.R;
import ru.mw.databinding.ActivityCardsBindingImpl;
import ru.mw.databinding.ActivityCardsBindingLargeMdpiV14Impl;
import ru.mw.databinding.ActivityCardsBindingXlargePortV14Impl;
import ru.mw.databinding.ActivityCardsBindingXlargeV14Impl;
import ru.mw.databinding.ActivityGiftcardPostpayBinding;
import ru.mw.databinding.ActivityIdentificationNormalBinding;
import ru.mw.databinding.ActivityInsurancePostpaidScreenBinding;
import ru.mw.databinding.ActivityInsuranceShowPolicyBinding;
import ru.mw.databinding.ActivityPaymentBinding;
import ru.mw.databinding.ActivityPremiumPostPayInfoBinding;
import ru.mw.databinding.AddEmailActivityBinding;
import ru.mw.databinding.BottomConfirmDialogBinding;
import ru.mw.databinding.CardsCommonHelpFragmentBinding;
import ru.mw.databinding.DialogFingerprintBinding;
import ru.mw.databinding.EmptyBinding;
import ru.mw.databinding.ErrorBinding;
import ru.mw.databinding.FieldAutoPaymentBinding;
import ru.mw.databinding.FingerprintDialogContainerBinding;
import ru.mw.databinding.FingerprintDialogContentBinding;
import ru.mw.databinding.FragmentFavouritesBinding;
import ru.mw.databinding.FragmentHasPremiumInfoBinding;
import ru.mw.databinding.FragmentHceBindingImpl;
import ru.mw.databinding.FragmentHceBindingLandImpl;
import ru.mw.databinding.FragmentIdentificationDialogBinding;
import ru.mw.databinding.FragmentIdentificationExtendBinding;
import ru.mw.databinding.FragmentIdentificationMainBinding;
import ru.mw.databinding.FragmentInformationBinding;
import ru.mw.databinding.FragmentInsuranceInformationBinding;
import ru.mw.databinding.FragmentInsurancePhoneInfoBinding;
import ru.mw.databinding.FragmentNoPremiumInfoBinding;
import ru.mw.databinding.FragmentPostpayRegularPayBinding;
import ru.mw.databinding.FragmentUserProfileBinding;
import ru.mw.databinding.GiftcardViewBinding;
import ru.mw.databinding.HelpFragmentBinding;
import ru.mw.databinding.InsuranceCreateLayoutBinding;
import ru.mw.databinding.LayoutDetailSmsNotificationMessageBinding;
import ru.mw.databinding.LayoutPremiumFeaturesBinding;
import ru.mw.databinding.ListItemFavouriteBinding;
import ru.mw.databinding.ListItemInfoBinding;
import ru.mw.databinding.ListItemProfileBinding;
import ru.mw.databinding.LoadingBinding;
import ru.mw.databinding.MainBinding;
import ru.mw.databinding.OneFragmentActivityBinding;
import ru.mw.databinding.PayButtonForPaymentBinding;
import ru.mw.databinding.PaymentListPhoneViewBinding;
import ru.mw.databinding.PaymentRepeatButtonLayoutBinding;
import ru.mw.databinding.PopupDialogFragmentBinding;
import ru.mw.databinding.PreferencesIdeaStep1Binding;
import ru.mw.databinding.PreferencesIdeaStep2Binding;
import ru.mw.databinding.PremiumExpirationDateBinding;
import ru.mw.databinding.PremiumWidgetMainScreenBinding;
import ru.mw.databinding.ProfileEmailHeaderBinding;
import ru.mw.databinding.ProfilePhoneNumberHeaderBinding;
import ru.mw.databinding.ProfileQiwiPremiumPackageBinding;
import ru.mw.databinding.TermsBankCardNumberBinding;
import ru.mw.databinding.TermsCvcBinding;
import ru.mw.databinding.TermsFooterBinding;
import ru.mw.databinding.WebViewBinding;

/**
 * Stateless dispatcher: the constructor does nothing and every method works only from its
 * arguments, so one instance can serve any number of calls.
 */
class DataBinderMapper {
  /**
   * Not read anywhere inside this class; the "-v14" qualifier in several activity_cards tags below
   * carries the same number.
   */
  final static int TARGET_MIN_SDK = 14;
  public DataBinderMapper() {
  }
  /**
   * Returns a binding for the given root view and layout id, or null when the id is not one of the
   * cases below. For multi-variant layouts the view's tag must be set before the call, because the
   * tag, not the id, decides the concrete class. Single-variant layouts ignore the tag here and
   * leave any checking to their own bind method.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    switch(layoutId) {
      // Four variants share this id, and the tag says which resource folder the view was inflated
      // from. For example, tag "layout-xlarge-port-v14/activity_cards_0" fails the first two
      // comparisons, matches the third and yields ActivityCardsBindingXlargePortV14Impl.
      case R.layout.activity_cards: {
        final Object tag = view.getTag();
        // This check is needed because the comparisons below call equals on the string literals. A
        // null tag would simply fail every match and end in the IllegalArgumentException, so
        // without this check a missing tag would be reported as an invalid one.
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        // Comparing from the literal side means a tag that is not a String just fails the match
        // instead of causing a cast error.
        if ("layout-xlarge-v14/activity_cards_0".equals(tag)) {
          return new ActivityCardsBindingXlargeV14Impl(bindingComponent, view);
        }
        if ("layout/activity_cards_0".equals(tag)) {
          return new ActivityCardsBindingImpl(bindingComponent, view);
        }
        if ("layout-xlarge-port-v14/activity_cards_0".equals(tag)) {
          return new ActivityCardsBindingXlargePortV14Impl(bindingComponent, view);
        }
        // The last variant is tested in negated form: any tag that matched none of the four
        // strings throws here. Only "layout-large-mdpi-v14/activity_cards_0" falls through to the
        // constructor below.
        if (!"layout-large-mdpi-v14/activity_cards_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_cards is invalid. Received: " + tag);
        }
        return new ActivityCardsBindingLargeMdpiV14Impl(bindingComponent, view);
      }
      // Single-variant layouts hand off to the binding class's static bind. Note the argument
      // order is (view, component), the reverse of the constructors used for the variant layouts.
      case R.layout.activity_giftcard_postpay: {
        return ActivityGiftcardPostpayBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_identification_normal: {
        return ActivityIdentificationNormalBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_insurance_postpaid_screen: {
        return ActivityInsurancePostpaidScreenBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_insurance_show_policy: {
        return ActivityInsuranceShowPolicyBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_payment: {
        return ActivityPaymentBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_premium_post_pay_info: {
        return ActivityPremiumPostPayInfoBinding.bind(view, bindingComponent);
      }
      case R.layout.add_email_activity: {
        return AddEmailActivityBinding.bind(view, bindingComponent);
      }
      case R.layout.bottom_confirm_dialog: {
        return BottomConfirmDialogBinding.bind(view, bindingComponent);
      }
      case R.layout.cards_common_help_fragment: {
        return CardsCommonHelpFragmentBinding.bind(view, bindingComponent);
      }
      case R.layout.dialog_fingerprint: {
        return DialogFingerprintBinding.bind(view, bindingComponent);
      }
      case R.layout.empty: {
        return EmptyBinding.bind(view, bindingComponent);
      }
      case R.layout.error: {
        return ErrorBinding.bind(view, bindingComponent);
      }
      case R.layout.field_auto_payment: {
        return FieldAutoPaymentBinding.bind(view, bindingComponent);
      }
      case R.layout.fingerprint_dialog_container: {
        return FingerprintDialogContainerBinding.bind(view, bindingComponent);
      }
      case R.layout.fingerprint_dialog_content: {
        return FingerprintDialogContentBinding.bind(view, bindingComponent);
      }
      case R.layout.fragment_favourites: {
        return FragmentFavouritesBinding.bind(view, bindingComponent);
      }
      case R.layout.fragment_has_premium_info: {
        return FragmentHasPremiumInfoBinding.bind(view, bindingComponent);
      }
      // Two variants share this id: the landscape folder and the default folder. A tag of
      // "layout-land/fragment_hce_0" gives FragmentHceBindingLandImpl, and "layout/fragment_hce_0"
      // gives FragmentHceBindingImpl.
      case R.layout.fragment_hce: {
        final Object tag = view.getTag();
        // Same reasoning as for activity_cards: a null tag gets its own message here instead of
        // the invalid-tag one below.
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout-land/fragment_hce_0".equals(tag)) {
          return new FragmentHceBindingLandImpl(bindingComponent, view);
        }
        // Anything other than the two known fragment_hce tags is rejected with the received value
        // in the message, so a mismatched or stale tag fails loudly rather than binding the wrong
        // class.
        if (!"layout/fragment_hce_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_hce is invalid. Received: " + tag);
        }
        return new FragmentHceBindingImpl(bindingComponent, view);
      }
      case R.layout.fragment_identification_dialog: {
        return FragmentIdentificationDialogBinding.bind(view, bindingComponent);
      }
      case R.layout.fragment_identification_extend: {
        return FragmentIdentificationExtendBinding.bind(view, bindingComponent);
      }
      case R.layout.fragment_identification_main: {
        return FragmentIdentificationMainBinding.bind(view, bindingComponent);
      }
      case R.layout.fragment_information: {
        return FragmentInformationBinding.bind(view, bindingComponent);
      }
      case R.layout.fragment_insurance_information: {
        return FragmentInsuranceInformationBinding.bind(view, bindingComponent);
      }
      case R.layout.fragment_insurance_phone_info: {
        return FragmentInsurancePhoneInfoBinding.bind(view, bindingComponent);
      }
      case R.layout.fragment_no_premium_info: {
        return FragmentNoPremiumInfoBinding.bind(view, bindingComponent);
      }
      case R.layout.fragment_postpay_regular_pay: {
        return FragmentPostpayRegularPayBinding.bind(view, bindingComponent);
      }
      case R.layout.fragment_user_profile: {
        return FragmentUserProfileBinding.bind(view, bindingComponent);
      }
      case R.layout.giftcard_view: {
        return GiftcardViewBinding.bind(view, bindingComponent);
      }
      case R.layout.help_fragment: {
        return HelpFragmentBinding.bind(view, bindingComponent);
      }
      case R.layout.insurance_create_layout: {
        return InsuranceCreateLayoutBinding.bind(view, bindingComponent);
      }
      case R.layout.layout_detail_sms_notification_message: {
        return LayoutDetailSmsNotificationMessageBinding.bind(view, bindingComponent);
      }
      case R.layout.layout_premium_features: {
        return LayoutPremiumFeaturesBinding.bind(view, bindingComponent);
      }
      case R.layout.list_item_favourite: {
        return ListItemFavouriteBinding.bind(view, bindingComponent);
      }
      case R.layout.list_item_info: {
        return ListItemInfoBinding.bind(view, bindingComponent);
      }
      case R.layout.list_item_profile: {
        return ListItemProfileBinding.bind(view, bindingComponent);
      }
      case R.layout.loading: {
        return LoadingBinding.bind(view, bindingComponent);
      }
      case R.layout.main: {
        return MainBinding.bind(view, bindingComponent);
      }
      case R.layout.one_fragment_activity: {
        return OneFragmentActivityBinding.bind(view, bindingComponent);
      }
      case R.layout.pay_button_for_payment: {
        return PayButtonForPaymentBinding.bind(view, bindingComponent);
      }
      case R.layout.payment_list_phone_view: {
        return PaymentListPhoneViewBinding.bind(view, bindingComponent);
      }
      case R.layout.payment_repeat_button_layout: {
        return PaymentRepeatButtonLayoutBinding.bind(view, bindingComponent);
      }
      case R.layout.popup_dialog_fragment: {
        return PopupDialogFragmentBinding.bind(view, bindingComponent);
      }
      case R.layout.preferences_idea_step_1: {
        return PreferencesIdeaStep1Binding.bind(view, bindingComponent);
      }
      case R.layout.preferences_idea_step_2: {
        return PreferencesIdeaStep2Binding.bind(view, bindingComponent);
      }
      case R.layout.premium_expiration_date: {
        return PremiumExpirationDateBinding.bind(view, bindingComponent);
      }
      case R.layout.premium_widget_main_screen: {
        return PremiumWidgetMainScreenBinding.bind(view, bindingComponent);
      }
      case R.layout.profile_email_header: {
        return ProfileEmailHeaderBinding.bind(view, bindingComponent);
      }
      case R.layout.profile_phone_number_header: {
        return ProfilePhoneNumberHeaderBinding.bind(view, bindingComponent);
      }
      case R.layout.profile_qiwi_premium_package: {
        return ProfileQiwiPremiumPackageBinding.bind(view, bindingComponent);
      }
      case R.layout.terms_bank_card_number: {
        return TermsBankCardNumberBinding.bind(view, bindingComponent);
      }
      case R.layout.terms_cvc: {
        return TermsCvcBinding.bind(view, bindingComponent);
      }
      case R.layout.terms_footer: {
        return TermsFooterBinding.bind(view, bindingComponent);
      }
      case R.layout.web_view: {
        return WebViewBinding.bind(view, bindingComponent);
      }
      // An unknown layout id is not an error here: the caller receives null and must handle it.
      // Adding a new bound layout requires a new case above, or it silently lands here.
      default:
        return null;
    }
  }
  /**
   * Overload for an array of root views. It ignores its arguments and always returns null, because
   * none of the layouts handled in this class are dispatched through it.
   */
  ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId) {
    return null;
  }
  /**
   * Reverse of the layout-id switch in getDataBinder: exact tag string in, layout resource id out,
   * with 0 meaning "not a known tag". Several tags map to the same id: the four activity_cards
   * tags and the two fragment_hce tags. The caller therefore gets the shared id back, and
   * getDataBinder must read the tag again to choose the variant.
   */
  int getLayoutId(String tag) {
    // A switch on a null String throws NullPointerException, so null is turned into the "unknown"
    // result 0 before the switch runs.
    if (tag == null) {
      return 0;
    }
    // A String switch matches by exact equality, so case order does not matter and partial tags do
    // not match. For example, "layout/main" without the "_0" suffix falls to default and yields 0.
    switch(tag) {
      case "layout/insurance_create_layout_0":
        return R.layout.insurance_create_layout;
      case "layout/fragment_user_profile_0":
        return R.layout.fragment_user_profile;
      case "layout/bottom_confirm_dialog_0":
        return R.layout.bottom_confirm_dialog;
      case "layout/loading_0":
        return R.layout.loading;
      case "layout/layout_detail_sms_notification_message_0":
        return R.layout.layout_detail_sms_notification_message;
      case "layout/popup_dialog_fragment_0":
        return R.layout.popup_dialog_fragment;
      case "layout/help_fragment_0":
        return R.layout.help_fragment;
      case "layout/list_item_profile_0":
        return R.layout.list_item_profile;
      case "layout/fragment_identification_extend_0":
        return R.layout.fragment_identification_extend;
      case "layout/fragment_postpay_regular_pay_0":
        return R.layout.fragment_postpay_regular_pay;
      case "layout/profile_qiwi_premium_package_0":
        return R.layout.profile_qiwi_premium_package;
      case "layout/premium_expiration_date_0":
        return R.layout.premium_expiration_date;
      // First of the four activity_cards variants listed here; the others appear further down the
      // switch. All four return the same id.
      case "layout-xlarge-v14/activity_cards_0":
        return R.layout.activity_cards;
      case "layout/list_item_favourite_0":
        return R.layout.list_item_favourite;
      case "layout/fragment_insurance_phone_info_0":
        return R.layout.fragment_insurance_phone_info;
      case "layout/fragment_has_premium_info_0":
        return R.layout.fragment_has_premium_info;
      case "layout/field_auto_payment_0":
        return R.layout.field_auto_payment;
      case "layout/pay_button_for_payment_0":
        return R.layout.pay_button_for_payment;
      case "layout/list_item_info_0":
        return R.layout.list_item_info;
      case "layout/premium_widget_main_screen_0":
        return R.layout.premium_widget_main_screen;
      case "layout/activity_identification_normal_0":
        return R.layout.activity_identification_normal;
      // Default-folder fragment_hce tag; its landscape counterpart near the end of the switch
      // returns the same id.
      case "layout/fragment_hce_0":
        return R.layout.fragment_hce;
      case "layout/activity_giftcard_postpay_0":
        return R.layout.activity_giftcard_postpay;
      case "layout/payment_list_phone_view_0":
        return R.layout.payment_list_phone_view;
      // Another activity_cards variant that maps to the same id as the xlarge, default and
      // large-mdpi tags.
      case "layout-xlarge-port-v14/activity_cards_0":
        return R.layout.activity_cards;
      case "layout/fragment_information_0":
        return R.layout.fragment_information;
      case "layout/activity_insurance_show_policy_0":
        return R.layout.activity_insurance_show_policy;
      case "layout/layout_premium_features_0":
        return R.layout.layout_premium_features;
      case "layout/fragment_identification_dialog_0":
        return R.layout.fragment_identification_dialog;
      case "layout/web_view_0":
        return R.layout.web_view;
      // Plain-folder activity_cards tag; getDataBinder turns it into ActivityCardsBindingImpl.
      case "layout/activity_cards_0":
        return R.layout.activity_cards;
      case "layout/terms_bank_card_number_0":
        return R.layout.terms_bank_card_number;
      case "layout/fragment_no_premium_info_0":
        return R.layout.fragment_no_premium_info;
      case "layout/dialog_fingerprint_0":
        return R.layout.dialog_fingerprint;
      case "layout/fingerprint_dialog_container_0":
        return R.layout.fingerprint_dialog_container;
      case "layout/profile_email_header_0":
        return R.layout.profile_email_header;
      case "layout/fragment_favourites_0":
        return R.layout.fragment_favourites;
      case "layout/main_0":
        return R.layout.main;
      case "layout/fragment_identification_main_0":
        return R.layout.fragment_identification_main;
      // The large-mdpi activity_cards tag is the one getDataBinder reaches only after the other
      // three comparisons fail.
      case "layout-large-mdpi-v14/activity_cards_0":
        return R.layout.activity_cards;
      case "layout/terms_footer_0":
        return R.layout.terms_footer;
      case "layout/fingerprint_dialog_content_0":
        return R.layout.fingerprint_dialog_content;
      case "layout/add_email_activity_0":
        return R.layout.add_email_activity;
      case "layout/activity_payment_0":
        return R.layout.activity_payment;
      case "layout/activity_premium_post_pay_info_0":
        return R.layout.activity_premium_post_pay_info;
      case "layout/terms_cvc_0":
        return R.layout.terms_cvc;
      case "layout/profile_phone_number_header_0":
        return R.layout.profile_phone_number_header;
      // Landscape fragment_hce tag, mapped to the same id as "layout/fragment_hce_0".
      case "layout-land/fragment_hce_0":
        return R.layout.fragment_hce;
      case "layout/empty_0":
        return R.layout.empty;
      case "layout/one_fragment_activity_0":
        return R.layout.one_fragment_activity;
      case "layout/error_0":
        return R.layout.error;
      case "layout/fragment_insurance_information_0":
        return R.layout.fragment_insurance_information;
      case "layout/activity_insurance_postpaid_screen_0":
        return R.layout.activity_insurance_postpaid_screen;
      case "layout/cards_common_help_fragment_0":
        return R.layout.cards_common_help_fragment;
      case "layout/payment_repeat_button_layout_0":
        return R.layout.payment_repeat_button_layout;
      case "layout/giftcard_view_0":
        return R.layout.giftcard_view;
      case "layout/preferences_idea_step_1_0":
        return R.layout.preferences_idea_step_1;
      case "layout/preferences_idea_step_2_0":
        return R.layout.preferences_idea_step_2;
      // Unmatched tags break out of the switch and reach the shared return of 0 below, the same
      // result a null tag gets.
      default:
        break;
    }
    // 0 is the "no layout" value for both null and unrecognized tags, so callers must test for it
    // before using the result as a layout id.
    return 0;
  }
}
