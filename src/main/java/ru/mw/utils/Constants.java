/*
 * Declares an empty final class with no fields or methods.
 */
package ru.mw.utils;

public final class Constants {
}
