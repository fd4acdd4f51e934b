/*
 * Turns user interface events into analytics hits: clicks, screen opens, sign-in and registration
 * steps, PIN and SMS code steps, payments and push notifications. Most methods fill the positional
 * arguments of EventBuilder with fixed labels plus some caller arguments, then either chain put
 * and send or use a static helper such as sendEvent, sendClick, sendToggle, sendError,
 * sendRegistration or sendAuthentication. The payment-button and page-open methods instead build
 * an ExpandedAnalyticsItem and hand it to the tracker from AnalyticsHolder. One method also logs a
 * Bundle through MobileServices. The class keeps no fields, so calls share no state and need no
 * order.
 */
package ru.mw.analytics.custom;

import android.accounts.Account;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.Map;

import mobileservices.MobileServices;
import app.payments.PaymentMethod2;
import ru.mw.R;
import ru.mw.analytics.AnalyticsTracker;
import ru.mw.analytics.EventSink;
import ru.mw.analytics.modern.ExpandedAnalyticsItem.ExpandedAnalyticsItemBuilder;
import ru.mw.analytics.modern.Impl.AnalyticsHolder;
import ru.mw.authentication.errors.AuthError;
import ru.mw.featurestoggle.FeatureUtil;
import ru.mw.sinaprender.entity.fields.dataTypes.StringField;
import ru.mw.utils.AppHolder;
import ru.mw.utils.Utils;

/**
 * Holds no fields, so every method works only from its arguments and the fixed labels in its body,
 * and calls may arrive in any order or from any caller that has a Context.
 */
public class CustomAnalyticsTracker implements AnalyticsTracker, EventSink {
	@Override
	public void trackStringTriple(Context context, String category, String action, String label) {
		// The caller's category becomes the third positional argument of build, and the label is
		// attached as ACTIVITY_CLASSNAME; the first two positions are the fixed "Click" and
		// "Button".
		EventBuilder.build(context, "Click",
				"Button", category, null)
				.put(TrackingParam.ACTIVITY_CLASSNAME, label)
				.send();
	}

	@Override
	public void trackActivity(Activity activity) {
		// Activity.getTitle can return null, so the title falls back to an empty string before it
		// becomes the fourth argument; the screen name comes from ListenerWrappers with a null
		// second argument.
		String title = activity.getTitle() != null ? activity.getTitle().toString() : "";
		EventBuilder.sendEvent(activity, "Open",
				ListenerWrappers.getScreenName(activity, null), title, null);
	}

	@Override
	public void trackToggle(Context context, String label, boolean active) {
		// The same "Create PIN code" step goes to the registration sender when active is true and
		// to the authentication sender otherwise, with the label passed through unchanged in both
		// cases.
		if (active) {
			EventBuilder.sendRegistration(context, "Create PIN code", label);
		} else {
			EventBuilder.sendAuthentication(context,
					"Create PIN code", label);
		}
	}

	@Override
	public void trackAction(Context context, String label) {
		// Sends a fixed click event whose label and screen name are literals, so every call
		// produces the same hit whatever label is passed.
		EventBuilder.build(context, "Click",
				"button", "Изменить период", null)
				.put(TrackingParam.ACTIVITY_CLASSNAME, "История")
				.send();
	}

	@Override
	public void trackAuthError(Context context, AuthError throwable, String source) {
		// The whole send sits inside try so that a failure while building the hit is logged and
		// never reaches the caller.
		try {
			// The error is logged first, before the hit is built, so it is recorded even if the
			// send below throws and the catch logs a second throwable.
			Utils.logThrowable(throwable);
			// The label joins getMessage and getErrorDescription with a space, so a missing part
			// shows as "null" in the text. A numeric code such as "401" becomes the value 401L; an
			// empty or null code gives a null value; a non-numeric code such as "E12" makes
			// Long.valueOf throw NumberFormatException, which the catch logs, and no hit is sent.
			EventBuilder.build(context, "Error", "AuthError",
					throwable.getMessage() + " " + throwable.getErrorDescription(),
					!TextUtils.isEmpty(throwable.getCode()) ? Long.valueOf(throwable.getCode()) : null)
					.send();
		} catch (Exception start) {
			Utils.logThrowable(start);
		}
	}

	@Override
	public void trackVisibility(Context context, String label, boolean isRegistration) {
		// isRegistration picks "Registration" or "Authentication" as the category for the fixed
		// "Create PIN code" step, and the screen name is a fixed literal instead of the label
		// argument.
		EventBuilder.build(context,
				isRegistration ? "Registration" : "Authentication",
				"Create PIN code", null, null)
				.put(TrackingParam.ACTIVITY_CLASSNAME, "Придумать код").send();

	}

