/*
 * Declares an empty public class with no fields or methods.
 */
package ru.mw.database;

public class PlaceholderContract {
}
