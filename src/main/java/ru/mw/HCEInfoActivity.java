/*
 * Shows a payment outcome screen through HCEInfoFragment and picks its scenario from the intent
 * extras. An amount extra means ok; otherwise an error extra means error; otherwise the scenario
 * is try. Amount wins when both are present. The fragment is added once under the tag info, and
 * later intents delivered to the running activity update that fragment in place.
 */
package ru.mw;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;

import ru.mw.moneyutils.Money;

import ru.mw.fragments.hce.HCEInfoFragment;

public class HCEInfoActivity  extends FragmentActivity
{
    public static final String EXTRA_ERROR = "error";
    public static final String EXTRA_AMOUNT = "amount";


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pin_box);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            // setStatusBarColor exists only from API 21 (Lollipop), hence the version check.
            getWindow().setStatusBarColor(Color.parseColor("#173A68"));
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // The tag check stops a fragment restored after recreation from being replaced on every
        // resume.
        if(getSupportFragmentManager().findFragmentByTag("info") == null)
        {
            showInfoFragment(getIntent());
        }
    }

    private void showInfoFragment(Intent i)
    {
        Bundle arguments = new Bundle();
        if(i.getSerializableExtra(EXTRA_AMOUNT) != null)
        {
            arguments.putString("scenario", "ok");
            arguments.putSerializable(EXTRA_AMOUNT, i.getSerializableExtra(EXTRA_AMOUNT));
        }else if(i.getSerializableExtra(EXTRA_ERROR) != null)
        {
            arguments.putString("scenario","error");
            arguments.putSerializable(EXTRA_ERROR,i.getSerializableExtra(EXTRA_ERROR));
        }else
        {
            arguments.putString("scenario","try");
        }

        // commitAllowingStateLoss lets this run even after state has been saved. The transaction
        // is lost if the activity is then destroyed.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_content, HCEInfoFragment.newInstance(arguments),"info")
                .commitAllowingStateLoss();
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls, such as the one in onResume, return this newest
        // intent.
        setIntent(intent);

        if(getSupportFragmentManager().findFragmentByTag("info") == null)
        {
            showInfoFragment(intent);
        }else
        {
            // Same precedence as showInfoFragment: amount first, then error, then retry.
            if(intent.getSerializableExtra(EXTRA_AMOUNT) != null)
            {
                ((HCEInfoFragment)getSupportFragmentManager().findFragmentByTag("info")).showPaymentResult((Money) intent.getSerializableExtra(EXTRA_AMOUNT));
            }else if(intent.getSerializableExtra(EXTRA_ERROR) != null)
            {
                ((HCEInfoFragment)getSupportFragmentManager().findFragmentByTag("info")).showErrorState();
            }else
            {
                ((HCEInfoFragment)getSupportFragmentManager().findFragmentByTag("info")).showRetryState();
            }
        }
    }
}