	@Override
	public void trackSelect(Context context, String label) {
		EventBuilder.build(context, "Click",
				"Link", "Отправить код повторно", null)
				.send();

	}

	@Override
	public void trackFieldType(Context context, StringField field, boolean isFromContacts, String label) {
		// Compares the field title with two string resources read through the application context;
		// getTitle must not return null here, since equals is called on it.
		if (field.getTitle().equals(AppHolder.getApplication().getResources().getString(R.string.P2P_Contact_Pick_From_Contacts_Title)) ||
				field.getTitle().equals(AppHolder.getApplication().getResources().getString(R.string.P2P_Contact_Pick_From_Fav_Title))) {

			// Only the two contact-picker titles reach this check; Utils.isNumericPhone on the
			// field text decides whether the " / NUM" or the " / TEXT" suffix applies.
			final boolean isLikePhone = Utils.isNumericPhone(field.getText());
			// The suffix is added only when the value was not taken from contacts. For a title T,
			// a typed value that isNumericPhone accepts gives "T / NUM", a value it rejects gives
			// "T / TEXT", and a value from contacts gives plain "T".
			if (isLikePhone)
				trackFourStrings(context, label, "payment success!_p2p", field.getTitle() + (!isFromContacts ? " / NUM" : ""), null);
				else {
					trackFourStrings(context, label, "payment success!_p2p", field.getTitle() + (!isFromContacts ? " / TEXT" : ""), null);
			}

		} else {
			// Any other title is sent as it stands. trackFourStrings swaps its arguments, so the
			// build call gets "payment success!_p2p" first, the caller's label second and the
			// title third.
			trackFourStrings(context, label, "payment success!_p2p", field.getTitle(), null);
		}
	}

	@Override
	public void trackAmountAndLink(Context context, String event, Long score, String machine, String screen, Uri OAuth2url) {
		// A null URI is sent as the literal "undefined" in the CS parameter, so that parameter
		// always carries a string; the score is passed as the event value.
		EventBuilder.build(context, event, machine, screen, score)
				.put(TrackingParam.CS, OAuth2url == null ? "undefined" : OAuth2url.toString())
				.send();
	}

	@Override
	public void trackQuad(String action, String provider,String errorDescription, String spalsh) {
		// Uses the application context for both the track call and the item builder, so it needs
		// no Context argument. action goes to ExtraInfo, provider to AppId, errorDescription to
		// PrvName and spalsh to ThreadId, under the fixed "Click" and "Button" values.
		AnalyticsHolder.getTracker().track(AppHolder.getApplication(),"Click",
				ExpandedAnalyticsItemBuilder.createExpandedWithContext(AppHolder.getApplication())
				.setAppId(provider).setPrvName(errorDescription)
				.setExtraInfo(action).setEventAction("Click")
				.setEventCategory("Button").setEventLabel("Оплатить").
						setThreadId(spalsh).build());
	}

	@Override
	public void trackSubmit(Context context, String label) {
		EventBuilder.build(context, "Click",
				"Link", "Отправить СМС повторно", null)
	.send();
	}

	@Override
	public void trackStatusFlag(Context context, String action, boolean active, String screen) {

		// A non-null screen adds ACTIVITY_CLASSNAME, and the early return stops the second send
		// below, so exactly one hit goes out per call; active maps to "On" or "Off".
		if(screen!=null){

			EventBuilder.build(context, (active? "On": "Off"),
					"Slider",action, null)
					.put(TrackingParam.ACTIVITY_CLASSNAME,screen).send();

			return;
		}
		EventBuilder.build(context, (active? "On": "Off"),
				"Slider",action, null)
				.send();
	}

	@Override
	public void trackLinkEvent(Context context, String category, String provider, String category2, Uri url, String OAuth2url) {

		// Sends an "Open" / "Page" item. The thread id is whatever Utils.firstNonNull returns for
		// the URL and the "undefined" fallback, converted with toString, and the string named
		// OAuth2url becomes the event label.
		AnalyticsHolder.getTracker().track(context, "Click",
				ExpandedAnalyticsItemBuilder.createExpandedWithContext(AppHolder.getApplication())
				.setAppId(provider).setPrvName(category2)
				.setExtraInfo(category).setEventAction("Open")
				.setEventCategory("Page").setThreadId(Utils.firstNonNull(url,"undefined").toString())
				.setEventLabel(OAuth2url).build());
	}

