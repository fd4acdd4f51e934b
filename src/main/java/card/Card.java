/*
 * Immutable card record: the reference id, masked number, expiry text and CardState are set once
 * in the constructor and only read afterwards.
 */
package card;

public final class Card {

    private final String referenceId;
    private final String maskedPan;
    private final String expiryDate;
    private final CardState state;

    /**
     * No argument is checked, so any field may be null, and the expiry is kept as plain text.
     */
    public Card(String referenceId, String maskedPan, String expiryDate, CardState state) {
        this.referenceId = referenceId;
        this.maskedPan = maskedPan;
        this.expiryDate = expiryDate;
        this.state = state;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public String getMaskedPan() {
        return maskedPan;
    }

    public String getReferenceId() {
        return referenceId;
    }

    public CardState getState() {
        return state;
    }

    /**
     * Labels carry an m prefix that the field names lack, and the output includes the masked
     * number and expiry.
     */
    @Override
    public String toString() {
        return "Card{" +
                "mReferenceId='" + referenceId + '\'' +
                ", mMaskedPan='" + maskedPan + '\'' +
                ", mExpiryDate='" + expiryDate + '\'' +
                ", mState=" + state +
                '}';
    }
}
