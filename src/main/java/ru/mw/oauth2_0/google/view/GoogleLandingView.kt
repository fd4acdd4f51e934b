/*
 * A marker type for the Google landing screen that adds nothing to BindingEvents.
 */
package ru.mw.oauth2_0.google.view

import ru.mw.oauth2_0.base.view.BindingEvents

interface GoogleLandingView : BindingEvents
