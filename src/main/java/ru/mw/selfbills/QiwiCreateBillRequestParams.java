/*
 * Holds the fields for one bill request. The bill id, expiry and comment are fixed when the object
 * is built, and the caller sets the phone, amount, provider name, provider id and account. The
 * request reads these values to build its URL and body.
 */
package ru.mw.selfbills;

import android.text.format.DateFormat;

import java.security.SecureRandom;
import java.util.Date;

import ru.mw.moneyutils.Money;

public class QiwiCreateBillRequestParams {
    private String phone;
    private Money amount;
    private Date expiryDate;
    private String prvName;
    private Long providerId;
    private String billId;
    private String account;
    private String comment;

    /**
     * The bill id is eight decimal digits from SecureRandom. Each nextInt(10) result is shifted by
     * '0', so 3 becomes '3'. There is no setter, so the id stays the same for the life of the
     * object.
     */
    public QiwiCreateBillRequestParams() {
        StringBuilder builder = new StringBuilder();
        SecureRandom random = new SecureRandom();
        for (int i = 0; i < 8; i++) {
            builder.append((char) (random.nextInt(10) + '0'));
        }
        billId = builder.toString();
        // 10000L makes the product a long, so there is no int overflow. The result is
        // 10,000,000,000 ms, about 115.7 days after construction.
        expiryDate = new Date(System.currentTimeMillis() + 10000L * 1000 * 1000);
        comment = "hackathon test";
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public Money getAmount() {
        return amount;
    }

    public void setAmount(Money amount) {
        this.amount = amount;
    }

    public String getFormattedExpiry() {
        // The colons are replaced with %3A so the value can go straight into the form body, for
        // example "12:30:00" becomes "12%3A30%3A00".
        return DateFormat.format("yyyy-MM-ddTHH:mm:ss", expiryDate).toString().replace(":", "%3A");
    }

    public String getPrvName() {
        return prvName;
    }

    public void setPrvName(String prvName) {
        this.prvName = prvName;
    }

    public Long getProviderId() {
        return providerId;
    }

    public void setProviderId(Long idNew) {
        this.providerId = idNew;
    }

    public String getBillId() {
        return billId;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getComment() {
        return comment;
    }
}
