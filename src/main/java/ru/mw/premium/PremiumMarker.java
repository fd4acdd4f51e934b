package ru.mw.premium;

/**
 * Interface with no methods; implementing it only tags a type.
 */
public interface PremiumMarker {

}
