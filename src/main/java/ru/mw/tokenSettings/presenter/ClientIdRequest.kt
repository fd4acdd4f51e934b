/*
 * Action sent to the presenter with the id of a client to disable.
 */
package ru.mw.tokenSettings.presenter

import app.single.ValueSingleProvider

class ClientIdRequest(val id: String) : ValueSingleProvider<String>(id)
