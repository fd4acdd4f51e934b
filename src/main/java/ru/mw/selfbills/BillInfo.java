/*
 * Holds the data of one bill, which BillRequest turns into a URL and a form body. A new instance
 * already has a random eight-digit id, a lifetime in the future and a default comment; the other
 * fields start null and are filled through the setters.
 */
package ru.mw.selfbills;

import android.text.format.DateFormat;

import java.security.SecureRandom;
import java.util.Date;
import java.util.Random;

import ru.mw.moneyutils.Money2;

public class BillInfo {

    private String billId;
    private String comment;
    private Date lifetime;
    private Money2 amount;
    private Long providerId;
    private String account;
    private String projectName;

    private String phone;

    public BillInfo() {
        StringBuilder id = new StringBuilder();
        Random random = new SecureRandom();
        // Each of the eight characters is '0' plus a random value from 0 to 9, so the id is always
        // eight decimal digits, leading zeros included, e.g. "04718253".
        for (int i = 0; i < 8; i++) id.append((char)('0' + random.nextInt(10)));
        this.billId = id.toString();
        // 10,000,000,000 ms ahead, which is about 115.7 days after creation.
        this.lifetime = new Date(System.currentTimeMillis() + (10000000000L));
        comment = "hackathon test";

    }

    public String getAccount() {
        return account;
    }

    public String getBillId() {
        return billId;
    }

    public String getComment() {
        return comment;
    }

    public String getLifetime() {
        // Colons become %3A because BillRequest puts this value into the form body without further
        // encoding, e.g. 14:05:09 becomes 14%3A05%3A09.
        return DateFormat.format("yyyy-MM-ddTHH:mm:ss", lifetime).toString().replace(":", "%3A");
    }

    public Money2 getAmount() {
        return amount;
    }


    public Long getProviderId() {
        return providerId;
    }
    public String getPhone() {
        return phone;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setLifetime(Date lifetime) {
        this.lifetime = lifetime;
    }

    public void setAmount(Money2 money) {
       this.amount = money;
    }

    public void setProviderId(Long providerId) {
        this.providerId = providerId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }
}
