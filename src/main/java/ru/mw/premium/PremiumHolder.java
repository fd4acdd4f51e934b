/*
 * Empty class that declares no fields or methods, so instances carry no state.
 */
package ru.mw.premium;

public class PremiumHolder {

}
