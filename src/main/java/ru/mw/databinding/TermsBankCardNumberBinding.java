/*
 * Declares the data-binding type for the terms_bank_card_number layout, with public fields for the
 * card-photo button, the text input wrapper and the clearable edit text. Every inflate and bind
 * entry point ends in a ViewDataBinding static helper with this layout id. The overloads without a
 * component argument pass DataBindingUtil.getDefaultComponent(). The casts rely on the data
 * binding library returning an object of this type for this layout.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import ru.mw.R;
import ru.mw.widget.ClearableEditTextLight;

public abstract class TermsBankCardNumberBinding extends ViewDataBinding {
    @NonNull
    public final ImageButton btCardPhoto;
    @NonNull

    public final TextInputLayout editTextWrap;
    @NonNull

    public final ClearableEditTextLight value;

    /**
     * TermsBankCardNumberBindingImpl passes 0 for the int argument, which ViewDataBinding takes as
     * its count of observed local fields.
     */
    protected TermsBankCardNumberBinding(Object obj, View view, int i, ImageButton imageButton, TextInputLayout textInputLayout, ClearableEditTextLight clearableEditTextLight) {
        super(obj, view, i);
        this.btCardPhoto = imageButton;
        this.editTextWrap = textInputLayout;
        this.value = clearableEditTextLight;
    }

    @NonNull
    public static TermsBankCardNumberBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static TermsBankCardNumberBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z, @Nullable Object obj) {
        // Unlike the view-binding classes, attaching is left to inflateInternal, which receives z
        // and viewGroup directly.
        return (TermsBankCardNumberBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.terms_bank_card_number, viewGroup, z, obj);
    }

    @NonNull
    public static TermsBankCardNumberBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static TermsBankCardNumberBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object obj) {
        // Always inflated without a parent and left unattached.
        return (TermsBankCardNumberBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.terms_bank_card_number, null, false, obj);
    }

    @Deprecated
    public static TermsBankCardNumberBinding bindWithComponent(@NonNull View view, @Nullable Object obj) {
        return (TermsBankCardNumberBinding) ViewDataBinding.bind(obj, view, R.layout.terms_bank_card_number);
    }

    /**
     * Uses the default component, the same one the inflate overloads without a component argument
     * use.
     */
    public static TermsBankCardNumberBinding bind(@NonNull View view) {
        return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
    }
}
