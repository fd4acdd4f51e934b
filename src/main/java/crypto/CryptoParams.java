package crypto;

/**
 * A cipher for short strings kept on the device (DeviceCipher): encrypt gives the stored form,
 * decrypt gives the text back, or null when it cannot.
 */
public interface CryptoParams {

    String encrypt(String strToEncrypt) throws Exception;

    String decrypt(String strToDecrypt);
}
