/*
 * Immutable request holding one encrypted card data string, set once in the constructor and read
 * through its getter.
 */
package card.request;

import app.landaza.KeepForObfuscation;

@KeepForObfuscation
public class AddCardRequest {


    /**
     * Encrypted card data.
     */
    private final String encryptedCardData;

    public AddCardRequest(String encryptedCardData) {
        this.encryptedCardData = encryptedCardData;
    }

    public String getEncryptedCardData() {
        return encryptedCardData;
    }

    @Override
    public String toString() {
        // The text includes the full encrypted value under the label mEncryptedCardData.
        return "AddCardRequest{"
                + "mEncryptedCardData='" + encryptedCardData + '\''
                + '}';
    }
    
}
