/*
 * User input event carrying rating info to show in the form.
 */
package ru.mw.rating.paymentform

import ru.mw.sinaprender.model.events.userinput.UserInputEvent

class RatingInfoEvent(val info : UserRatingInfo) : UserInputEvent()
