/*
 * Carries no data; IxmeLorModel reacts to a message of this type by fetching the banks again.
 */
package ru.mw.fragments.replenishment.model;

public class RefreshMessage {
}