	@Override
	public void trackStringQuad(String action, String provider, String spalsh, String errorDescription) {
		// Same field mapping as trackQuad, except that the third argument goes to PrvName and the
		// fourth to ThreadId, and the fixed label differs.
		AnalyticsHolder.getTracker().track(AppHolder.getApplication(),"Click",
				ExpandedAnalyticsItemBuilder.createExpandedWithContext(AppHolder.getApplication())
				.setAppId(provider).setPrvName(spalsh)
				.setExtraInfo(action).setEventAction("Click")
				.setEventCategory("Button")
				.setEventLabel("Подтвердить оплату").
						setThreadId(errorDescription).build());
	}

	@Override
	public void trackAmountEvent(Context context, String category, String action, Long score, Long prv_id, String prv_name) {

		// Provider fields are attached only when both the id and the name are present. If either
		// is null, the plain sendEvent path sends the same category, "Pop-up", action and score
		// without them.
		if (prv_id != null && prv_name != null) {
			EventBuilder.build(context, category, "Pop-up", action, score)
					.put(TrackingParam.PRV_ID, prv_id)
					.put(TrackingParam.PRV_NAME, prv_name)
					.send();
		} else {
			EventBuilder.sendEvent(context, category, "Pop-up", action, score);
		}
	}

	@Override
	public void trackPairY(Context context,String action,String label) {
		// The same action is reported twice: first as a "token_auth" hit through EventBuilder,
		// then through the mobile services factory with a Bundle carrying the action and the
		// Android version label.
		EventBuilder.build(context, "token_auth", action, null, null).send();
		Bundle bundle = new Bundle();
		bundle.putString("action", action);
		bundle.putString("version", Utils.getAndroidVersionLabel());
		MobileServices.INSTANCE.getDefaultService().getSupportFactory().logEvent(
				context,
				"token_auth",
				bundle);
	}

	@Override
	public void trackSumEvent(Context context, String category, String action, Long score, boolean hasLabel, String OAuth2url) {
		// Built with new EventBuilder instead of build, so the context argument is not used and
		// each parameter, including the "event" hit type, is set explicitly. hasLabel picks
		// "push_on" or "push_off" for EXTRA_INFO.
		new EventBuilder().put(TrackingParam.EVENT_ACTION, "Push")
				.put(TrackingParam.EVENT_CATEGORY, "Received")
				.put(TrackingParam.EVENT_LABEL, action)
				.put(TrackingParam.EVENT_VALUE, score)
				.put(TrackingParam.EXTRA_INFO, hasLabel ? "push_on" : "push_off")
				.put(TrackingParam.SYSTEM_HITTYPE, "event")
				.put(TrackingParam.CS, OAuth2url).send();
	}

	@Override
	public void trackDetailPair(Context context, String action, String label) {
	    // The caller's action becomes the label of a click event whose screen name is fixed; the
	    // label argument is not read.
	    EventBuilder.build(context, "Click",
				"button", action, null)
				.put(TrackingParam.ACTIVITY_CLASSNAME, "Фильтр")
				.send();
	}

	@Override
	public void trackClose(Context context, String label) {
		EventBuilder.build(context, "Click",
				"button", "Отмена", null)
				.put(TrackingParam.ACTIVITY_CLASSNAME, "Фильтр")
				.send();
	}

	@Override
	public void trackCloseQuad(Context context, String eventCategory, String eventAction, String eventLabel, String activityClassName) {
		// The branch exists only to leave ACTIVITY_CLASSNAME off the hit when no class name is
		// given; otherwise the two sends use the same arguments.
		if (activityClassName != null) {
			EventBuilder.build(context, eventCategory, eventAction,
					eventLabel, null)
					.put(TrackingParam.ACTIVITY_CLASSNAME,
							activityClassName)
					.send();
		} else {
			EventBuilder.build(context, eventCategory, eventAction,
					eventLabel, null)
					.send();
		}
	}

	@Override
	public void trackEventAmount(Context context, String eventAction, String eventCategory, Long eventValue, Long prvId, String prvName) {
		// Unlike trackAmountEvent, both provider fields are put without a null check. Only the
		// leading "userError" literal separates this method from trackFeeEvent below.
		EventBuilder.build(context, "userError", eventAction, eventCategory, eventValue)
				.put(TrackingParam.PRV_ID, prvId)
				.put(TrackingParam.PRV_NAME, prvName)
				.send();
	}

	@Override
	public void trackFeeEvent(Context context, String eventAction, String eventCategory, Long eventValue, Long prvId, String prvName) {
		// Same shape as trackEventAmount, but the hit is tagged "serverError".
		EventBuilder.build(context, "serverError", eventAction, eventCategory, eventValue)
				.put(TrackingParam.PRV_ID, prvId)
				.put(TrackingParam.PRV_NAME, prvName)
				.send();
	}

