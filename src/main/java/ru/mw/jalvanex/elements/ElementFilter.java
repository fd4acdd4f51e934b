/*
 * Single-method test that decides, per Element, whether it passes a filter.
 */
package ru.mw.jalvanex.elements;

public interface ElementFilter {
    boolean filter(Element element);
}
