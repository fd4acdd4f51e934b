// Stand-in for com.google.android.gms.tagmanager.Container (Google Tag Manager, not served by the
// registry): the loaded container, here always the bundled default one.
package com.google.android.gms.tagmanager;

public class Container {

    private final String containerId;

    Container(String containerId) {
        this.containerId = containerId;
    }

    public String getContainerId() {
        return containerId;
    }
}