	@Override
	public void trackSetFlag(Context context, String eventLabel, boolean isRegistration) {
		// Mirrors trackVisibility for the "Repeat PIN code" step: isRegistration chooses the
		// category, and the screen name is a fixed literal.
		EventBuilder.build(context,
				isRegistration ? "Registration" : "Authentication",
				"Repeat PIN code", null, null)
				.put(TrackingParam.ACTIVITY_CLASSNAME, "Повторить код").send();
	}

    @Override
    public void trackIntFourStrings(final Context context, final int code,final String category,final String action, @Nullable final String eventLabel, @Nullable final String csParam) {

	}

	@Override
	public void trackAddTriple(Context context, String eventLabel, String csParam, String extraInfo) {
		// Also built with new EventBuilder directly. The csParam argument goes to EVENT_LABEL and
		// extraInfo goes to CS, so the positions differ from the argument names.
		new EventBuilder().put(TrackingParam.EVENT_CATEGORY, "Open")
				.put(TrackingParam.EVENT_ACTION, "Push")
				.put(TrackingParam.EVENT_LABEL, csParam)
				.put(TrackingParam.CS, extraInfo)
				.put(TrackingParam.SYSTEM_HITTYPE, "event")
				.send();
	}

	@Override
	public void trackClear(Context context, String label) {
		// Sends an "Open" event with only the first position filled and the label as the screen
		// name.
		EventBuilder.build(context, "Open", null, null, null)
				.put(TrackingParam.ACTIVITY_CLASSNAME, label)
				.send();
	}

	@Override
	public void trackReset(Context context, String label) {
		EventBuilder.build(context, "Click",
				"Button", "Забыли код", null)
				.put(TrackingParam.ACTIVITY_CLASSNAME, "Ввод пин-кода")
				.send();
	}

	@Override
	public void trackRefresh(Context context, String label) {
		EventBuilder.build(context, "Click",
				"button", "Сбросить фильтры", null)
				.put(TrackingParam.ACTIVITY_CLASSNAME, "История")
				.send();

	}

	@Override
	public void trackTimingEvent(Context context, long eventId, long eventValue, Long prv_id, String prv_name, String eventLabel, String csParam) {
		// String.valueOf turns a null prv_id into the text "null", and a null eventLabel gives an
		// ExtraInfo ending in "- null". For example, eventValue 1500 becomes the label "1500" and
		// eventId 42 becomes PrvId "42".
		AnalyticsHolder.getTracker().track(context,"Click",
				ExpandedAnalyticsItemBuilder.createExpandedWithContext(AppHolder.getApplication())
				.setAppId(String.valueOf(prv_id))
				.setPrvName(prv_name)
				.setExtraInfo("Форма оплаты - " + eventLabel)
				.setEventAction("Payment")
				.setEventCategory("Success")
				.setEventLabel(String.valueOf(eventValue))
				.setPrvId(String.valueOf(eventId)).setThreadId(csParam).build());
	}

	@Override
	public void trackPairJ(Context context, String action, String category) {
		EventBuilder.build(context, "Click",
				"button", action, null)
				.put(TrackingParam.ACTIVITY_CLASSNAME, "Фильтр")
				.send();
	}

	@Override
	public void trackFlagK(Context context, String label, boolean isRegistration) {
		// Mirrors trackToggle with completion step names: isRegistration selects the registration
		// or the authentication sender.
		if (isRegistration) {
			EventBuilder.sendRegistration(context, "Registration is completed", label);
		} else {
			EventBuilder.sendAuthentication(context, "Authentication is completed", label);
		}
	}

	@Override
	public void trackLongEvent(Context context, String eventCategory, String eventAction, String eventLabel, Long eventValue, String activityClassName) {
		// Same branching as trackCloseQuad, but eventValue is passed through instead of null.
		if (activityClassName != null) {
			EventBuilder.build(context, eventCategory, eventAction,
					eventLabel, eventValue)
					.put(TrackingParam.ACTIVITY_CLASSNAME,
							activityClassName)
					.send();
		} else {
			EventBuilder.build(context, eventCategory, eventAction,
					eventLabel, eventValue)
					.send();
		}
	}

	@Override
	public void trackBoolAmount(Context context, boolean autoregular, long prv_id, String prv_name, Long sum, String className) {
		// autoregular chooses the "isRegular" or "isNotRegular" label, the sum is the event value,
		// and the primitive prv_id is boxed when it is put as PRV_ID.
		EventBuilder.build(context, "Add",
				"Button", (autoregular ? "isRegular" : "isNotRegular"), sum)
				.put(TrackingParam.PRV_ID, prv_id)
				.put(TrackingParam.PRV_NAME, prv_name)
				.put(TrackingParam.ACTIVITY_CLASSNAME, className)
				.send();
	}

