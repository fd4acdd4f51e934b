/*
 * Shows a screen of cashback notes whose string resource is parsed as HTML, with
 * LinkMovementMethod making its links tappable, and does nothing when the first account is
 * acquired.
 */
package ru.mw;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import ru.mw.generic.QiwiFragmentActivity;

public class CashbackInfoActivity extends QiwiFragmentActivity {
    @Override
    public void onFirstAccountAcquired() {
        //do nothing
    }

    /**
     * The single-argument Html.fromHtml used below is deprecated on newer API levels, hence the
     * suppressed warning.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cashback_info);
        setTitle(R.string.title_cashback_info);
        ((TextView)findViewById(R.id.cashback_notes_textview)).setText(Html.fromHtml(getString(R.string.cashback_notes)));
        ((TextView)findViewById(R.id.cashback_notes_textview)).setMovementMethod(LinkMovementMethod.getInstance());
    }
}
