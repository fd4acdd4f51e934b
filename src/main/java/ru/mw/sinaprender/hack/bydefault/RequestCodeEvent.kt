/*
 * View event carrying an integer request code, which defaults to zero.
 */
package ru.mw.sinaprender.hack.bydefault

import viewevents.ViewEvent

class RequestCodeEvent(val requestCode: Int = 0) : ViewEvent()
