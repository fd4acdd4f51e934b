/*
 * One page of the remote tour. It reads its TourStep from the arguments Bundle and shows the title
 * and text when its view is built. The step image is loaded only when loadImage is called, which
 * the tour screen does through goToStep. While the image loads, a spinner takes its place, and
 * both success and failure end with the image view visible again. The fragment is retained, and
 * the same TourStep is read from the arguments in both places.
 */
package ru.mw.widget.tour.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import ru.mw.R;
import ru.mw.analytics.custom.QCAFragment;
import ru.mw.utils.Utils;
import ru.mw.utils.ImageLoader;
import ru.mw.widget.tour.api.RemoteTourApi;
import ru.mw.widget.tour.api.object.TourStep;

public class TourRemotePageFragment extends QCAFragment {

    /**
     * Argument key for the serialized TourStep; newInstance writes it, and onCreateView and
     * loadImage read it.
     */
    private static String stepKey = "currentStep";
    private ImageView imageView;
    private TextView titleView;
    private TextView textView;
    private ProgressBar progressBar;
    /**
     * Object passed with every image request from this page; it lives as long as the fragment, so
     * each request uses the same one.
     */
    private Object loadTag = new Object();

    public static TourRemotePageFragment newInstance(TourStep step) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(stepKey, step);
        TourRemotePageFragment fragment = new TourRemotePageFragment();
        fragment.setArguments(bundle);
        // Retained like the parent screen, so the page and its arguments survive configuration
        // changes.
        fragment.setRetainInstance(true);

        return fragment;
    }

    public void loadImage() {
        // Requires onCreateView to have run, since it uses imageView and progressBar, and expects
        // the step to have an image.
        TourStep step = (TourStep) getArguments().get(stepKey);

        setViewState(Utils.ViewState.LOADING);
        // The step's image url goes through RemoteTourApi.getImageUrl before loading; the callback
        // switches the view state when the load ends.
        ImageLoader.loadUrl(imageView, RemoteTourApi.getImageUrl(step.getImage().getUrl()),
                0, new ImageLoader.ImageLoadCallback() {
                    @Override
                    public void onError(Exception e) {
                        setViewState(Utils.ViewState.ERROR);
                    }

                    @Override
                    public void onSuccess() {
                        setViewState(Utils.ViewState.CONTENT);
                    }
                }, loadTag);
    }

    void setViewState(Utils.ViewState state) {
        switch (state) {
            case LOADING:
                imageView.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                break;
            case CONTENT:
                imageView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
                break;
            // An error still shows the image view, whatever it holds, and hides the spinner.
            case ERROR:
                imageView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
    }
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        TourStep step = (TourStep) getArguments().get(stepKey);


        // Building the view does not start the image load, so a page shows no image until
        // loadImage is called for it.
        View view = inflater.inflate(R.layout.fragment_remote_tour, container, false);
        titleView = (TextView) view.findViewById(R.id.tour_title);
        textView = (TextView) view.findViewById(R.id.tourText);
        progressBar = (ProgressBar) view.findViewById(R.id.progressbar_page_remote_tour);
        titleView.setText(step.getTitle());
        textView.setText(step.getText());
        imageView = (ImageView) view.findViewById(R.id.image_step);

        return view;
    }
}
