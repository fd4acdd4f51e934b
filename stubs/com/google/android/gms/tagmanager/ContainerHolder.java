// Stand-in for com.google.android.gms.tagmanager.ContainerHolder (Google Tag Manager, not served by
// the registry): the loaded container's holder, with the members GTMAnalytics calls.
package com.google.android.gms.tagmanager;

import com.google.android.gms.common.api.Releasable;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public class ContainerHolder implements Result, Releasable {

    private final String containerId;
    private final int defaultContainerResourceId;
    private boolean released;

    ContainerHolder(String containerId, int defaultContainerResourceId) {
        this.containerId = containerId;
        this.defaultContainerResourceId = defaultContainerResourceId;
    }

    @Override
    public Status getStatus() {
        return released ? Status.RESULT_CANCELED : Status.RESULT_SUCCESS;
    }

    public Container getContainer() {
        return new Container(containerId);
    }

    /** The container stays the bundled default one: there is nothing newer to fetch. */
    public void refresh() {
    }

    @Override
    public void release() {
        released = true;
    }
}
