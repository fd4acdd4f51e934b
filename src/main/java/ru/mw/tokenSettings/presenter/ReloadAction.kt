/*
 * Action with no value that asks the presenter to load the client list again.
 */
package ru.mw.tokenSettings.presenter

import app.single.UnitSingleProvider

class ReloadAction : UnitSingleProvider()
