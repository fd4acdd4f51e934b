/*
 * Wraps a DashboardView in a RecyclerView as a single row that is always present. On each bind the
 * view gets the owning DashboardFragment as its drag, item-click and long-click listener, and it
 * takes that fragment's dashboard adapter. As a result the fragment handles all dashboard
 * interaction.
 */
package ru.mw.widget.mainscreen;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ru.mw.R;
import ru.mw.fragments.DashboardFragment;
import ru.mw.widget.dashboard.DashboardView;
import ru.mw.widget.passthroughadapter.PassThroughViewHolder;

public class DashboardViewAdapter extends RecyclerView.Adapter {

    private DashboardFragment fragment;
    /**
     * Zero means no threshold was given, and the view then keeps its own. A new value takes effect
     * only on the next bind, because the setter does not trigger a rebind.
     */
    private int deletionThreshold;

    public DashboardViewAdapter(DashboardFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Only the dashboard view type is inflated, and any other type yields null.
     */
    public PassThroughViewHolder createPassThroughViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 2131820685:
                View inflated = LayoutInflater.from(parent.getContext())
                        .inflate(2130968661, parent, false);

                return new PassThroughViewHolder(inflated);
            default:
                return null;
        }
    }

    public void bindViewHolder(PassThroughViewHolder holder, int position) {
        DashboardView dashboardView = (DashboardView) holder.itemView.findViewById(R.id.dashboard_view);
        dashboardView.setDashboardDragListener(fragment);
        dashboardView.setOnItemClickListener(fragment);
        dashboardView.setOnItemLongClickListener(fragment);
        dashboardView.setAdapter(fragment.getDashboardAdapter());
        if (deletionThreshold != 0)
            dashboardView.setDeletionThreshold(deletionThreshold);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PassThroughViewHolder viewHolder = (PassThroughViewHolder) holder;
        bindViewHolder(viewHolder, position);
    }

    public void setDeletionThreshold(int threshold) {
        deletionThreshold = threshold;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPassThroughViewHolder(parent, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        return 2131820685;
    }

    @Override
    public int getItemCount() {
        // The dashboard row is always shown, so the count is fixed at one.
        return 1;
    }


}
