/*
 * Masked input for a cadastral number, built from provider field info. Its pattern accepts exactly
 * 15, 16, 19 or 20 digits and nothing else. A value-change listener is attached only when one is
 * given.
 */
package ru.mw.payment.fields;

import ru.mw.payment.fields.listeners.OnFieldValueChangedListener;
import ru.mw.qiwiwallet.networking.network.api.xml.ProviderInformationV2Request;

/**
 * Поле Кадастровый номер
 */
public class RosreestrAccountField extends MaskedField{

    public RosreestrAccountField(ProviderInformationV2Request.FieldInfo info, OnFieldValueChangedListener listener) {
        super(info.fieldName,
                info.title,
                "ddddddddddddddd?ddddd",
                "^\\d{15}$|^\\d{16}$|^\\d{19}$|^\\d{20}$");

        if (listener!=null)
            addListener(listener);
    }
}
