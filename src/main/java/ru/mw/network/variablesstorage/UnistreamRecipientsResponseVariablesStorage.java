/*
 * Collects the parsed reply to a Unistream recipients request. addRecipient turns each recipient
 * row into a UnistreamRecepient and appends it to an in-memory list. The setRem* and amount
 * setters fill single fields that the getters later read. setRemFirstName stores into number,
 * setRemLastName into title and setRemPatronymic into code, so getNumber, getTitle and getCode
 * return those values.
 */
package ru.mw.network.variablesstorage;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;

import ru.mw.moneyutils.Money;
import ru.mw.objects.UnistreamRecepient;
import ru.mw.qiwiwallet.networking.network.api.xml.UnistreamRecipientsRequest;

public class UnistreamRecipientsResponseVariablesStorage implements UnistreamRecipientsRequest.UnistreamRecipientsResponseVariables {
    private String recipientId;
    private String number;
    private String code;
    private String title;
    private Money money;

    private ArrayList<UnistreamRecepient> recipients = new ArrayList<UnistreamRecepient>();

    /**
     * Does nothing, so the recipient list keeps growing across every response parsed into the same
     * instance.
     */
    @Override
    public void deleteStaleRows() {
    }

    @Override
    public void addRecipient(Long id, String name, String secondName, String thirdName, String key) {
        UnistreamRecepient recipient = new UnistreamRecepient();
        // id must be non-null, because calling toString on a null Long throws
        // NullPointerException.
        recipient.setId(id.toString());
        recipient.setName(name);
        recipient.setSecondName(secondName);
        recipient.setThirdName(thirdName);
        recipient.setKey(key);
        this.recipients.add(recipient);
    }

    public String getNumber() {
        return this.number;
    }

    public String getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    public ArrayList<UnistreamRecepient> getRecipients() {
        return this.recipients;
    }


    public Money getMoney() {
        return this.money;
    }

    /**
     * setCourse and setAmount write the same money field, so whichever runs last wins, and
     * setCourse always tags the value as rubles.
     */
    @Override
    public void setCourse(BigDecimal bigDecimal) {
        this.money = new Money(Currency.getInstance("RUB"), bigDecimal);
    }

    @Override
    public void setAmount(Money money) {
        this.money = money;
    }

    @Override
    public void setRemId(Long value) {
        recipientId = value.toString();
    }

    @Override
    public void setRemFirstName(String value) {
        number = value;
    }

    @Override
    public void setRemLastName(String value) {
        title = value;
    }

    @Override
    public void setRemPatronymic(String value) {
        code = value;
    }
}
