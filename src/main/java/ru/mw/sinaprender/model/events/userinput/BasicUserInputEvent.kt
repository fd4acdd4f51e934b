package ru.mw.sinaprender.model.events.userinput

/**
 * Просто событие редактирования, не несущее дополнительную информацию
 */
class BasicUserInputEvent : UserInputEvent()
