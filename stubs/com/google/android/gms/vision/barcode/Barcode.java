// Stand-in for Play services Vision's com.google.android.gms.vision.barcode.Barcode
// (play-services-vision is not served here). Only what the app reads: the raw value and bytes.
package com.google.android.gms.vision.barcode;

public class Barcode {
    public String rawValue;
    public byte[] rawBytes;

    public Barcode() {
    }

    public Barcode(String rawValue, byte[] rawBytes) {
        this.rawValue = rawValue;
        this.rawBytes = rawBytes;
    }
}
