/*
 * Wraps a LimitInfoContainerDto in a UserInputEvent so limits travel as user input.
 */
package ru.mw.sinaprender.hack.favorites.events

import ru.mw.jalvanex.limitWarning.dto.LimitInfoContainerDto
import ru.mw.sinaprender.model.events.userinput.UserInputEvent

class LimitsEvent(val limits: LimitInfoContainerDto) : UserInputEvent()
