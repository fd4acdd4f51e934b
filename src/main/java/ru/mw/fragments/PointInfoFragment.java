/*
 * Shows a dialog with a map point's terminal type and address, and on the positive button opens a
 * geo URI through an app chooser. The point travels as a Parcelable in the arguments bundle and
 * getPoint reads it back; show replaces any earlier dialog under the same tag. The instance is
 * retained, and onDestroyView clears the dialog's dismiss listener so that the dialog closing
 * during a configuration change does not remove the fragment.
 */
package ru.mw.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import ru.mw.R;
import ru.mw.analytics.custom.QCADialogFragment;
import ru.mw.map.objects.GeoCoordinate;
import ru.mw.map.objects.MapPoint;

public class PointInfoFragment extends QCADialogFragment implements DialogInterface.OnClickListener {


    /**
     * Tag that show uses to find and replace an earlier instance.
     */
    public static final String TAG_POINT_INFO = "point_info";
    public static final String ARG_POINT = "point";

    public static PointInfoFragment newInstance(MapPoint point) {
        PointInfoFragment fragment = new PointInfoFragment();
        Bundle args = new Bundle();
        fragment.setRetainInstance(true);
        args.putParcelable(ARG_POINT, point);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The negative button shares this listener and does nothing here, so the dialog simply
        // closes.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            MapPoint point = getPoint();
            GeoCoordinate coordinate = point.getCoordinate();
            // Example: latitude 55.75, longitude 37.61 and address "Main st 1" give
            // geo:55.75,37.61?z=16&q=55.75%2C37.61(Main%20st%201), since Uri.encode escapes the
            // comma and spaces but leaves parentheses.
            Intent googleMapIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("geo:" + coordinate.getLatitude() + "," + coordinate.getLongitude() + "?z=16&q=" + Uri.encode("" + coordinate.getLatitude() + "," + coordinate.getLongitude() +
                            "(" + getPoint().getAddress() + ")")));
            startActivity(Intent.createChooser(googleMapIntent, getString(R.string.btOpen)));
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Repeats the retain setting from newInstance.
        setRetainInstance(true);
        setShowsDialog(true);
        MapPoint point = getPoint();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(point.getTerminalTypeName());
        builder.setPositiveButton(R.string.btNavigate, this);
        builder.setNegativeButton(R.string.btCancel, this);
        // Without an address the dialog shows only the title and the two buttons.
        if (!TextUtils.isEmpty(point.getAddress())) {
            builder.setMessage(point.getAddress());
        }
        return builder.create();
    }

    @Override
    public void onDestroyView() {
        if (getDialog() != null && getRetainInstance())
            getDialog().setOnDismissListener(null);
        super.onDestroyView();
    }

    /**
     * Removing the old dialog and adding this one in a single transaction leaves at most one point
     * dialog under the tag.
     */
    public void show(FragmentManager fragmentManager) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment prev = fragmentManager.findFragmentByTag(TAG_POINT_INFO);
        if (prev != null) transaction.remove(prev);
        transaction.add(this, TAG_POINT_INFO);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Reads the point that newInstance stored in the arguments.
     */
    public MapPoint getPoint() {
        return getArguments().getParcelable(ARG_POINT);
    }
}
