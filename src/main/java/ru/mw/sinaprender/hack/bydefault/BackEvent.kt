/*
 * Marker view event with no data; its type alone is the signal.
 */
package ru.mw.sinaprender.hack.bydefault

import viewevents.ViewEvent

class BackEvent : ViewEvent()
