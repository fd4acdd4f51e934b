/*
 * Fixed-id mobile-commerce method with its own icon and title; it has no small icon, so the base
 * class falls back to getIconId.
 */
package app.payments;

import android.content.Context;

import java.io.Serializable;

import ru.mw.R;

public class MatrixMethod extends MobileCommerceMethod implements Serializable {

    public static final long matrixId = 20728;

    @Override
    public long getId() {
        return matrixId;
    }

    @Override
    public int getIconId() {
        return R.drawable.ic_method_matrix;
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.paymentMethodMatrix);
    }
}
