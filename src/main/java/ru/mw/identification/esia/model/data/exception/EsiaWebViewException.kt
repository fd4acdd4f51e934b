/*
 * Subtype of UnknownHostException, so handlers for that type also catch it.
 */
package ru.mw.identification.esia.model.data.exception

import java.net.UnknownHostException

class EsiaWebViewException : UnknownHostException()
