/*
 * Runs a password reset for the phone number given in the intent, with a captcha step. A
 * RetreivePassword request runs through a RequestLoader and brings back a captcha image. The user
 * types the answer, and retreivePassword() restarts the loader so the answer is sent.
 * onLoadFinished picks one of three outcomes: show a new captcha (marking a wrong answer on error
 * 354), report success and finish, or show an error dialog. The footer text is built with
 * Html.fromHtml using this class as the tag handler, which turns each <sms> tag into a CodeSpan.
 */
package ru.mw;

import android.accounts.Account;
import android.os.Bundle;
import android.preference.PreferenceManager;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragmentActivity;

import org.xml.sax.XMLReader;

import ru.mw.tracking.ActivityTracker;
import ru.mw.data.AccountLookup;
import ru.mw.fragments.ErrorDialog;
import ru.mw.network.ApiError;
import ru.mw.network.api.RetreivePassword;
import ru.mw.widget.CodeSpan;
import ru.ixvimex.android.requestloaders.RequestLoader;
import ru.ixvimex.android.requestloaders.a;

public class PasswordRetreiveActivity extends SherlockFragmentActivity implements LoaderManager.LoaderCallbacks, Html.TagHandler {

    private String phoneNumber;
    private ProgressBar captchaProgress;
    private ImageView captchaImage;
    private EditText captchaInput;
    /**
     * Counts closed <sms> tags during one fromHtml call. It selects the word given to each
     * CodeSpan and must be reset before each parse.
     */
    private int spanCount = 0;

    /**
     * A missing pref defaults to 0, so light is used whenever nothing, or an unknown value, is
     * stored. onCreateLoader also calls this to pick the captcha colour.
     */
    private int getThemeResId() {
        int theme = R.style.Theme_Holo_DialogIfLarge_Light;
        switch (PreferenceManager.getDefaultSharedPreferences(this).getInt("theme", 0)) {
            case 0:
                theme = R.style.Theme_Holo_DialogIfLarge_Light;
                break;
            case 1:
                theme = R.style.Theme_Holo_DialogIfLarge;
                break;
        }
        return theme;
    }

    /**
     * Maps the tag index to a word: 0 gives "pass", 1 gives "password", and every later index,
     * such as the third tag, falls back to "pass".
     */
    private static String getPasswordWord(int number) {
        switch (number) {
            case 0:
                return "pass";
            case 1:
                return "password";
            default:
                return "pass";
        }
    }

