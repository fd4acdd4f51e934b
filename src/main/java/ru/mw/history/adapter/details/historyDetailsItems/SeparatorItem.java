/*
 * Row model with no data that marks a separator row.
 */
package ru.mw.history.adapter.details.historyDetailsItems;

public class SeparatorItem implements DetailsItem {
}