	@Override
	public void trackOver(Context context, String label) {
		EventBuilder.build(context, "Click",
				"Link", "Не могу зайти в почту", null)
	.send();

	}

	@Override
	public void trackFlagsO(Context context, String category, boolean isPay, boolean verification) {
	    // The two flags pick the second and third positions independently, giving four label
	    // combinations under one fixed first position.
	    EventBuilder.build(context, "Сотовая связь",
				isPay? "Оплатить": "Отмена",
				verification? "С проверкой": "Без проверки", null)
				.send();
	}

	@Override
	public void trackQuadQ(Context context, String event, String label, String activityClassName) {
		EventBuilder.build(context, "Show",
				"Pop-up", event, null)
				.put(TrackingParam.ACTIVITY_CLASSNAME, activityClassName)
				.send();
	}

	@Override
	public void trackRowR(Context context, String label) {
		EventBuilder.build(context, "Click",
				"button", "Все услуги", null)
				.put(TrackingParam.ACTIVITY_CLASSNAME, "История")
				.send();
	}

	@Override
	public void trackPoField(Context context, PaymentMethod2 paymentMethod, String label) {
		// A null payment method sends a null second argument instead of calling getSelectionTitle,
		// which needs the context.
		EventBuilder.sendEvent(context, "Pay", paymentMethod==null?null:paymentMethod.getSelectionTitle(context),"",null);
	}

	@Override
	public void trackAmountT(Context context, String category, String action, Long score, String OAuth2url) {
		// Push display hit built like trackSumEvent, with "Showed" as the category and no
		// EXTRA_INFO.
		new EventBuilder().put(TrackingParam.EVENT_CATEGORY, "Showed")
				.put(TrackingParam.EVENT_ACTION, "Push")
				.put(TrackingParam.EVENT_LABEL, action)
				.put(TrackingParam.EVENT_VALUE, score)
				.put(TrackingParam.SYSTEM_HITTYPE, "event")
				.put(TrackingParam.CS, OAuth2url)
				.send();
	}

	@Override
	public void trackTap(Context context, String label) {
		EventBuilder.build(context, "pincode",
				"success", null, null)
				.put(TrackingParam.ACTIVITY_CLASSNAME, "Ввод пин-кода")
				.send();
	}

	// Returns the tracker instance registered in the feature toggles.
	public static CustomAnalyticsTracker getInstance(){
		return FeatureUtil.getFeature(CustomAnalyticsTracker.class);
	}

	@Override
	public void trackFourStrings(Context context, String action, String category, String labelParam, String ACTIVITY_CLASSNAMEParam) {

		// The arguments are reordered: category goes first and action second in the build call,
		// which is the order trackFieldType relies on.
		EventBuilder.build(context, category, action, labelParam, null).send();

	}

	@Override
	public void trackStringPair(Context context, String category, String action) {

		// The first two positions are fixed literals, and the caller's category fills the third.
		EventBuilder.build(context, "Сотовая связь", "Выбор", category, null).send();

	}

	@Override
	public void trackStringFlag(Context context, String action, boolean active) {
		// Always goes through the registration sender, whatever the active flag says.
		EventBuilder.sendRegistration(context, "Input SMS code", action);

	}

	@Override
	public void trackPairValue(Context context, String action, String number) {
		EventBuilder.sendClick(context, "button", number);
	}

	@Override
	public void trackStringLong(Context context, String eventCategory, long action) {
		// The numeric argument is turned into text with String.valueOf, so 1234 becomes the label
		// "1234" and no event value is set.
		EventBuilder.sendEvent(context,"Счет","Выставлен",String.valueOf(action),null);
	}

	@Override
	public void trackString(Context context, String password) {
		EventBuilder.build(context, "Authentication", "SMS password",  null, null).send();
	}

	@Override
	public void trackNotice(Context context, String inputPassword) {
		EventBuilder.build(context, "Authentication", "Input password",  null, null).send();
	}

	@Override
	public void trackEntry(Context context, String action) {
		EventBuilder.sendEvent(context,"Contact","Select from phonebook",action,null);
	}

	@Override
	public void trackTitle(Context context, String action) {
		EventBuilder.sendEvent(context,"sendSelectValueEvent","sendSelectValueEvent",action,null);
	}

	@Override
	public void trackOpened(Context context, String action) {
		EventBuilder.build(context, "Auth/Reg", "Input SMS code",  null, null).send();
	}

