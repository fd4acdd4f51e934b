/*
 * A RecyclerView holder that keeps its view type and helper, and maps its adapter position to a
 * local one.
 */
package ru.mw.widget.passthroughadapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

public class PassThroughViewHolder  extends RecyclerView.ViewHolder {

    /**
     * Integer.MIN_VALUE marks an unset type, as isTypeSet checks.
     */
    int viewType = Integer.MIN_VALUE;
    PassThroughAdapterHelper adapterHelper;

    public PassThroughViewHolder(View itemView) {
        super(itemView);
    }

    public boolean isTypeSet() {
        return viewType != Integer.MIN_VALUE;
    }

    public int getLocalPosition() {
        if (adapterHelper == null) return RecyclerView.NO_POSITION;

        // Adapter position 7 with an offset of 5 gives local position 2. A negative result gives
        // NO_POSITION.
        int pos = getAdapterPosition();
        if (pos == RecyclerView.NO_POSITION) return RecyclerView.NO_POSITION;

        int offset = adapterHelper.getAdapterOffset(viewType);
        pos -= offset;
        if (pos < 0) {
            return RecyclerView.NO_POSITION;
        }
        return pos;
    }
}
