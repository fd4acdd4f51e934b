package ru.mw.qiwiwallet.networking.network.api;

/**
 * Внутренний интерфейс для имплементации всех реализации протоколов
 */
public interface Protocol {
    /**
     * Full endpoint address that the executor opens a stream to for this request.
     */
    public String getUrl();
}
