/*
 * Key whose material is HCE's stored account-parameters key for the given context, which is also
 * passed to KeyAbs.
 */
package ru.mw.hce.security.encryption;

import android.content.Context;

import ru.mw.hce.HCE;

public class AccountParametersKey extends KeyAbs {
    public AccountParametersKey(Context context) {
        super(context);
    }

    @Override
    protected String getKeyMaterial(Context context) {
        return HCE.getAccountParametersKey(context);
    }
}
