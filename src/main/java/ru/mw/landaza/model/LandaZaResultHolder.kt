package ru.mw.landaza.model

import app.torsanex.LandaZaEnrollmentResult

/**
 * Temporary store for LandaZa result processing.
 */
interface LandaZaResultHolder {

    /**
     * Null means no result is held.
     */
    var result: LandaZaEnrollmentResult?
}
