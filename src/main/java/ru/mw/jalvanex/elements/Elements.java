/*
 * ArrayList of Element under its own concrete type, with no added behavior.
 */
package ru.mw.jalvanex.elements;

import java.util.ArrayList;

public class Elements extends ArrayList<Element> {
}
