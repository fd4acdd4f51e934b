package common;

import android.net.Uri;

import ru.mw.contentproviders.DatasetProvider;

/**
 * The HCE exchange log (columns "date" and "log", the log encrypted) in the app's dataset provider.
 */
public class HceLogContract {
    public static final Uri CONTENT_URI = Uri.withAppendedPath(DatasetProvider.CONTENT_URI, "hce_log");
}