	@Override
	public void trackAccount(Context context, Account account) {
		EventBuilder.sendClick(context, "button", "Enable NFC");
	}

	@Override
	public void trackStateFlag(Context context, String action, boolean active) {
		EventBuilder.sendAuthentication(context, "Input password", action);
	}

	@Override
	public void trackScreen(Context context, String sendSmsNotifications) {
		EventBuilder.sendClick(context, "icon", sendSmsNotifications);
	}

	@Override
	public void trackIntTriple(Context context, int code, String sharingAmount, String activityClassName, String eventLabel) {

	}

	@Override
	public void trackClick(Context context, String pinCreated) {
		EventBuilder.sendClick(context, "button", "Forgot pin");
	}

	@Override
	public void trackClick(Context context, String event, boolean flag) {

	}

	@Override
	public void trackService(Context context, String event) {

	}

	@Override
	public void trackLaunch(Context context, String sendSmsNotifications) {
		EventBuilder.sendClick(context, "icon", "Sms notifications detail");
	}

	@Override
	public void trackFocus(Context context, String fastPayment) {

	}

	@Override
	public void trackSelectTriple(Context context, String lockance, String lastSumEntered, String activityClassName) {
		EventBuilder.build(context, lockance, lastSumEntered, null, null).send();
	}

	@Override
	public void trackPair2(Context context, String lastSumEntered, String previousSum) {
		EventBuilder.sendEvent(context,"error",lastSumEntered,previousSum,null);
	}

	@Override
	public void trackSwipe(Context context, String action) {
		EventBuilder.build(context, "Click", "Button", "Далее",  null).send();
	}

	@Override
	public void trackIndex(Context context, int index) {
		// The index is built into the error text: index 3 gives "error 3, show balance limit
		// popup".
		EventBuilder.sendError(context,"Offer ident","error "+index+", show balance limit popup");
	}

	@Override
	public void trackDismiss(Context context, String action) {
		// The toggle state is always sent as false, while the action names the checkbox.
		EventBuilder.sendToggle(context,"checkbox",action,false);
	}

	@Override
	public void trackCancel(Context context, String sumLessError) {
		EventBuilder.build(context, "success", "pincode - touchid",  null, null).send();
	}

	@Override
	public void trackResultFlag(Context context, String action, boolean active) {
		EventBuilder.sendRegistration(context, "Confirm password", action);
	}

	@Override
	public void trackTwoFlags(Context context, String action, boolean isOld, boolean pinIsNotSet) {
		// pinIsNotSet chooses the label; when it is false, an empty string is sent instead of
		// null.
		EventBuilder.sendEvent(context,"Change pin","Confirm pin",pinIsNotSet?"Change old pin to new pin":"",null);
	}

	@Override
	public void trackRetry(Context context, String eventAction) {
		EventBuilder.build(context, "Click", "Link", "Прочитайте оферту",  null).send();
	}

	@Override
	public void trackStart(Context context) {
		EventBuilder.sendEvent(context,"Offer ident","User is agreed to identification","Show ident form",null);
	}

	@Override
	public void trackHint(Context context, String fastPayment) {

	}

	@Override
	public void trackBack(Context context, String lastSumEntered) {
		EventBuilder.build(context, "Сотовая связь", "Кнопка", "Список контактов",  null).send();
	}

	@Override
	public void trackNext(Context context, String lockance) {
		EventBuilder.build(context, "Click", "Button", "Далее",  null).send();
	}

	@Override
	public void trackSwitch(Context context, String action, boolean active, boolean isOld) {
		// Here isOld, not active, chooses between the pin-change label and an empty string.
		EventBuilder.sendEvent(context,"Change pin","Pin changed",isOld?"Change old pin to new pin":"",null);
	}

	@Override
	public void trackOption(Context context, String selectBeelineFromContacts) {
		EventBuilder.sendEvent(context,"Contact","Select from phonebook",selectBeelineFromContacts,null);
	}

	@Override
	public void trackOptionFlag(Context context, String action, boolean active) {
		// Unlike trackDismiss, the caller's active flag is forwarded as the switch state.
		EventBuilder.sendToggle(context,"switch","Sms notification",active);
	}

	@Override
	public void trackPlain(Context context, String event) {
		EventBuilder.sendEvent(context, "Open", event, "*** OLD ***", null);
	}

	@Override
	public void trackQuadAmount(Context context, String eventAction, String eventCategory, String eventLabel, Long eventValue) {
		EventBuilder.build(context, eventAction, eventCategory, eventLabel, eventValue).send();

	}

