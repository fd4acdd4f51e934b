/*
 * Operations the presenter calls on the final screen: showing items, navigation, status bar color,
 * nested fragments, app restart and analytics; FinalScreenFragment implements them and closes its
 * host activity after startActivity.
 */
package ru.mw.finalScreen.ui;

import android.content.Intent;

import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import java.util.List;

import mvp.BaseView;

import ru.mw.analytics.modern.AnalyticsParamsSource;
import ru.mw.finalScreen.model.events.base.ViewEvent;

public interface FinalScreenView extends BaseView {

    void showItems(List<ViewEvent> items);

    void openIdRequestList();

    String getString(@StringRes int resId);

    void startActivity(Intent intent);

    void navigateBack();

    void setStatusBarColor(@ColorRes int color);

    void showFragment(Fragment smsFragment);

    void refreshContent();

    void trackEvent(AnalyticsParamsSource analyticsParamsSource);
}
