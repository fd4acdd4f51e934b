/*
 * Pairs the nullable to and from account strings; equality compares both.
 */
package ru.mw.exchange.presenter

data class SourceAndCurrency(val toAccount: String?, val fromAccount: String?)
