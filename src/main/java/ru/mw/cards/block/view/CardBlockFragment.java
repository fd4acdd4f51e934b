/*
 * Shows the card-block screen and implements CardBlockView for the presenter. Every input comes
 * from the host activity's intent: title, subtitle and icon type fill the layout, while id, alias
 * and the availability flag are read on demand by the presenter. Button clicks go to the
 * presenter; cancel and close also finish the activity directly. Progress is shown as a
 * ProgressBarFragment dialog found by its tag.
 */
package ru.mw.cards.block.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import ru.mw.R;
import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.cards.block.presenter.CardBlockPresenter;
import ru.mw.cards.list.di.CardScopeHolder;
import ru.mw.common.utils.teldevik.Teldevik;
import ru.mw.generic.QiwiPresenterControllerFragment;
import ru.mw.utils.Utils;
import ru.mw.view.ProgressBarFragment;

import app.cardblock.CardBlockComponent;

public class CardBlockFragment extends QiwiPresenterControllerFragment<CardBlockComponent, CardBlockPresenter> implements CardBlockView {
    /**
     * Intent extra keys read below; "id" and "card_alias" are read as literal strings.
     */
    public static final String EXTRA_AVAILABLE = "card_block_available";
    public static final String EXTRA_ICON_TYPE = "card_block_icon_type";
    public static final String EXTRA_SUBTITLE = "card_block_subtitle";
    public static final String EXTRA_TITLE = "card_block_title";
    private ImageView iconView;
    private TextView subtitleView;
    private TextView titleView;

    private void onBlockClick(View view) {
        getPresenter().onBlockClick();
    }

    private void onCancelClick(View view) {
        getPresenter().onCancelClick();
        finish();
    }

    private void onCloseClick(View view) {
        getPresenter().onCancelClick();
        finish();
    }

    public static CardBlockFragment newInstance() {
        CardBlockFragment fragment = new CardBlockFragment();
        // Retains the instance across configuration changes, pairing with the activity's check for
        // an existing fragment.
        fragment.setRetainInstance(true);
        return fragment;
    }

    @Override
    public void showProgress() {
        ProgressBarFragment fragment = findProgressFragment();
        // Creates the dialog only when none is registered; an existing but detached one is shown
        // again, and one already added is left alone.
        if (fragment == null) {
            ProgressBarFragment.newInstance(false).show(getActivity().getSupportFragmentManager(), ProgressBarFragment.TAG);
        } else if (!fragment.isAdded()) {
            try {
                fragment.show(getActivity().getSupportFragmentManager(), ProgressBarFragment.TAG);
            } catch (Exception e) {
                Utils.logThrowable(e);
            }
        }
    }

    private ProgressBarFragment findProgressFragment() {
        return (ProgressBarFragment) getActivity().getSupportFragmentManager().findFragmentByTag(ProgressBarFragment.TAG);
    }

    @Override
    public void hideProgress() {
        DialogFragment fragment = findProgressFragment();
        if (fragment != null) {
            // Dismisses even when state is already saved, so a result arriving late does not
            // throw.
            fragment.dismissAllowingStateLoss();
        }
    }

    @Override
    public void finish() {
        getActivity().finish();
    }

    @Override
    public Long getBlockId() {
        // A missing "id" extra yields 0.
        return Long.valueOf(getActivity().getIntent().getLongExtra("id", 0));
    }

    @Override
    public void showError(Throwable throwable) {
        getErrorResolver().resolveThrowable(throwable);
    }

    @Override
    public boolean isAvailable() {
        // Defaults to false, giving the "Разблокировка недоступна" analytics value.
        return getActivity().getIntent().getBooleanExtra(EXTRA_AVAILABLE, false);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle savedInstanceState) {
        return layoutInflater.inflate(R.layout.fragment_card_block, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String title = getActivity().getIntent().getStringExtra(EXTRA_TITLE);
        String subtitle = getActivity().getIntent().getStringExtra(EXTRA_SUBTITLE);
        // Precondition: the extra must hold an IconType constant name; a missing extra throws
        // NullPointerException and an unknown name throws IllegalArgumentException.
        IconType iconType = IconType.valueOf(getActivity().getIntent().getStringExtra(EXTRA_ICON_TYPE));
        this.titleView = (TextView) view.findViewById(R.id.card_block_title);
        this.titleView.setText(title);
        this.subtitleView = (TextView) view.findViewById(R.id.card_block_subtitle);
        // An empty or null subtitle leaves the layout's own text untouched.
        if (!TextUtils.isEmpty(subtitle)) {
            this.subtitleView.setText(Teldevik.teldevik(subtitle));
        }
        this.iconView = (ImageView) view.findViewById(R.id.card_block_image);
        setIconType(iconType);
        // Cancel and close behave the same way: log the cancel event, then finish the activity.
        view.findViewById(R.id.cancel_block_card_btn).setOnClickListener(clicked -> onCancelClick(clicked));
        view.findViewById(R.id.card_block_close_sign).setOnClickListener(clicked -> onCloseClick(clicked));
        ((TextView) view.findViewById(R.id.block_card_btn)).setOnClickListener(clicked -> onBlockClick(clicked));
    }

    @Override
    @Nullable
    public String getCardAlias() {
        return getActivity().getIntent().getStringExtra("card_alias");
    }

    public void setIconType(IconType iconType) {
        // Each IconType constant has an image; the default branch leaves the layout's image
        // unchanged.
        switch (iconType) {
            case TEMPORARY_BLOCK:
                this.iconView.setImageResource(R.drawable.ic_temporary_block_card);
                break;
            case DEFAULT:
                this.iconView.setImageResource(R.drawable.card_block_header);
                break;
            default:
                break;
        }
    }

    @Override
    protected CardBlockComponent onCreateNonConfigurationComponent() {
        // Creates the Dagger component in the non-configuration callback, so the presenter can
        // outlive rotation together with the retained fragment.
        return new CardScopeHolder(AuthenticatedApplication.from(getContext())).bind().getOperationsSubcomponent();
    }

    public enum IconType {
        DEFAULT,
        TEMPORARY_BLOCK
    }
}
