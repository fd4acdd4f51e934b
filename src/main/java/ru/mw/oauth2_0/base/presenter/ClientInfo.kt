/*
 * Title and subtitle; any state holding one sets the presenter's received flag.
 */
package ru.mw.oauth2_0.base.presenter

data class ClientInfo(val title: String, val subTitle: String)
