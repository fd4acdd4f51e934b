/*
 * List adapter whose items are string resource ids for report filters; each row shows the resolved
 * string and an accent-tinted check icon that is visible only on the selected row.
 * setSelectedPosition records the row and maps its resource id to a filter code (IN, OUT, ALL or a
 * card code), and selectByValue goes the other way through a fixed position table.
 * getSelectedValue returns the code last mapped, or null before any mapped selection.
 */
package reports.filter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import ru.mw.R;

public class ReportsFilterAdapter extends ArrayAdapter<Integer> {

    private int layoutResId;
    /**
     * Row 0 shows the check from the start, but selectedValue stays null until a selection is
     * made.
     */
    private int selectedPosition = 0;
    private String selectedValue;

    public ReportsFilterAdapter(Context context, int layoutResource, Integer[] objects) {
        super(context, layoutResource, objects);
        this.layoutResId = layoutResource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView, parent, layoutResId);
    }

    private View bindView(int position, View convertView, ViewGroup parent, int layoutResId) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(layoutResId, parent, false);
        }
        TextView text = view.findViewById(R.id.text);
        // getItem yields an Integer that unboxes to setText(int), so the item is looked up as a
        // string resource.
        text.setText(getItem(position));

        ImageView isSelected = view.findViewById(R.id.isSelected);
        tintSelectionIcon(getContext(), isSelected);
        // INVISIBLE rather than GONE keeps the icon's space, so unselected rows stay aligned with
        // the selected one.
        isSelected.setVisibility(position != selectedPosition ? View.INVISIBLE : View.VISIBLE);

        return view;
    }

    private void tintSelectionIcon(Context context, ImageView isSelected) {
        isSelected.clearColorFilter();
        TypedValue value = new TypedValue();
        Resources.Theme theme = context.getTheme();
        // The colorAccent attribute is resolved from the current theme to a color resource id,
        // which getColor then reads.
        theme.resolveAttribute(R.attr.colorAccent, value, true);
        isSelected.setColorFilter(context.getResources().getColor(value.resourceId),
                PorterDuff.Mode.SRC_IN);
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        Integer selectedValueId = getItem(position);
        // An id outside these four cases leaves selectedValue at its previous code while
        // selectedPosition still moves.
        switch (selectedValueId) {
            case R.string.reports_filters_incoming:
                selectedValue = "IN";
                break;
            case R.string.reports_filters_outcoming:
                selectedValue = "OUT";
                break;
            case R.string.reports_filters_all:
                selectedValue = "ALL";
                break;
            case R.string.reports_filters_qvc_qvp_qvv:
                selectedValue = "QIWI_CARD";
                break;
        }
        notifyDataSetChanged();
    }

    /**
     * Positions are fixed (ALL 0, IN 1, OUT 2, card code 3), but the stored code comes from the
     * item at that position, so the array must keep this order: selectByValue("OUT") selects row 2
     * and reads its id. A null or unknown value changes nothing.
     */
    public void selectByValue(String value){
        if (value!=null){
            switch (value) {
                case "IN":
                    setSelectedPosition(1);
                    break;
                case "OUT":
                    setSelectedPosition(2);
                    break;
                case "ALL":
                    setSelectedPosition(0);
                    break;
                case "QIWI_CARD":
                    setSelectedPosition(3);
                    break;
            }
        }


    }

    public String getSelectedValue() {
        return selectedValue;
    }
}
