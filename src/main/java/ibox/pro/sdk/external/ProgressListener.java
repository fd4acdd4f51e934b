package ibox.pro.sdk.external;

/**
 * Receives progress text through onProgress and completion through onFinished.
 */
public interface ProgressListener {

    void onProgress(String message);

    void onFinished();
}
