// Stand-in for com.google.android.gms.tagmanager.TagManager (Google Tag Manager, play-services-tagmanager,
// not served by the registry). Only the members GTMAnalytics calls: one manager per process, a
// container load that answers at once with the bundled default container, and the data layer.
package com.google.android.gms.tagmanager;

import android.content.Context;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;

import java.util.concurrent.TimeUnit;

public class TagManager {

    private static TagManager instance;

    private final DataLayer dataLayer = new DataLayer();
    private boolean verboseLogging;

    private TagManager() {
    }

    public static synchronized TagManager getInstance(Context context) {
        if (instance == null) {
            instance = new TagManager();
        }
        return instance;
    }

    public void setVerboseLoggingEnabled(boolean enabled) {
        verboseLogging = enabled;
    }

    public DataLayer getDataLayer() {
        return dataLayer;
    }

    /**
     * No tag server is reached here, so the bundled default container (the resource) is the one
     * loaded: the result is ready at once and successful.
     */
    public PendingResult<ContainerHolder> loadContainerPreferNonDefault(String containerId, int defaultContainerResourceId) {
        final ContainerHolder holder = new ContainerHolder(containerId, defaultContainerResourceId);
        return new PendingResult<ContainerHolder>() {
            private boolean canceled;

            @Override
            public ContainerHolder await() {
                return holder;
            }

            @Override
            public ContainerHolder await(long time, TimeUnit unit) {
                return holder;
            }

            @Override
            public void cancel() {
                canceled = true;
            }

            @Override
            public void setResultCallback(ResultCallback<? super ContainerHolder> callback) {
                if (!canceled) {
                    callback.onResult(holder);
                }
            }

            @Override
            public void setResultCallback(ResultCallback<? super ContainerHolder> callback, long time, TimeUnit unit) {
                setResultCallback(callback);
            }

            @Override
            public boolean isCanceled() {
                return canceled;
            }
        };
    }
}
