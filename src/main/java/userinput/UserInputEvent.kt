/*
 * Subclass sharing its parent's simple name, hence the fully qualified supertype.
 */
package userinput

class UserInputEvent : ru.mw.sinaprender.model.events.userinput.UserInputEvent()
