/*
 * Holds the display state for one identification level, built either from an IdentificationStatus
 * reply or from an IdentificationPerson. From that state it derives the limit-type key that
 * IdentificationMap files it under, a region code from its source, a label and a choice of phone.
 * IdentificationMap changes the pendingChange flag and the attached person in place, and callers
 * set the presenters.
 */
package app.identification.showcase;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import ru.mw.identification.api.status.pojo.Feature;
import ru.mw.identification.api.status.pojo.IdentificationStatus;
import ru.mw.identification.api.status.pojo.LimitInfo;
import ru.mw.identification.model.IdentificationPerson;
import ru.mw.identificationshowcase.presenter.ShowcaseItem;
import ru.mw.utils.Utils;

public class IdentificationStatusModel {
    private IdentificationPerson identification = null;
    private String source = null;
    public String identificationType = null;
    public String identificationStatus = null;
    public List<String> phoneNumbers = null;
    public String verificationMethod = null;
    public Boolean limited = null;
    /**
     * Starts false rather than null, so both pending getters return a non-null Boolean until null
     * is set explicitly.
     */
    public Boolean pendingChange = false;
    public List<IdentificationLimit> identificationItems = null;
    private List<LimitInfo> documents = null;
    public ShowcaseItem presenter;
    public ShowcaseItem limitPresenter;

    /**
     * Maps the reply's title to identificationStatus, description to phoneNumbers, expiredPassport
     * to limited and warning to verificationMethod. Source and the person stay null until set. A
     * null feature list makes the loop throw NullPointerException.
     */
    public IdentificationStatusModel(IdentificationStatus item) {
        super();
        this.identificationType = item.getType();
        this.identificationStatus = item.getTitle();
        this.phoneNumbers = item.getDescription();
        this.limited = item.getExpiredPassport();
        this.verificationMethod = item.getWarning();
        this.documents = item.getLimits();
        identificationItems = new ArrayList<>();
        for (Feature limit : item.getFeatures()) {
            identificationItems.add(new IdentificationLimit(limit));
        }
    }

    /**
     * An "UNKNOWN" type is stored as "ANONYMOUS". Phones, features, documents and status text stay
     * null, so getFirstPhone and getPrimaryPhone throw on a model built this way.
     */
    public IdentificationStatusModel(IdentificationPerson identification) {
        super();
        identificationType = "UNKNOWN".equals(identification.getIdentificationType()) ?
                "ANONYMOUS" : identification.getIdentificationType();
        limited = identification.isPassportExpired();
        this.identification = identification;
    }

    public boolean isAkb() {
        return "AKB".equals(getSource());
    }

    public boolean isQiwi() {
        return "QIWI".equals(getSource());
    }

    /**
     * One known source maps to "RU" and the other to "KZ". Any other non-null source is returned
     * unchanged, and a null source gives "UNKNOWN".
     */
    public String getRegion() {
        if (isQiwi()) {
            return "RU";
        } else   if (isAkb()) {
            return "KZ";
        } else if (getSource() != null)  {
            return getSource();
        }
        return "UNKNOWN";
    }

    public String getFirstPhone() {
        return phoneNumbers.get(0);
    }

    public String getIdentificationClass() {
        return identificationStatus;
    }

    public String getIdentificationType() {
        return identificationType;
    }

    /**
     * Null when the type is empty or limited is unknown; otherwise the text comes from
     * Utils.formatExpired.
     */
    public String getLabel() {
        if(!TextUtils.isEmpty(identificationType) && limited != null){
            return Utils.formatExpired(identificationType, limited);
        }
        return null;
    }

    /**
     * Prefers the second number when there is more than one: [a, b, c] gives b and [a] gives a. An
     * empty list throws.
     */
    public String getPrimaryPhone() {
        return phoneNumbers.size() > 1 ? phoneNumbers.get(1) : phoneNumbers.get(0);
    }

    /**
     * When limited is true, FULL becomes FULL_LIMITED, VERIFIED becomes VERIFIED_LIMITED, SIMPLE
     * stays SIMPLE and any other type gives null. When limited is false or null, the type is
     * returned as is. A null type with limited true throws in the switch.
     */
    public String getLimitType() {
        String limit = identificationType;
        if (limited != null && limited) {
            switch (identificationType) {
                case "FULL":
                    limit = "FULL_LIMITED";
                    break;
                case "VERIFIED":
                    limit = "VERIFIED_LIMITED";
                    break;
                case "SIMPLE":
                    limit = identificationType;
                    break;
                default:
                    limit = null;
                    break;
            }
        }
        return limit;
    }

    public String getVerificationMethod() {
        return verificationMethod != null ? verificationMethod : null;
    }

    public Boolean isFull() {
        return "FULL".equals(identificationType);
    }

    public String getSource() {
        return source;
    }

    public Boolean getPendingState() {
        return pendingChange;
    }

    public List<String> getPhoneNumbers() {
        return phoneNumbers;
    }

    public Boolean getPendingChange() {
        return pendingChange;
    }

    /**
     * Returns this so the call can feed straight into a put, as IdentificationMap does.
     */
    public IdentificationStatusModel withPendingChange(Boolean pendingChange) {
        this.pendingChange = pendingChange;
        return this;
    }

    /**
     * An unknown limited value counts as not limited.
     */
    public Boolean isLimited(){
        return limited == null ? false : limited;
    }

    public List<IdentificationLimit> getIdentificationItems() {
        return identificationItems;
    }

    public List<LimitInfo> getDocuments() {
        return documents;
    }

    public IdentificationPerson getIdentification() {
        return identification;
    }

    public void setIdentification(IdentificationPerson identification) {
        this.identification = identification;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public ShowcaseItem getPresenter() {
        return presenter;
    }

    public void setPresenter(ShowcaseItem presenter) {
        this.presenter = presenter;
    }

    public ShowcaseItem getLimitPresenter() {
        return limitPresenter;
    }

    public void setLimitPresenter(ShowcaseItem limitPresenter) {
        this.limitPresenter = limitPresenter;
    }

    public void setIdentificationItems(List<IdentificationLimit> identificationItems) {
        this.identificationItems = identificationItems;
    }
}
