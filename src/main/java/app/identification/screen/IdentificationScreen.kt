/*
 * Contract for objects that build the identification-ways screen data.
 */
package app.identification.screen

import identification.ways.IdentificationWaysDto

interface IdentificationScreen {
    fun getData(): IdentificationWaysDto
}
