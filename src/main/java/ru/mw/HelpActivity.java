package ru.mw;

import android.net.Uri;
import android.os.Bundle;

import ru.mw.fragments.HelpFragment;
import ru.mw.generic.QiwiFragmentActivity;

/**
 * Help on a card product (qvc, qvp, qvm, qvpremium and premium help.action via HelpHandler): the
 * product's help page, loaded by link into a HelpFragment. The card screens open it through the
 * URIs below.
 */
public class HelpActivity extends QiwiFragmentActivity {

    public static final Uri HELP_URI = Uri.parse("qiwi://qvc/help.action");
    public static final Uri qvpUri = Uri.parse("qiwi://qvp/help.action");
    public static final Uri qvmUri = Uri.parse("qiwi://qvm/help.action");
    public static final Uri qvpremiumUri = Uri.parse("qiwi://qvpremium/help.action");
    public static final Uri premiumUri = Uri.parse("qiwi://premium/help.action");

    private static final String TAG_HELP = "tag_help";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.one_fragment_activity);
        if (getSupportFragmentManager().findFragmentByTag(TAG_HELP) == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.contentPane, HelpFragment.newInstanceByLink(helpLink(getIntent().getData()), 0, 0, null, null), TAG_HELP)
                    .commit();
        }
    }

    /** The product is the link's first part: qiwi://qvp/help.action or https://host/qvp/help.action. */
    private static String helpLink(Uri uri) {
        String product = "qvc";
        if (uri != null) {
            if ("qiwi".equals(uri.getScheme()) && uri.getHost() != null) {
                product = uri.getHost();
            } else if (!uri.getPathSegments().isEmpty()) {
                product = uri.getPathSegments().get(0);
            }
        }
        return "/mobile/localized/" + product + "_help/help.html";
    }
}