	@Override
	public void trackSixWithFlag(Context context, String eventCategory, String protocolAction, String httpCode, String errorDesc, String activityClassName, boolean isSms) {
		// Each pair is joined with a single space, so any null part appears as "null". For
		// example, httpCode "500" and errorDesc "Timeout" give "500 Timeout".
		EventBuilder.sendError(context, eventCategory + " " + protocolAction, httpCode + " " + errorDesc);
	}

	@Override
	public void track(String eventName, Map<String, String> params) {
		// The hit is built only from the map, so eventName is not part of what is sent.
		EventBuilder.fromMap(params).send();
	}

	@Override
	public void trackLoad(Context context, String password) {
		EventBuilder.build(context, "Password reset", "Password received, SMS requested", "",  null).send();

	}

	@Override
	public void trackLoadPair(Context context, String eventAction, String eventLabel) {
		EventBuilder.sendClick(context, "icon", "select contact");
	}

	@Override
	public void trackDetail(Context context, String lastError) {

	}

	@Override
	public void trackIntDetail(Context context, int code, String onWuPay, int errorCode, String notificationFromContacts, String categoryName) {
		// Only categoryName reaches the error text, under the fixed "On WU pay" prefix.
		EventBuilder.sendError(context,"On WU pay",categoryName);
	}

	@Override
	public void trackOpen(Context context, String action) {
		EventBuilder.build(context, "Click", "Button", "Не помню пароль",  null).send();
	}

	@Override
	public void trackOpenFlag(Context context, String action, boolean active) {
		EventBuilder.sendRegistration(context,"Input password",action);
	}

	@Override
	public void trackRemove(Context context, String action) {
		EventBuilder.sendClick(context,"button","Add card");
	}

	@Override
	public void trackIndexString(Context context, int code, String detail) {
		EventBuilder.sendEvent(context,"Offer ident","User is agreed to identification","Error at ident",null);
	}

	@Override
	public void trackChoose(Context context, String onWuPayPermitted) {
		EventBuilder.build(context, "Show", "pop-up touchid",  null, null).send();
	}

	@Override
	public void trackFind(Context context, String success) {

	}

	@Override
	public void trackFindAmount(Context context, String eventAction, String eventCategory, Long eventValue) {
		EventBuilder.sendEvent(context,"serverError",eventAction,eventCategory,eventValue);
	}

	@Override
	public void trackReveal(Context context, String event) {

	}

	@Override
	public void trackRefreshOne(Context context, String fastPayment) {

	}

	@Override
	public void trackPairK(Context context, final String host,final String addFav) {
		EventBuilder.build(context, "Deeplink", "Open", addFav,  null).send();
	}

	@Override
	public void trackEnd(Context context) {
		EventBuilder.sendEvent(context,"Offer ident","User is agreed to identification","User sent ident data",null);
	}

	@Override
	public void trackPairL(Context context, String fastPayment, String add) {
		EventBuilder.build(context, add, "pop-up touchid",  null, null).send();
	}

	@Override
	public void trackBoolTriple(Context context, boolean isOld, String trackingPassword, String resultIsNotChecked, String password) {
		EventBuilder.sendEvent(context,"Change pin","Pin's is not equals","",null);
	}

	@Override
	public void trackBoolPair(Context context, boolean saveCart, String add) {
		// The saveCart flag is forwarded as the toggle state for the "Save card" checkbox.
		EventBuilder.sendToggle(context,"checkbox","Save card",saveCart);
	}

	@Override
	public void trackMarker(Context context, String permissionDenied) {

	}

	@Override
	public void trackNote(Context context, String pinIsNotSet) {

	}

	@Override
	public void trackPairN(Context context, String badGeolocationPermission, String notEnoughMoney) {

	}

	@Override
	public void trackFlagsN(Context context, String mobileConnection, boolean selectBeelineFromContacts, boolean isRegistered) {

	}

	@Override
	public void trackPairFlag(Context context, String clickOnError, String eventAction, boolean isOld) {

	}

	@Override
	public void trackFlagP(Context context, String action, boolean active) {
		EventBuilder.sendAuthentication(context, "Input SMS code", action);

	}

	@Override
	public void trackAccountEvent(Context context, Account account, String from, String to, String amount) {
		// The three strings fill the category, action and label positions in order, and no value
		// is set.
		EventBuilder.sendEvent(context,from,to,amount,null);
	}

	@Override
	public void trackPairAmount(Context context, String app, String pin_ob, Long fail_count) {
		// fail_count is passed as the event value and may be null.
		EventBuilder.sendEvent(context,"userError",app,pin_ob,fail_count);
	}

