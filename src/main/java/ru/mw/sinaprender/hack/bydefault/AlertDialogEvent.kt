/*
 * View event that carries an AlertDialogData builder object to the view.
 */
package ru.mw.sinaprender.hack.bydefault

import alert.dialog.AlertDialogData
import viewevents.ViewEvent

class AlertDialogEvent(
    val alertDialogBuilder: AlertDialogData
) : ViewEvent()
