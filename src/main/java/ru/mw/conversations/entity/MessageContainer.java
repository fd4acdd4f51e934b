/*
 * Wraps one named list of messages, which is an ArrayList of Message2 carrying its own name.
 */
package ru.mw.conversations.entity;

import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * Контейнер для списка сообщений
 */
public class MessageContainer {

    private MessageList message;

    public MessageContainer(MessageList message) {
        this.message = message;
    }

    public MessageList getMessage() {
        return message;
    }

    public static class MessageList extends ArrayList<Message2> implements Serializable {

        private String name;

        public MessageList(@Nullable Collection<? extends Message2> collection, String name) {
            // A null collection becomes an empty list, so callers can pass missing data without a
            // null check.
            super(collection == null ? Collections.emptyList() : collection);
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
