/*
 * Plain-text chat message that adds a delivery state, the text and a cached hour:minute label to
 * the base message. Jackson builds it through the single-argument text constructor, while app code
 * can also set direction directly. clone copies the extra fields and fills in the time label.
 */
package ru.mw.conversations.entity;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Calendar;
import java.util.Date;

import ru.mw.utils.Utils;

public class TextMessage extends Message2<TextMessage> {

    /**
     * Delivery states; a new message starts as delivered unless setState is called.
     */
    public static final int STATE_PENDING = 0;
    public static final int STATE_SENT = 1;
    public static final int STATE_DELIVERED = 2;
    @JsonIgnore
    private int state = STATE_DELIVERED;
    @JsonIgnore
    private String hourAndMinutes = null;
    @JsonProperty("text")
    private String text;
    @JsonIgnore
    public TextMessage() {
    }

    /**
     * With a null date it uses the current time, since Calendar.getInstance already holds now and
     * the else branch leaves that unchanged.
     */
    @JsonIgnore
    private String formatTime(Date date) {
        Calendar instance = Calendar.getInstance();
        if (date != null) {
            instance.setTime(date);
        }else {
            instance.setTime(instance.getTime());
        }
        return Utils.toTwoDigitString(instance.get(Calendar.HOUR_OF_DAY)) + ":" + Utils.toTwoDigitString(instance.get(Calendar.MINUTE));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }

        // Adds state and text to the base comparison and leaves hourAndMinutes out, matching
        // hashCode.
        TextMessage message = (TextMessage) o;

        if (state != message.state) {
            return false;
        }
        return text != null ? text.equals(message.text) : message.text == null;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + state;
        result = 31 * result + (text != null ? text.hashCode() : 0);
        return result;
    }

    @Override
    public TextMessage clone() {
        TextMessage clone = super.clone();
        clone.text = text;
        // The cache is filled on the clone only, so the original's equals and hashCode stay the same.
        if (this.hourAndMinutes == null) {
            clone.hourAndMinutes = formatTime(getDate());
        } else {
            clone.hourAndMinutes = hourAndMinutes;
        }
        clone.state = state;
        return clone;
    }

    @JsonCreator
    public TextMessage(@JsonProperty("text") String text) {
        // Direction stays null here, and Jackson can fill it afterwards from the "direction"
        // property on the field.
        this(text, null);
    }

    @JsonIgnore
    public TextMessage(String text, String direction) {
        this.text = text;
        this.direction = direction;
    }

    /**
     * Stays null on a message until it is cloned, since clone is the only code that fills it.
     */
    @JsonIgnore
    public String getHourAndMinutes() {
        return hourAndMinutes;
    }

    @JsonIgnore
    public TextMessage setState(int state) {
        this.state = state;
        return this;
    }

    public int getState() {
        return state;
    }

    public String getText() {
        // Trims surrounding whitespace on every read without changing the stored text, which must
        // not be null.
        return text.trim();
    }

    @Override
    protected TextMessage createEmpty() {
        return new TextMessage();
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface TextMessageTag {
    }
}
