package events

/*
 * The events of the identification-request screens, written from their users: the confirmation
 * fragments and presenters (ru.mw.identification.idrequest.confirmation), its countdown timer and
 * the request model (IdRequestModel). Each is matched by its class.
 */

/** A confirmation value entered by the user: type "passport" or "sms". */
class ConfirmationRequest(val type: String, val value: String)

class PassportClickEvent
class SmsCodeClickEvent
class FillPassportEvent
class FillSmsCodeEvent
class OpenPassportPageEvent
class OpenSmsPageEvent
class ResendSmsEvent
class ReloadEvent
class BackEvent
class FinishEvent
class ShowSmsStepEvent
class ShowSmsLinkEvent
class AwaitingSmsPassportEvent
class SuccessResult
class FailedResult

/** Sent by the countdown timer with the seconds left, as text. */
class ErrorEvent(val message: String)

class SubmitPhoneEvent(val phone: String)
class SubmitCodeEvent(val code: String)
