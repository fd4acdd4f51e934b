/*
 * Models one chat message for JSON exchange and list display, with Jackson picking the concrete
 * subclass from the "type" property. Each instance gets an internalId at construction from a
 * counter shared by all messages. The outgoing flag is derived lazily from direction, and setDate
 * sets date and its display string together. clone, equals and hashCode cover the same base
 * fields, and subclasses extend them and supply createEmpty so that clone can build their own
 * type.
 */
package ru.mw.conversations.entity;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.io.Serializable;
import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Date;

import ru.mw.utils.Utils;

/**
 * Входящее/исходящее сообщение
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSubTypes({
        // A type of "text" maps to TextMessage, and any other or missing type falls to
        // UnsupportedMessage through defaultImpl.
        @JsonSubTypes.Type(value = TextMessage.class, name = "text")
})
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "type", defaultImpl = UnsupportedMessage.class)
public abstract class Message2<T extends Message2> implements Serializable {

    public static final String DIRECTION_OUT = "out";

    public static final String DIRECTION_IN = "in";

    // Counter for internalId, seeded with the clock at class load and changed only by nextId; if
    // it starts at N, the first message gets N+1 and the next gets N+2.
    private static long lastId = System.currentTimeMillis();
    @JsonIgnore
    protected Boolean outgoing;
    @JsonProperty("direction")
    protected String direction;
    @JsonProperty("clientMessageId") // Id которое присылает сам клиент при отправке сообщения
    protected String clientMessageId;
    @JsonProperty("date")
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZZ", shape = JsonFormat.Shape.STRING)
    protected Date date;
    // Starts at -1 until setSequence is called, and is neither read from nor written to JSON.
    @JsonIgnore
    protected long sequence = -1;
    // Defaults to true and has no setter, so only JSON input can turn it off.
    @JsonProperty("visible")
    private boolean visible = true;
    @JsonProperty("id")
    protected String id = null;
    // Every constructed message, including one built by Jackson, gets a fresh value here; clone
    // then overwrites it with the source's value.
    @JsonIgnore
    protected String internalId = Long.toString(nextId()); // для hashCode // Id посылка которое генерирует клиент
    @JsonIgnore
    protected String formattedDate = "";

    // Builds "<day> <month name> <hour>:<minute>" in the default time zone and locale, with hour
    // and minute passed through Utils.toTwoDigitString and the day left unpadded; the date must be
    // non-null because Calendar.setTime reads it.
    protected static String formatDate(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal.get(Calendar.DATE) + " " + new DateFormatSymbols().getMonths()[cal.get(Calendar.MONTH)] + " " + Utils.toTwoDigitString(cal.get(Calendar.HOUR_OF_DAY)) + ":" + Utils.toTwoDigitString(cal.get(Calendar.MINUTE));
    }

    @Override
    public T clone() {
        // The copy gets every base field, so it equals the original and shares its internalId,
        // message id and diff id.
        @SuppressWarnings("unchecked")
        T clone = createEmpty();
        clone.id = id;
        clone.direction = direction;
        clone.internalId = internalId;
        clone.date = date;
        clone.sequence = sequence;
        clone.formattedDate = formattedDate;
        clone.outgoing = outgoing;
        clone.clientMessageId = clientMessageId;
        ((Message2) clone).visible = visible;
        return clone;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Requires an exact class match, so a TextMessage never equals an UnsupportedMessage even
        // when all fields match.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Message2 message = (Message2) o;

        if (sequence != message.sequence) {
            return false;
        }
        if (visible != message.visible) {
            return false;
        }
        if (outgoing != null ? !outgoing.equals(message.outgoing) : message.outgoing != null) {
            return false;
        }
        if (id != null ? !id.equals(message.id) : message.id != null) {
            return false;
        }
        if (direction != null ? !direction.equals(message.direction) : message.direction != null) {
            return false;
        }
        if (clientMessageId != null ? !clientMessageId.equals(message.clientMessageId) : message.clientMessageId != null) {
            return false;
        }
        // Because internalId takes part, two separately built messages with the same server id
        // stay unequal unless their internalIds are set alike.
        if (internalId != null ? !internalId.equals(message.internalId) : message.internalId != null) {
            return false;
        }
        if (date != null ? !date.equals(message.date) : message.date != null) {
            return false;
        }
        return formattedDate != null ? formattedDate.equals(message.formattedDate) : message.formattedDate == null;
    }

    @Override
    public int hashCode() {
        // Folds the long sequence into an int by XORing its high and low halves, then mixes in the
        // other fields with factor 31 in the order that equals checks them.
        int result = (int) (sequence ^ (sequence >>> 32));
        result = 31 * result + (visible ? 1 : 0);
        result = 31 * result + (outgoing != null ? outgoing.hashCode() : 0);
        result = 31 * result + (id != null ? id.hashCode() : 0);
        result = 31 * result + (direction != null ? direction.hashCode() : 0);
        result = 31 * result + (clientMessageId != null ? clientMessageId.hashCode() : 0);
        result = 31 * result + (internalId != null ? internalId.hashCode() : 0);
        result = 31 * result + (date != null ? date.hashCode() : 0);
        result = 31 * result + (formattedDate != null ? formattedDate.hashCode() : 0);
        return result;
    }

    public boolean isOutgoing() {
        // The first call stores the result, so later setDirection calls no longer change it, and
        // the stored value then counts in equals and hashCode.
        if (outgoing == null) {
            outgoing = DIRECTION_OUT.equals(direction);
        }
        return outgoing;
    }

    public Message2 setDate(Date date) {
        this.date = date;
        // Assigning date without this line would leave the old formatted string in place.
        formattedDate = formatDate(date);
        return this;
    }

    private static synchronized long nextId() {
        return ++lastId;
    }

    public Date getDate() {
        return date;
    }

    public String getFormattedDate() {
        return formattedDate;
    }

    public String getDirection() {
        return direction;
    }

    public String getId() {
        return id;
    }

    public String getMessageId() {
        // Uses the id sent by the client when present, and otherwise the locally generated
        // internalId.
        return clientMessageId == null ?
                internalId : clientMessageId;
    }

    /**
     * @return поле по которому определяется разница между двумя сообщениами
     */
    @JsonIgnore
    public String getDiffId() {
        return String.valueOf(internalId);
    }

    public long getSequence() {
        return sequence;
    }

    // Subclasses return a new, blank instance of their own type for clone to fill.
    protected abstract T createEmpty();

    public boolean isDateMissing() {
        return date == null;
    }

    public boolean isVisible() {
        return visible;
    }

    public Message2 setDirection(String direction) {
        this.direction = direction;
        return this;
    }

    public Message2 setId(String id) {
        this.id = id;
        return this;
    }

    public Message2 setInternalId(String internalId) {
        this.internalId = internalId;
        return this;
    }

    public Message2 setOutgoing(Boolean outgoing) {
        this.outgoing = outgoing;
        return this;
    }

    public void setSequence(long sequence) {
        this.sequence = sequence;
    }
}
