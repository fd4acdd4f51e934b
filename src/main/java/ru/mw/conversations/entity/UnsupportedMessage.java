package ru.mw.conversations.entity;

/**
 * В тех случаях когда с сервра метод истории чата выдает не распозновваемы тип сообщения
 */
public class UnsupportedMessage extends TextMessage {

    /**
     * Ignores the received text and always returns the fixed notice.
     */
    @Override
    public String getText() {
        return "Этот тип сообщений не поддерживается в текущей вверсии приложения";
    }

    @Override
    protected UnsupportedMessage createEmpty() {
        return new UnsupportedMessage();
    }
}
