package ru.mw.generic;

import android.accounts.Account;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;

import accounts2.AccountLoaderHolder;
import ru.mw.authentication.AccountLoader;
import ru.mw.analytics.custom.ListenerWrappers;
import ru.mw.utils.error.ErrorHandler;

import rx.Subscriber;
import rx.Subscription;

import ru.mw.R;
import ru.mw.analytics.custom.QCAFragment;
import ru.mw.utils.Utils;

/**
 * Фрагмент, с картой Google
 *
 */
@SuppressWarnings("UnusedDeclaration")
public abstract class QiwiGoogleMapFragment extends QCAFragment implements AccountLoader.AccountCallback, OnMapReadyCallback {
    /**
     * Аккаунт
     */
    private Account mAccount;
    private static final String EXTRA_FIRST_LAUNCH = "first_launch";
    private boolean mFirstLaunch = true;
    private View mEmptyView;
    private View mLoadingView;
    private View mErrorView;
    private View mContentView;
    private GoogleMap mMap;

    private static final int ID_CONTENT_VIEW = 0;
    private static final int ID_ERROR_VIEW = 1;
    private static final int ID_EMPTY_VIEW = 2;
    private static final int ID_LOADING_VIEW = 3;

    private Throwable mException;
    private String mErrorString = "";
    /**
     * The fragment starts on the empty panel. onCreateView reapplies the last requested panel, so
     * a recreated view shows the same state.
     */
    private int mContextVisibility = ID_EMPTY_VIEW;
    private Subscription mAccountLoaderSubscription;

