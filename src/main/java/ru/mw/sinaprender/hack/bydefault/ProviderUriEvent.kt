/*
 * View event with a provider id and URI parameters, which are empty by default.
 */
package ru.mw.sinaprender.hack.bydefault

import viewevents.ViewEvent

class ProviderUriEvent(
    val providerId: Int,
    val uriParameters: Map<String, String> = emptyMap()
) : ViewEvent()
