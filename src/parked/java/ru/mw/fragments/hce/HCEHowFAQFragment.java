/*
 * Shows a help list: FaqLoader's result goes through two icu steps, one handing the List<FaqItem>
 * to ibg.ˎ and one turning a FaqItem into a bold, enlarged title followed by its body. Each
 * CharSequence that reaches onNext is appended to one TextView, with ":paywave:" markers drawn as
 * an icon. The chain is kept in faqObservable on the retained fragment and subscribed again on
 * each new view, while subscription is released in onDestroyView. A load error shows an
 * ErrorDialog, and dismissing it finishes the host activity.
 */
package ru.mw.fragments.hce;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import common.FaqItem;
import common.FaqLoader;
import o.ibg;
import o.ibl;
import o.ibm;
import o.ibv;
import o.icu;
import o.iod;

import ru.mw.R;
import ru.mw.analytics.custom.QCAFragment;
import ru.mw.fragments.ErrorDialog;

public class HCEHowFAQFragment extends QCAFragment {

    public static final String TAG = "how_fragment";
    /**
     * Built once per instance; because the fragment is retained, a recreated view subscribes to
     * the same chain again.
     */
    ibg faqObservable;
    /**
     * Replaced on each loadFaq; onDestroyView unsubscribes the latest one.
     */
    ibl subscription;

    public static HCEHowFAQFragment newInstance() {
        HCEHowFAQFragment fragment = new HCEHowFAQFragment();
        fragment.setRetainInstance(true);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_hce_how, container, false);
    }

    private Spannable applyImageSpans(CharSequence text) {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(text);
        // The match ignores case, so ":PayWave:" in "Tap :PayWave: to pay" gets the icon over
        // those nine characters as well.
        Pattern p = Pattern.compile(":paywave:", Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(text);

        // search for all ':paywave:' strings and change them to an ImageSpan
        while (m.find()) {
            Bitmap b = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.ic_paywave);

            // skip matches that already carry an ImageSpan
            Object spans[] = stringBuilder.getSpans(m.start(), m.end(), ImageSpan.class);
            if ((spans != null) && (spans.length != 0)) {
                continue;
            }

            // change the spannable to an image span
            stringBuilder.setSpan(new ImageSpan(getActivity(), b), m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The builder copies the input text, so the caller's CharSequence is left as it was.
        return stringBuilder;
    }

    private void showLoading() {
        // The view check lets these run from a callback after the view is gone.
        if (getView() != null){
            getView().findViewById(R.id.faqListText).setVisibility(View.GONE);
            getView().findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);
        }
    }

    private void showContent() {
        if (getView() != null){
            getView().findViewById(R.id.progress_bar).setVisibility(View.GONE);
            getView().findViewById(R.id.faqListText).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Runs for every new view, including after recreation, when the retained chain is reused.
        loadFaq();
    }

    private void loadFaq() {
        showLoading();
        // Only the first call builds the chain; later calls subscribe to the existing one.
        if (faqObservable == null) {
            faqObservable = new FaqLoader()
                    .withContext(getActivity())
                    .ॱˊ(new icu<List<FaqItem>, ibg<FaqItem>>() {
                        @Override
                        public ibg<FaqItem> call(List<FaqItem> faqItems) {
                            return ibg.ˎ(faqItems);
                        }
                    })
                    .ॱᐝ(new icu<FaqItem, CharSequence>() {
                        @Override
                        public CharSequence call(FaqItem item) {
                            // Example: title "How" becomes three bold characters at 1.2x size,
                            // then a newline, the body and a blank line that separates it from the
                            // next entry.
                            SpannableStringBuilder text = new SpannableStringBuilder();
                            Spannable titleText = new SpannableString(item.getTitle());
                            Spannable bodyText = new SpannableString(item.getBody());
                            titleText.setSpan(new RelativeSizeSpan(1.2f), 0, titleText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            titleText.setSpan(new StyleSpan(Typeface.BOLD), 0, titleText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            text.append(titleText).append("\n").append(bodyText).append("\n\n");
                            return text;
                        }
                    })
                    .ˎ(iod.ˊ())
                    .ॱ(ibv.ˎ())
                    .ʼ();
        }

        // A new subscriber is attached on every loadFaq call.
        subscription = faqObservable.ˊ(new ibm<CharSequence>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Only reacts while attached, since both the dialog and the finish need the
                // activity.
                if (getActivity() != null) {

                    final ErrorDialog errorDialog = ErrorDialog.newInstance(e);
                    errorDialog.setOnDismissListener(new ErrorDialog.OnDismissListener() {
                        @Override
                        public void onDismiss(ErrorDialog dialog) {
                            // Dismissing the error closes the whole screen instead of leaving an
                            // empty list.
                            getActivity().finish();
                        }
                    });
                    errorDialog.show(getActivity().getSupportFragmentManager());
                    // Hides the spinner behind the dialog.
                    showContent();
                }
            }

            @Override
            public void onNext(CharSequence charSequence) {
                appendText(charSequence);
            }

            void appendText(CharSequence text) {
                TextView faqText = (TextView) getView().findViewById(R.id.faqListText);
                // Text is appended, never replaced, so entries pile up in arrival order; the
                // markers are turned into icons chunk by chunk.
                faqText.append(applyImageSpans(text));
                showContent();
            }
        });


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null until loadFaq has run.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}
