/*
 * Custom-scheme address shared by the deep-link intent and the WebView's result-URL check.
 */
package ru.mw.identification.esia.view

const val DEEP_LINK_URL = "walletapp://identification/esia"
