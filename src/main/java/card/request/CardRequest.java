/*
 * Immutable request carrying a card reference id, fixed at construction.
 */
package card.request;

import app.landaza.KeepForObfuscation;

@KeepForObfuscation
public class CardRequest {


    /**
     * Card reference identifier.
     */
    private final String referenceId;

    public CardRequest(String referenceId) {
        this.referenceId = referenceId;
    }

    public String getReferenceId() {
        return referenceId;
    }

    @Override
    public String toString() {
        // For an id x this prints CardRequest{mReferenceId='x'}.
        return "CardRequest{"
                + "mReferenceId='" + referenceId + '\''
                + '}';
    }
    
}
