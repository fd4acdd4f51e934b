/*
 * Contract for an object that exposes, accepts and resets a query, and names itself for analytics.
 */
package ru.mw.history.model.filter.item.base;

public interface Querable<T> {
    T getQuery();

    void setQuery(T query);

    String getAnalyticId();

    void reset();
}
