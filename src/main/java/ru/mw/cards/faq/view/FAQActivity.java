package ru.mw.cards.faq.view;

import android.net.Uri;
import android.os.Bundle;

import ru.mw.R;
import ru.mw.generic.QiwiFragmentActivity;

public class FAQActivity extends QiwiFragmentActivity {
    public static final String FAQ_SEGMENT = "faq";
    public static final String CARDS_SEGMENT = "cards";
    public static final String CARD_ID_PARAM = "cardId";
    public static final String TYPE_PARAM = "type";

    @Override
    public void onFirstAccountAcquired() {

    }

    /**
     * The action bar may be null, so the title is only set when one exists; the fragment's
     * showTitle calls this.
     */
    public void setToolbarTitle(String title) {
        if (getSupportActionBar() != null){
            getSupportActionBar().setTitle(title);
        }
    }

    /**
     * After the default back handling, asks the fragment still in the layout, if any, to run the
     * presenter's back handling; the cast expects a CardsFAQFragment.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (getSupportFragmentManager().findFragmentById(R.id.faq_fragment) != null){
            ((CardsFAQFragment) getSupportFragmentManager().findFragmentById(R.id.faq_fragment)).refreshFaq();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_faq);
        getSupportActionBar().setElevation(0.0F);
        setTitle("FAQ");
    }

    public static Uri getCardFaqUri(Integer cardId){
        return Uri.parse("qiwi://"+CARDS_SEGMENT+"/"+FAQ_SEGMENT+"?"+ CARD_ID_PARAM +"="+cardId);
    }

    public static Uri getTypeFaqUri(Long type){
        return Uri.parse("qiwi://"+CARDS_SEGMENT+"/"+FAQ_SEGMENT+"?"+ TYPE_PARAM +"="+type);
    }

    @Override
    public int getThemeResId() {
        return R.style.Theme_QIWI_CardList;
    }


    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
