package ru.mw.hce.security.encryption;

import fr.devnied.bitlib.BytesUtils;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import ru.mw.hce.utils.HCEUtil;

public class HCECryptogramGenerator {

    public byte[] generateCryptogram(byte[] message, String KLK) {
        // left half of the 3DES key
        byte[] key = new byte[8];
        // right half of the 3DES key
        byte[] m_nextKey = new byte[8];
        byte[] m_lastBlock = new byte[8];
        try {
            HCEUtil.copyBytes(BytesUtils.fromString(KLK), (short) 0, key, (short) 0, (short) 8);
            HCEUtil.copyBytes(BytesUtils.fromString(KLK), (short) 8, m_nextKey, (short) 0, (short) 8);

            //######################### Padding #########################
            // zero-pad the data to a multiple of 8 bytes, with room for at least one extra byte

            int dataSize = message.length + 1;
            if (dataSize % 8 != 0)
                dataSize = dataSize + 8 - dataSize % 8;
            byte[] m_data = new byte[dataSize];

            System.arraycopy(message, 0, m_data, 0, message.length);

            //######################### Encryption #########################
            // T1 = DES(K, D1), then Ti = DES(K, Di xor Ti-1) for the remaining blocks

            SecretKeySpec k1 = new SecretKeySpec(key, "DES");
            SecretKeySpec k2 = new SecretKeySpec(m_nextKey, "DES");
            Cipher desCipher = Cipher.getInstance("DES/ECB/NoPadding");

            byte[] crypt = new byte[8];
            byte[] t1d;
            desCipher.init(Cipher.ENCRYPT_MODE, k1);
            t1d = desCipher.doFinal(m_data, 0, 8);
            for (int k = 1; k < (m_data.length / 8); k++) {
                System.arraycopy(m_data, 8 * k, crypt, 0, 8);
                t1d = HCEUtil.xorBytes(t1d, crypt);
                desCipher.init(Cipher.ENCRYPT_MODE, k1);
                t1d = desCipher.doFinal(t1d);
            }
            //######################### Last block encryption with 2 keys #########################
            // decrypt Tn with the right half, then encrypt with the left half

            desCipher.init(Cipher.DECRYPT_MODE, k2);
            byte[] u = desCipher.doFinal(t1d);

            desCipher.init(Cipher.ENCRYPT_MODE, k1);
            byte[] z = desCipher.doFinal(u);

            m_lastBlock = z;
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException | IllegalBlockSizeException | BadPaddingException e) {
        }

        return m_lastBlock; // use last block as MAC
    }

}
