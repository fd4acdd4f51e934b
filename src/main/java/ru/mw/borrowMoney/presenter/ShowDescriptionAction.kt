package ru.mw.borrowMoney.presenter

import app.single.UnitSingleProvider

/**
 * Has no payload; the presenter reacts by showing the description modal.
 */
class ShowDescriptionAction : UnitSingleProvider()
