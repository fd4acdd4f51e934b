/*
 * View event that carries a Throwable to the view's subscribers.
 */
package ru.mw.sinaprender.hack.bydefault

import viewevents.ViewEvent

class ErrorEvent(val throwable: Throwable) : ViewEvent()