    // Text inside <sms> tags is turned into a clickable span
    @Override
    public void handleTag(boolean opening, String tag, Editable output,
                          XMLReader xmlReader) {
        // On opening, a zero-length marker CodeSpan is placed with SPAN_MARK_MARK at the current
        // end. On closing, the last ClickableSpan still flagged SPAN_MARK_MARK is replaced by a
        // real span over the tag's text. Example: with 10 characters before "<sms>pass</sms>", the
        // marker sits at 10, the close sees len 14, and the final span covers 10..14.
        if ("sms".equals(tag)) {
            int len = output.length();
            if (opening) {
                output.setSpan(new CodeSpan(getPasswordWord(spanCount), "7494"), len, len, Spannable.SPAN_MARK_MARK);
            } else {
                Object repl = null;
                int i = output.getSpans(0, output.length(), ClickableSpan.class).length;
                if (0 != i) {
                    // The search runs from the end so the most recently opened marker is found
                    // first.
                    for (int j = i; j > 0; j--) {
                        if (output.getSpanFlags(output.getSpans(0, output.length(), ClickableSpan.class)[j - 1]) == Spannable.SPAN_MARK_MARK) {
                            repl = output.getSpans(0, output.length(), ClickableSpan.class)[j - 1];
                            break;
                        }
                    }
                }
                int where = output.getSpanStart(repl);
                output.removeSpan(repl);
                // An empty tag (start equals end) gets no span, but spanCount still advances.
                if (where != len) {
                    output.setSpan(new CodeSpan(getPasswordWord(spanCount), "7494"), where, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                spanCount++;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTheme(getThemeResId());

        super.onCreate(savedInstanceState);

        setTitle(R.string.preferenceAccountsResetPassword);

        // The number serves as the account name and as the key for operator and terminal lookup.
        phoneNumber = getIntent().getStringExtra("phone_number");

        setContentView(R.layout.activity_retreive_password);

        ((TextView) findViewById(R.id.retreiveHeader)).setText(Html.fromHtml(getString(R.string.retreiveHeader, phoneNumber)));
        // Reset just before the footer parse so its three tags get indices 0, 1 and 2.
        spanCount = 0;
        ((TextView) findViewById(R.id.retreiveFooter)).setText(Html.fromHtml(getString(R.string.retreiveFooter, "<sms>pass</sms>", "<sms>password</sms>", "<sms>7494</sms>"), null, this));
        ((TextView) findViewById(R.id.retreiveFooter)).setMovementMethod(LinkMovementMethod.getInstance());

        captchaImage = (ImageView) findViewById(R.id.retreiveCapchaImage);
        captchaProgress = (ProgressBar) findViewById(R.id.retreiveCapchaProgress);
        captchaInput = (EditText) findViewById(R.id.retreiveInput);
        // On first creation the captcha field is empty, so the first request carries an empty
        // answer. If a loader with this id already exists, initLoader reuses it instead of
        // creating a new one.
        getSupportLoaderManager().initLoader(R.id.loaderCaptcha, null, this);
    }

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        Loader loader = null;
        int operatorId = AccountLookup.getInstance(this).getOperatorId(phoneNumber);
        Account account = new Account(phoneNumber, "ru.mw.account");
        switch (id) {
            case R.id.loaderCaptcha:
                // Progress stays visible and the image hidden until onLoadFinished swaps them.
                captchaProgress.setVisibility(View.VISIBLE);
                captchaImage.setVisibility(View.GONE);
                RetreivePassword action = new RetreivePassword(account);
                String answer = captchaInput.getText().toString();
                action.setCaptchaAnswer(answer);
                // The captcha size is 86x48 dp converted to pixels; at density 2.0 that is 172x96.
                action.setSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 86, getResources().getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics()));
                boolean isDark = getThemeResId() == R.style.Theme_Holo_DialogIfLarge;
                // The captcha colour follows the theme: #33B5E5 on dark, black on light.
                action.setColor(isDark ? "#33B5E5" : "#000000");
                action.setTerminalId(AccountLookup.getInstance(this).getTerminalId(phoneNumber, operatorId));
                loader = new RequestLoader(this, action);
                break;
            default:

                break;
        }
        return loader;
    }

    @Override
    public void onLoadFinished(Loader loader, Object object) {
        a data = (a) object;
        // A captcha image is shown when it arrives with no error or with error 354. Error 354
        // additionally marks the answer field as a wrong captcha.
        if ((data.b() == null || (data.b() instanceof ApiError && ((ApiError) data.b()).getCode() == 354)) && ((RetreivePassword) data).getCaptchaImage() != null) {
            captchaProgress.setVisibility(View.GONE);
            captchaImage.setVisibility(View.VISIBLE);
            captchaImage.setImageBitmap(((RetreivePassword) data).getCaptchaImage());
            if (data.b() != null && data.b() instanceof ApiError && ((ApiError) data.b()).getCode() == 354) {
                captchaInput.setError(getString(R.string.errorWrongCapcha));
            }
        } else if (data.b() == null && ((RetreivePassword) data).getCaptchaImage() == null) {
            setResult(RESULT_OK);
            Toast.makeText(this, getString(R.string.retreiveSuccess), Toast.LENGTH_LONG).show();
            finish();
        } else {
            // Any earlier "error" dialog is removed first, so at most one is attached.
            // commitAllowingStateLoss lets this run even after state has been saved.
            final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            final Fragment prev = getSupportFragmentManager().findFragmentByTag("error");
            if (prev != null) {
                ft.remove(prev);
            }
            Fragment errorDialog = ErrorDialog.newInstance(data.b());
            ft.add(errorDialog, "error");
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    public void onLoaderReset(Loader arg0) {
    }

    @Override
    protected void onStart() {
        super.onStart();
        ActivityTracker.onActivityStarted(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        ActivityTracker.onActivityStopped(this);
    }

    public void retreivePassword(View view) {
        // An empty answer only shows a field error. Otherwise restartLoader drops the old loader,
        // and onCreateLoader builds a new request with the current answer.
        if (TextUtils.isEmpty(captchaInput.getText().toString())) {
            captchaInput.setError(getString(R.string.errorNoCapcha));
        } else {
            getSupportLoaderManager().restartLoader(R.id.loaderCaptcha, null, this);
        }
    }

}
