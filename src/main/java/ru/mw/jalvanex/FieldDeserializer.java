/*
 * A Jackson deserializer for PaymentField that returns null for any input, without reading from
 * the parser.
 */
package ru.mw.jalvanex;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;

import ru.mw.payment.PaymentField;

public class FieldDeserializer extends JsonDeserializer<PaymentField> {


    @Override
    public PaymentField deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException, JsonProcessingException {
        return null;
    }
}
