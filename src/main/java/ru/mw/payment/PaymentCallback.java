package ru.mw.payment;

/**
 * Receives the outcome of a payment: an error, a text message, or completion.
 */
public interface PaymentCallback
{
    void onError(Throwable throwable);
    void onMessage(String txtMessage);
    void onComplete();
}
