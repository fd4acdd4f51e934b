/*
 * Marker type shared by every row model of the history details list.
 */
package ru.mw.history.adapter.details.historyDetailsItems;

public interface DetailsItem {
}