	@Override
	public void trackLongQ(Context context, String sendSmsNotifications, long duration) {
		// The duration is sent twice, as text in the label and as the boxed event value, so 1200
		// ms gives label "1200" and value 1200.
		EventBuilder.sendEvent(context, "SMS notifications","Landing time",String.valueOf(duration),duration);
	}

	@Override
	public void trackRemoveRow(Context context,String lockance) {
		// Uses buildForScreen with a fixed screen name, so the context argument is not passed on.
		EventBuilder.buildForScreen("История","Click", "button","Фильтр",  null).send();
	}

	@Override
	public void trackFlagsR(Context context, String mLockance, boolean smsEnabled, boolean phoneValid) {
		// smsEnabled picks the action ("enabled" or "disabled") and phoneValid picks the label
		// ("payed" or "unpayed").
		EventBuilder.sendEvent(context, "SMS notifications",smsEnabled?"enabled":"disabled",phoneValid?"payed":"unpayed",null);

	}

	@Override
	public void trackPairS(Context context, String status, String cause, boolean clickOnError) {
		// clickOnError selects the "after pay" label; otherwise an empty label is sent.
		EventBuilder.sendEvent(context,"Card","Card added",clickOnError?"after pay":"",null);
	}

	@Override
	public void trackStop(Context context) {
		EventBuilder.sendEvent(context,"Auth/reg","Enter phone","",null);
	}

	@Override
	public void trackPairT(Context context, String lockance, String changed) {

	}

	@Override
	public void trackSkip(Context context, String eventAction) {
		EventBuilder.build(context, "Password reset", "SMS received, password was reset", "",  null).send();
	}

	@Override
	public void trackFlagU(Context context, String errorCode, boolean pinIsSet) {
		// pinIsSet chooses between "correct" and "incorrect" as the action, and the label is
		// empty.
		EventBuilder.sendEvent(context,"Locked, input pin",pinIsSet?"correct":"incorrect","",null);
	}

	@Override
	public void trackSwipeU(Context context, String fastPayment) {
		EventBuilder.build(context, "Click", "button", "Повторить платеж",  null).send();
	}

	@Override
	public void trackShow(Context context, String oldPin) {
		EventBuilder.sendEvent(context,	"Главный экран",	"Список счетов",	"Нажатие",	null);
	}

	@Override
	public void trackFlagsV(Context context, String activityClassName, boolean isOld, boolean isResultChecked) {
		// isResultChecked chooses the label; isOld and the class name are not read.
		EventBuilder.sendEvent(context,"Change pin","Input pin",isResultChecked?"Change old pin to new pin":"",null);
	}

	@Override
	public void trackShowOne(Context context, String fastPayment) {
		EventBuilder.sendClick(context,"Button","Skip");
	}

	@Override
	public void trackHide(Context context, String status) {
		EventBuilder.build(context, "Сотовая связь", "Кнопка", "Выбрать оператора",  null).send();
	}

	@Override
	public void trackOpenW(Context context,String oSMSError) {
		EventBuilder.build(context, "Click", "Link", "Помощь", null).send();
	}

	@Override
	public void trackCloseW(Context context,String badGeolocationPermission) {
		// The caller's string becomes the label of the fixed "sms_request_omitted" event.
		EventBuilder.build(context, "Auth/Reg", "sms_request_omitted", badGeolocationPermission,null).send();
	}

	@Override
	public void trackPress(Context context, String oreference_password) {
		EventBuilder.build(context, "Authentication", "email code",null,null).send();
	}

	@Override
	public void trackDismissAll(Context context) {
		EventBuilder.build(context, "Auth/Reg", "Ввод телефона",  null, null).send();
	}

	@Override
	public void trackPressOne(Context context, String detail) {
		EventBuilder.build(context, "Сотовая связь", "Выбор", "Ручной ввод",  null).send();
	}

	@Override
	public void trackFocusOne(Context context, String number) {
		EventBuilder.sendEvent(context, "user_action",	"choice_pressed", number,null);
	}

	@Override
	public void trackQuadY(Context context, String appMetricaStartEvent, String payStateResultId, String paymentId, Long payState) {
		// A direct pass-through: all four caller values fill the build positions in the order
		// received.
		EventBuilder.build(context, appMetricaStartEvent, payStateResultId, paymentId, payState).send();
	}

	@Override
	public void trackView(Context context, String action) {
		// The caller's action fills the second position, between two fixed strings.
		EventBuilder.build(context, "Input number", action, "Номер телефона",  null).send();
	}

	@Override
	public void trackCheck(Context context, String fastPayment) {

	}

	@Override
	public void trackCheckOne(Context context, String fastPayment) {
		EventBuilder.build(context, "Click", "button", "Повторить",  null).send();
	}

}
