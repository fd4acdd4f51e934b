package ru.mw;

import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

/**
 * The stored list of card references (the LandaZa data store's model), in the form protoc
 * generates for a lite message with one repeated field: repeated CardReference cards = 1.
 */
public interface CardListOrBuilder extends MessageLiteOrBuilder {
    List<CardReference> getCardsList();

    CardReference getCards(int index);

    int getCardsCount();
}
