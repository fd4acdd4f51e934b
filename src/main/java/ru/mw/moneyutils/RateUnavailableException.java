package ru.mw.moneyutils;

/**
 * Thrown by ExchangeRates.getRate when no rate is stored for the pair.
 */
public class RateUnavailableException extends RuntimeException {
}
