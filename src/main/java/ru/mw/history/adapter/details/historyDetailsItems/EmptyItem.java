/*
 * Row model with no data; its type alone selects the row.
 */
package ru.mw.history.adapter.details.historyDetailsItems;

public class EmptyItem implements DetailsItem {
}
