/*
 * Declares an activity that only inherits LockerActivity's behaviour under a separate class.
 */
package ru.mw

class LockerInSameTaskActivity : LockerActivity()
