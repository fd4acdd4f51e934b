/*
 * Pairs the intent to start with the class it targets; either may be null.
 */
package ru.mw.deeplinkhandler

import android.content.Intent

class LaunchTarget(val startIntent: Intent?, val activityClazz: Class<*>?)
