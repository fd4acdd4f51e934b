/*
 * Lists the two identification providers, named like the bank aliases of the DTOs.
 */
package ru.mw.identification.model;

public enum IdentificationProvider {
    QIWI,
    AKB
}
