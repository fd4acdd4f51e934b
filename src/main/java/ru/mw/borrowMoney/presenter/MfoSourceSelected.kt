/*
 * Action carrying the tapped provider, whose link the presenter's effect opens.
 */
package ru.mw.borrowMoney.presenter

import app.single.ValueSingleProvider
import app.mfo.organizations.MfoOrganization

class MfoSourceSelected(val source: MfoOrganization) : ValueSingleProvider<MfoOrganization>(source)
