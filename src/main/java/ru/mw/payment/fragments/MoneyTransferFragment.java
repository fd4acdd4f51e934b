/*
 * Money-transfer payment screen that adds nothing to DefaultPaymentFragment.
 */
package ru.mw.payment.fragments;

public class MoneyTransferFragment extends DefaultPaymentFragment {
}
