/*
 * Request code checked in onActivityResult, and the value passed to startSmsUserConsent.
 */
package ru.mw.mobileservices.services.smsreceiver

const val REQUEST_CODE_CONSENT = 2
const val CLIENT_NAME = "AcmePay"