    public int getViewId() {
        return R.layout.view_map_content;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // A null bundle is replaced only locally, so the writes below cannot throw. The caller
        // never sees that new bundle.
        if (outState == null)
            outState = new Bundle();
        outState.putBoolean(EXTRA_FIRST_LAUNCH, false);

        // MapView needs every lifecycle call forwarded by its host. getMapView is null before
        // onCreateView and once the view is gone, so each forward is guarded.
        if (getMapView() != null)
            getMapView().onSaveInstanceState(outState);

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getMapView() != null)
            getMapView().onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (getMapView() != null)
            getMapView().onLowMemory();
    }

    @Override
    public void onPause() {
        super.onPause();

        if (getMapView() != null)
            getMapView().onPause();

        // Cancels the account load started in onCreateView or onResume. The next onResume starts it again if the
        // account is still missing.
        if (mAccountLoaderSubscription != null) {
            mAccountLoaderSubscription.unsubscribe();
            mAccountLoaderSubscription = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (getMapView() != null)
            getMapView().onResume();

        // Nothing runs when no account name is stored. With an account already held, the subclass
        // hook runs at once without loading.
        if (!TextUtils.isEmpty(AccountLoaderHolder.getAccountLoader().getCurrentAccountName())) {
            if (getAccount() == null) {
                if (mAccountLoaderSubscription == null)
                mAccountLoaderSubscription = AccountLoaderHolder.getAccountLoader().observeAccounts().subscribe(new Subscriber<Account>() {

                    @Override
                    public void onNext(Account o) {
                        onAccountReceived(o);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Any load error is treated as no account and handed to
                        // Utils.restartToMain.
                        onAccountsEmpty();
                    }

                    public void onAccountReceived(Account account) {
                        Utils.logClassMessage(getClass(), Utils.getMethodTrace());
                        onAccountSelected(account);
                    }
                });
            } else {
                onAccountLoaded();
            }
        }
    }

    /**
     * Является ли этот запуск активити первым или он был пересоздан.
     * хранит в себе внешний "статус" активити:
     * {@code true} - это первый запуск
     * {@code false} - это последующие запуски.
     * @return {@code true} - если это первый запуск данного активити.
     */
    public boolean isFirstLaunch() {
        return mFirstLaunch;
    }

    /**
     * Устанавливает "внешний" статус, информирующий, что следующий запуск активити - НЕ первый.
     */
    public void setIsNotFirstLaunch() {
        this.mFirstLaunch = false;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFirstLaunch = false;

        if (savedInstanceState == null || !savedInstanceState.containsKey(EXTRA_FIRST_LAUNCH)) {
            mFirstLaunch = true;
        }
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        // setError(Exception) stores an empty message while detached. The text is resolved here
        // once an activity is available.
        if (mException != null && TextUtils.isEmpty(mErrorString))
            mErrorString = ErrorHandler.getDefaultErrorMessage(mException, activity);
    }

    /**
     * Возвращает ссылку на представление карты
     * @return ссылка на представление карты
     */
    public MapView getMapView() {
        if (getView() != null) {
            return (MapView) getView().findViewById(R.id.mapView);
        }
        return null;
    }

    /**
     * Null until onMapReady delivers the map after getMapAsync.
     */
    public GoogleMap getMap() {
        if (mMap != null)
            return mMap;
        return null;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // The layout must contain view_empty, progress_bar, view_error with button and error_text,
        // and view_content. A mapView must sit inside view_content once createView's view is
        // added, or the map calls below fail.
        View objectView = inflater.inflate(getViewId(), container, false);

        mEmptyView = objectView.findViewById(R.id.view_empty);
        mLoadingView = objectView.findViewById(R.id.progress_bar);
        mErrorView = objectView.findViewById(R.id.view_error);
        mContentView = objectView.findViewById(R.id.view_content);

        ((ViewGroup) mContentView).addView(createView(inflater, container, savedInstanceState));


        ((MapView) mContentView.findViewById(R.id.mapView)).getMapAsync(this);

        mErrorView.findViewById(R.id.button).setOnClickListener(ListenerWrappers.wrapOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                onRetryClicked();
            }
        }));

        // Shows the loading panel while the account is requested. Success goes to
        // onAccountLoaded(Account), failure to onNoAccountsFound.
        if (getAccount() == null && !TextUtils.isEmpty(AccountLoaderHolder.getAccountLoader().getCurrentAccountName())) {
            setIsLoading();
            mAccountLoaderSubscription = AccountLoaderHolder.getAccountLoader().observeAccounts().subscribe(this::onAccountSelected, error -> onAccountsEmpty());
        }

        ((MapView) mContentView.findViewById(R.id.mapView)).onCreate(savedInstanceState);
        // On the first creation this is the empty panel.
        setContextVisibility(mContextVisibility);
        return objectView;
    }

    @Override
    public void onDestroyView() {
        if (getMapView() != null)
            getMapView().onDestroy();
        super.onDestroyView();
    }

    /**
     * Exactly one of the four panels is visible. The error text is refreshed on every switch.
     * Valid only after onCreateView, since the panel views are null before it.
     */
    private void setContextVisibility(int id) {
        mContextVisibility = id;
        mContentView.setVisibility(id == ID_CONTENT_VIEW ? View.VISIBLE : View.GONE);
        ((TextView) mErrorView.findViewById(R.id.error_text)).setText(mErrorString);
        mErrorView.setVisibility(id == ID_ERROR_VIEW ? View.VISIBLE : View.GONE);
        mEmptyView.setVisibility(id == ID_EMPTY_VIEW ? View.VISIBLE : View.GONE);
        mLoadingView.setVisibility(id == ID_LOADING_VIEW ? View.VISIBLE : View.GONE);
    }

    /**
     * Устанавливает представление, отображающее контент.
     */
    public void setContentVisible() {
        setContextVisibility(ID_CONTENT_VIEW);
    }

    /**
     * Устанавливает представление, отображающее ошибку.
     *
     * @param exception исключение
     */
    public void setError(final Exception exception) {
        // Without an activity the message stays empty until onAttach resolves it from the stored
        // exception.
        mException = exception;
        if (getActivity() != null)
            setError(ErrorHandler.getDefaultErrorMessage(mException, getActivity()));
        else setError("");
    }

    /**
     * Показывает представление с сообщением об ошибке
     *
     * @param error сообщение об ошибке
     */
    public void setError(final String error) {
        this.mErrorString = error;
        setContextVisibility(ID_ERROR_VIEW);
    }

    /**
     * Показывает пустое представление с заданным сообщением
     *
     * @param message сообщение для отображения
     */
    public void setIsEmpty(final String message) {
        ((TextView) mEmptyView.findViewById(R.id.tv_empty_title)).setText(message);
        // Like every panel setter, this needs the view to exist.
        setContextVisibility(ID_EMPTY_VIEW);
    }

    /**
     * Устанавливает представление в режим загрузки.
     */
    public void setIsLoading() {
        setContextVisibility(ID_LOADING_VIEW);
    }

    /**
     * Возвращает аккаунт
     *
     * @return аккаунт
     */
    public Account getAccount() {
        return mAccount;
    }

    /**
     * Обработчик события, когда аккаунт успешно загружен.
     *
     * @param account аккаунт
     */
    @Override
    public void onAccountSelected(final Account account) {
        // The account is stored before the hook runs, so getAccount is non-null inside it.
        mAccount = account;
        onAccountLoaded();
    }

    /**
     * Обработчик нажатия повторной загрузки данных при ошибке.
     */
    public abstract void onRetryClicked();

    /**
     * Обработчик события, когда профиль не найден
     */
    @Override
    public void onAccountsEmpty() {
        Utils.restartToMain(getActivity());
    }

    /**
     * Обработчик загрузки аккаунта
     */
    public abstract void onAccountLoaded();

    /**
     * Создаёт представление контента, которое добавляется в контейнер контента.
     * Вызывается в методе {@link #onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)}
     *
     * @param inflater           объект {@link android.view.LayoutInflater}
     * @param container          parent view
     * @param savedInstanceState saved state
     * @return content view
     */
    public abstract View createView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState);

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
    }
}
