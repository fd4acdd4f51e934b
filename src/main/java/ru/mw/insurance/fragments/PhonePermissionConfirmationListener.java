/*
 * Links the permission dialog to the runtime permission request. Confirming asks the host activity
 * for READ_PHONE_STATE, and a grant makes the form load the IMEI.
 */
package ru.mw.insurance.fragments;

import ru.mw.authentication.fragments.ConfirmationFragment;
import ru.mw.generic.QiwiFragmentActivity;

public class PhonePermissionConfirmationListener implements ConfirmationFragment.ConfirmationListener {

    final InsuranceCreateFragment fragment;

    PhonePermissionConfirmationListener(InsuranceCreateFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The host activity must be a QiwiFragmentActivity, or the cast throws.
     */
    @Override
    public void onConfirmationConfirm(int id, ConfirmationFragment confirmationFragment) {
        ((QiwiFragmentActivity) this.fragment.getActivity()).requestPermission(this.fragment.phoneStatePermission,
                (tag, which) -> onConfirmationClosed(this, tag, which));
    }

    public static void onConfirmationClosed(PhonePermissionConfirmationListener target,String tag,int which) {
        // 0 means the permission was granted
        if(which == 0) {
            target.fragment.loadDeviceId();
        }
    }

    /**
     * Cancelling does nothing, and the form does not ask again for this fragment instance.
     */
    @Override
    public void onConfirmationCancel(int id, ConfirmationFragment confirmationFragment) {
    }
}
