/*
 * Holds one enrollment result in memory, null until a caller sets it.
 */
package ru.mw.landaza.model

import app.torsanex.LandaZaEnrollmentResult

class LandaZaResultStore : LandaZaResultHolder {

    override var result: LandaZaEnrollmentResult? = null
}
