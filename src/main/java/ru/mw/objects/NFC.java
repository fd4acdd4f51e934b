/*
 * Offers a string to another device over NFC as an NDEF message. setData stores the string and,
 * when a default adapter exists, registers this object as the push callback; the system later
 * calls createNdefMessage to wrap the stored bytes in one MIME record. The context must then be an
 * Activity, because setData casts it.
 */
package ru.mw.objects;

import android.app.Activity;
import android.content.Context;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.NfcEvent;

public class NFC implements NfcAdapter.CreateNdefMessageCallback {

    private NfcAdapter mNfcAdapter;
    private String mData;
    private Context mContext;
    private static final String NDEF_MIME_TYPE = "application/ru.mw";

    public NFC(Context context) {
        mContext = context;
        mNfcAdapter = NfcAdapter.getDefaultAdapter(context);
    }

    @Override
    public NdefMessage createNdefMessage(NfcEvent nfcEvent) {
        // Relies on setData having run first so mData is set; the bytes use the platform default
        // charset.
        byte[] data = mData.getBytes();
        NdefRecord ndefRecord = new NdefRecord(
                NdefRecord.TNF_MIME_MEDIA,
                NDEF_MIME_TYPE.getBytes(),
                new byte[0],
                data);
        NdefMessage ndefMessage = new NdefMessage(ndefRecord);
        return ndefMessage;
    }

    public void setData(String data) {
        mData = data;
        if (mNfcAdapter != null) {
            mNfcAdapter.setNdefPushMessageCallback(this, (Activity) mContext);
        }
    }
}
