package ru.mw.objects;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import ru.mw.CipherParams;
import android.util.Base64;
import android.util.Base64InputStream;

/**
 * {@link CipherInputStream}, расшифровывающий входящие данные
 */
public class DecryptInputStream extends CipherInputStream {
    /**
     * The four bytes that mark an encrypted Base64 body.
     */
    public static final String CRYPTO_RESPONSE_HEADER = "B64\n";

    /**
     * Создаёт стрим с заданным шифратором
     *
     * @param inputStream входящий стрим
     * @param c           шифратор
     */
    public DecryptInputStream(InputStream inputStream, Cipher c) {
        super(inputStream, c);
    }

    protected DecryptInputStream(InputStream inputStream) {
        super(inputStream);
    }

    /**
     * Оборачивает поток в {@link Base64InputStream}, если он начинается с {@link #CRYPTO_RESPONSE_HEADER}
     *
     * @param is входящий поток
     * @return поток для чтения данных
     */
    private static InputStream getAppropriateStream(InputStream is) throws IOException {
        // Buffering allows mark and reset, so the header can be put back when it is absent.
        BufferedInputStream bufferedInputStream = new BufferedInputStream(is);
        byte[] cryptoRequestHeader = new byte[4];
        bufferedInputStream.mark(4);
        // Reads until four bytes arrive or the stream ends. A shorter stream does not match, and
        // is treated as plain.
        int total = 0;
        int n;
        while (total < 4 && (n = bufferedInputStream.read(cryptoRequestHeader, total, 4 - total)) != -1) {
            total += n;
        }
        if (Arrays.equals(CRYPTO_RESPONSE_HEADER.getBytes(), cryptoRequestHeader)) {
            is = new Base64InputStream(bufferedInputStream, Base64.DEFAULT);
        } else {
            // Without a header, the four bytes read are returned to the stream.
            bufferedInputStream.reset();
            is = bufferedInputStream;
        }
        return is;
    }

    /**
     * Фабрика, конструирующая стрим
     *
     * @param inputStream входящий стрим
     * @param edsKey      ключ для расшифровки
     * @return готовый стрим
     * @throws IOException
     * @throws InvalidAlgorithmParameterException
     * @throws InvalidKeyException
     * @throws NoSuchAlgorithmException
     * @throws NoSuchPaddingException
     */
    public static InputStream getInstance(InputStream inputStream, byte[] edsKey) throws IOException, InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
        InputStream is = getAppropriateStream(inputStream);
        // Only a stream that had the header gets an AES cipher. Otherwise the stream is built with
        // the single-argument CipherInputStream constructor.
        return isBase64Stream(is) ? new DecryptInputStream(is, getCipher(edsKey)) : new DecryptInputStream(is);
    }

    private static boolean isBase64Stream(InputStream is) {
        return is instanceof Base64InputStream;
    }

    protected static Cipher getCipher(byte[] edsKey) throws InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
        SecretKeySpec skeySpec = new SecretKeySpec(edsKey, "AES");
        // Called before getIv so the IV is ready. The same IV from CipherParams is used for every
        // stream.
        CipherParams.initialize();
        byte[] iv = CipherParams.getIv();
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(iv));
        return cipher;
    }
}
