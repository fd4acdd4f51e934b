/*
 * View type for the generic binding screen that adds nothing to BindingEvents.
 */
package ru.mw.oauth2_0.common.view

import ru.mw.oauth2_0.base.view.BindingEvents

interface CommonOAuth2View : BindingEvents
