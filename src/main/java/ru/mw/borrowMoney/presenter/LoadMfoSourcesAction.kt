/*
 * Parameterless action the presenter sends to start loading the provider list.
 */
package ru.mw.borrowMoney.presenter

import app.single.UnitSingleProvider

class LoadMfoSourcesAction : UnitSingleProvider()
