/*
 * Key that ignores its context and always supplies the same constant key material.
 */
package ru.mw.hce.security.encryption;

import android.content.Context;

public class SaltKey extends KeyAbs {
    public SaltKey(Context context) {
        super(context);
    }

    @Override
    protected String getKeyMaterial(Context context) {
        return "";
    }

}
