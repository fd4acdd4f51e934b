package user

/** The chat user storage under the name the messages repository uses. */
typealias UserStorage = storage.UserStorage
