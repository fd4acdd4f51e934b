/*
 * Shows the post-payment screen as a RecyclerView of action rows that the presenter pushes through
 * showItems, and turns taps on those rows into dialogs whose confirmations go back to the
 * presenter as user actions. Each row type has its own holder factory in setupRecyclerView: the
 * favourite, regular and receipt rows open AlertDialogs, the gift card row shows a cancellable
 * progress dialog, and banner rows forward the tapped banner. Dialog validation shares
 * checkedItems. Each dialog clears it on opening, and each field watcher updates it, so the
 * positive button reflects every field. The regular dialog also leaves termsController,
 * regularBinding and selectedDay set for its confirm handler, and the payment DI scope is bound
 * when the component is created and unbound in onDestroy.
 */
package ru.mw.postpay.view;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import postpay.PostPayComponent;

import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import app.email.model.EmailRequest;
import ru.mw.Main;
import ru.mw.R;
import ru.mw.error.ThrowableResolved;
import ru.mw.analytics.custom.TrackingParam;
import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.databinding.PostpayFragmentBinding;
import ru.mw.databinding.RegularPaymentPostpayBinding;
import ru.mw.favourites.api.request.FavouriteRequest;
import ru.mw.favourites.model.FavouritesScheduleTask;
import ru.mw.generic.QiwiFragmentActivity;
import ru.mw.generic.QiwiPresenterControllerFragment;
import ru.mw.history.model.action.UserActions.BannerUserAction;
import ru.mw.history.model.action.ViewActions.BannerViewAction;
import ru.mw.moneyutils.Money2;
import ru.mw.payment.di.PaymentScopeHolder;
import ru.mw.postpay.adapter.animation.AnimationChecker;
import ru.mw.postpay.adapter.animation.ViewAnimations;
import ru.mw.postpay.adapter.holders.BannerHolderPostPay;
import ru.mw.postpay.adapter.holders.HeaderHolder;
import ru.mw.postpay.adapter.holders.ViewActionHolder;
import ru.mw.postpay.model.UserActions.CancelShareGiftCardUserAction;
import ru.mw.postpay.model.UserActions.FavouriteUserAction;
import ru.mw.postpay.model.UserActions.ReceiptUserAction;
import ru.mw.postpay.model.UserActions.RegularUserAction;
import ru.mw.postpay.model.UserActions.ShareGiftCardUserAction;
import ru.mw.postpay.model.ViewActions.HeaderViewAction;
import ru.mw.postpay.model.ViewActions.PostPayFavouriteViewAction;
import ru.mw.postpay.model.ViewActions.PostPayRegularViewAction;
import ru.mw.postpay.model.ViewActions.PostpayFooterViewAction;
import ru.mw.postpay.model.ViewActions.PostpayHeaderViewAction;
import ru.mw.postpay.model.ViewActions.ReceiptViewAction;
import ru.mw.postpay.model.ViewActions.ShareGiftCardViewAction;
import ru.mw.postpay.model.ViewActions.ViewAction;
import ru.mw.postpay.presenter.PostPayPresenter;
import ru.mw.postpay.storage.PostpayDetails;
import ru.mw.jalvanex.payment.ElmevikSum;
import ru.mw.sinaprender.entity.fields.dataTypes.SelectField;
import ru.mw.sinaprender.ui.terms.PaymentAmountController;
import ru.mw.utils.GiftCardSharer;
import ru.mw.utils.Utils;
import ru.mw.utils.keyboardHacks.KeyboardHelper;
import ru.mw.utils.ui.adapters.AwesomeAdapter;
import ru.mw.utils.ui.adapters.AwesomeDiffUtils;
import ru.mw.utils.ui.adapters.ViewHolder;
import ru.mw.view.ProgressBarFragment;
import ru.mw.widget.ClearTextWatcher;
import ru.mw.widget.mainscreen.evambanner.objects.Banner;

/**
 * Экран после платежа: действия с платежом (избранное, регулярный платёж, чек, подарочная карта)
 */
public class PostPayFragment extends QiwiPresenterControllerFragment<PostPayComponent, PostPayPresenter> implements PostPayView, QiwiFragmentActivity.PermissionCallback {
    private PostpayFragmentBinding binding;
    /**
     * Rows are dispatched to holders by the ViewAction subclass registered in setupRecyclerView,
     * and showItems is the only place that replaces its items.
     */
    private AwesomeAdapter<ViewAction> adapter = new AwesomeAdapter<>();
    private LinearLayoutManager layoutManager;
    /**
     * Validity per dialog field, keyed by the field's view id. updateSaveButton disables the
     * positive button while any stored value is false, and each show...Dialog method clears it so
     * entries left by an earlier dialog cannot block a new one.
     */
    SparseBooleanArray checkedItems = new SparseBooleanArray();
    /**
     * Set only by setupRegularFields, so it is null until the regular dialog is first shown and
     * afterwards keeps referring to the latest regular dialog's amount field.
     */
    private PaymentAmountController termsController;
    /**
     * Binding of the latest regular dialog; onRegularConfirmed and onNameEditorAction read its
     * fields after the dialog is shown.
     */
    private RegularPaymentPostpayBinding regularBinding;
    private KeyboardHelper keyboardHelper;
    /**
     * Day of month for the regular payment, from 1 to 29, where 29 is also the value of the
     * last-day entry; set by setupDayPicker and onDaySelected, read by onRegularConfirmed.
     */
    private int selectedDay;

    /**
     * Created lazily on the first showProgress(true) and reused afterwards; when hiding it may
     * instead be recovered from the fragment manager by tag.
     */
    private ProgressBarFragment progressFragment;

    //анимации элементов
    private AnimationChecker animationChecker = new AnimationChecker();

    public PostPayFragment() {
    }

    public static PostPayFragment newInstance() {
        return new PostPayFragment();
    }


    /**
     * setup'лим email поле
     */
    private void setupEmailField(final EditText text, AlertDialog dialog) {
        // The watcher is attached before the text is set, so the prefilled account token is
        // validated at once. That path reaches alertDialog.getButton, and AlertDialog buttons
        // exist only after show(), which is why showReceiptDialog calls this after showing.
        text.addTextChangedListener(new ClearTextWatcher(s -> onFavNameChanged(text, dialog, s)));
        text.setText(getPresenter().getAccountToken());
        text.setSelection(text.getText().length());
    }

    /**
     * setup'лим поле названия избранного
     */
    private void setupFavNameField(final EditText text, AlertDialog dialog) {
        // The prefilled login is set before the watcher is attached. It is therefore not validated
        // here and has no checkedItems entry until the user edits it, and getButton is not called
        // before the dialog is shown.
        text.setText(getPresenter().getStorageLogin());
        text.setSelection(text.getText().length());
        text.addTextChangedListener(new ClearTextWatcher(s -> onNameFieldChanged(text, dialog, s)));
        // The keyboard's editor action either submits through the positive button or reports an
        // error on the field; see onNameEditorAction.
        text.setOnEditorActionListener((v, actionId, event) -> onNameEditorAction(text, dialog, v, actionId, event));
    }

    /**
     * Описываем recyclerView
     */
    private void setupRecyclerView() {
        // With motion event splitting disabled, touches are not split between several rows at
        // once.
        binding.postpayContentRecycler.setMotionEventSplittingEnabled(false);
        binding.postpayContentRecycler.setItemAnimator(createItemAnimator());
        layoutManager = new LinearLayoutManager(getContext());
        binding.postpayContentRecycler.setLayoutManager(layoutManager);
        // Each ViewAction subclass gets a holder factory and a layout. The favourite, regular,
        // receipt and gift card rows share postpay_actions and ViewActionHolder and differ only in
        // the click callback.
        adapter.addLayoutDelegate(HeaderViewAction.class, (itemView, parent) -> createHeaderHolder(itemView, parent), R.layout.postpay_header_holder);
        adapter.addLayoutDelegate(PostpayHeaderViewAction.class, (itemView, parent) -> createHeaderItemHolder(itemView, parent), R.layout.postpay_actions_header);
        adapter.addLayoutDelegate(PostPayFavouriteViewAction.class, (itemView, parent) -> createFavouriteHolder(itemView, parent), R.layout.postpay_actions);
        adapter.addLayoutDelegate(PostPayRegularViewAction.class, (itemView, parent) -> createRegularHolder(itemView, parent), R.layout.postpay_actions);
        adapter.addLayoutDelegate(ReceiptViewAction.class, (itemView, parent) -> createReceiptHolder(itemView, parent), R.layout.postpay_actions);
        adapter.addLayoutDelegate(PostpayFooterViewAction.class, (itemView, parent) -> createFooterHolder(itemView, parent), R.layout.postpay_actions_footer);

        //Баннеры
        adapter.addLayoutDelegate(BannerViewAction.class, (itemView, parent) -> createBannerHolder(itemView, parent), BannerHolderPostPay.getLayoutResId());
        adapter.addLayoutDelegate(ShareGiftCardViewAction.class, (itemView, parent) -> createShareGiftCardHolder(itemView, parent), R.layout.postpay_actions);

        binding.postpayContentRecycler.setAdapter(adapter);
    }


    /**
     * Запускает анимацию перехода
     */
    private void playEntranceAnimation() {
        // The root and the main-screen button get separate fade-ins. setAnimation only attaches
        // each one, and the start() calls below begin them.
        Animation animation = ViewAnimations.fadeIn(0L, 450L);
        Animation animation2 = ViewAnimations.fadeIn(60L, 600L);

        binding.getRoot().setAnimation(animation);
        binding.goToMainScreen.setAnimation(animation2);

        animation.start();
        animation2.start();
    }

    /**
     * Обновляет состояние кнопки сохранения
     *
     * @param valid     можно ли разрешить нажатие на кнопку?
     * @param fieldId   поле
     * @param alertDialog дилог
     */
    private void updateSaveButton(boolean valid, int fieldId, AlertDialog alertDialog) {
        // Example: in the regular dialog the amount is valid (true) and the name is emptied
        // (false), so the button is disabled; once the name is non-empty both entries are true and
        // it is enabled again. The indexOfValue check covers fields other than the one just
        // changed.
        checkedItems.put(fieldId, valid);
        //Отключаем кнопку, если хоть одно значение не прошло
        if (!valid || checkedItems.indexOfValue(false) >= 0) {
            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
        } else {
            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
        }
    }


    /**
     * Задаёт ширину диалоговому окну
     *
     * @param dialog - диалог
     */
    private static void fitDialogWidth(Dialog dialog) {
        // getWindow() can be null, and then the dialog keeps its default size. Every dialog here
        // calls this after show().
        if (dialog.getWindow() != null) {
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(dialog.getWindow().getAttributes());
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(lp);
        }
    }

    /**
     * Создаёт аниматор элементов с нулевой длительностью анимаций
     */
    private DefaultItemAnimator createItemAnimator() {
        DefaultItemAnimator defaultItemAnimator = new DefaultItemAnimator();
        // Change animations are off and every duration is zero, so the DiffUtil updates dispatched
        // by showItems take effect immediately instead of animating.
        defaultItemAnimator.setSupportsChangeAnimations(false);
        defaultItemAnimator.setAddDuration(0L);
        defaultItemAnimator.setMoveDuration(0L);
        defaultItemAnimator.setChangeDuration(0L);
        defaultItemAnimator.setRemoveDuration(0L);
        return defaultItemAnimator;
    }

    /**
     * Определяет редактор для поля "сумма"
     */
    private void setupRegularFields(RegularPaymentPostpayBinding regularBinding, AlertDialog alertDialog) {
        // Currency and limits come from the presenter. validate(false) on this controller decides
        // amount validity in onRegularTextChanged and onNameEditorAction.
        termsController = new PaymentAmountController(regularBinding.amount);
        // setRawInputType switches the keyboard to the phone class without replacing the field's
        // key listener.
        regularBinding.amount.setRawInputType(InputType.TYPE_CLASS_PHONE);
        regularBinding.amount.setBottomLinesAnimating(false);
        termsController.setAmount(getPresenter().getCurrency());
        termsController.setLimits(getPresenter().getPaymentSettings());
        regularBinding.amount.setHintTextColor(ContextCompat.getColor(getContext(), R.color.black_40));
        regularBinding.amount.setSelection(regularBinding.amount.getText().length());
        // Done on the amount field moves focus to the name field instead of submitting.
        regularBinding.amount.setOnEditorActionListener((v, actionId, event) -> onRegularEditorAction(regularBinding, v, actionId, event));
        // The watcher is attached last, so changes made during the setup above do not reach
        // updateSaveButton, which needs the dialog's buttons to exist.
        regularBinding.amount.addTextChangedListener(new ClearTextWatcher(s -> onRegularTextChanged(regularBinding, alertDialog, s)));
    }

    //region colbacks

    //region permission
    @Override
    public void onPermissionResult(String permission, int result) {
        // Only a granted WRITE_EXTERNAL_STORAGE result is forwarded; denials and other permissions
        // are ignored.
        if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission) && result == PackageManager.PERMISSION_GRANTED) {
            getPresenter().onWriteGranted();
        }
    }
    //endregion

    //region view
    @Override
    public void showError(String title, String description) {
        // The title is set on the shared resolver first, so it applies when the description,
        // wrapped as ThrowableResolved, is resolved.
        getErrorResolver().setTitle(title);
        getErrorResolver().resolveThrowable(new ThrowableResolved(description));
    }

    @Override
    public void showSnackbar(int messageResid) {
        Snackbar.make(binding.getRoot(), getResources().getText(messageResid), Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void showProgress(boolean isShow) {
        if (isShow) {
            // The cancel listener is attached once at creation; cancelling the progress dialog
            // sends CancelShareGiftCardUserAction through cancelShareGiftCard.
            if (progressFragment == null) {
                progressFragment = ProgressBarFragment.newInstance(true);
                progressFragment.setCancelListener(() -> cancelShareGiftCard());
            }
            progressFragment.show(getFragmentManager(), ProgressBarFragment.TAG);
        } else {
            // After recreation the field can be null while a dialog with the tag is still shown,
            // so it is looked up by tag. When none is found there is nothing to hide.
            if (progressFragment == null) {
                if (getFragmentManager().findFragmentByTag(ProgressBarFragment.TAG) != null) {
                    progressFragment = (ProgressBarFragment) getFragmentManager().findFragmentByTag(ProgressBarFragment.TAG);
                } else {
                    return;
                }
            }

            // dismissAllowingStateLoss lets the hide run even after the fragment state has been
            // saved.
            progressFragment.dismissAllowingStateLoss();
        }
    }

    @Override
    public void showDetails(PostpayDetails details) {
        // The details' bitmap is handed to GiftCardSharer for sharing from the current activity.
        GiftCardSharer.shareBitmap(getActivity(), details.getBitmap(), "giftcard postpay");
    }

    @Override
    public void openLink(Uri link) {
        // Nothing happens when the fragment is detached. Otherwise the link opens in a viewer
        // activity and this activity finishes.
        if (getActivity() != null) {
            getActivity().startActivity(new Intent(Intent.ACTION_VIEW, link));
            getActivity().finish();
        }
    }

    @Override
    public void openMainScreen() {
        // The clear-task flags drop the existing back stack, so the main screen starts as a fresh
        // task.
        startActivity(new Intent(getContext(), Main.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }
    //endregion

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Injection runs on every call, but the binding is kept across view recreation. Recycler
        // setup, startListening and the keyboard helper therefore run once per fragment instance.
        getComponent().inject(this);
        if (binding == null) {
            binding = PostpayFragmentBinding.inflate(inflater, container, false);
            // This button restarts the app through Utils rather than calling openMainScreen as the
            // header does.
            binding.goToMainScreen.setOnClickListener(v -> Utils.restartApp(getActivity()));
            setupRecyclerView();
            getPresenter().startListening();
            keyboardHelper = new KeyboardHelper(getContext());
        }
        // The checker saved in onSaveInstanceState replaces the fresh one, so what it recorded
        // before recreation carries over into animateAction.
        if (savedInstanceState != null) {
            animationChecker = (AnimationChecker) savedInstanceState.getSerializable("animation_checker_key");
        }
        // The colour depends on presenter state, so it is refreshed on every view creation.
        updateStatusBar();
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinds the payment scope that onCreateNonConfigurationComponent binds.
        PaymentScopeHolder paymentScopeHolder = new PaymentScopeHolder(AuthenticatedApplication.from(getContext()));
        paymentScopeHolder.unbind();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // This key must match the one read in onCreateView.
        outState.putSerializable("animation_checker_key", animationChecker);
    }

    @Override
    protected PostPayComponent onCreateNonConfigurationComponent() {
        PaymentScopeHolder paymentScopeHolder = new PaymentScopeHolder(AuthenticatedApplication.from(getContext()));
        // Binding here pairs with the unbind in onDestroy, and the component comes from the bound
        // scope.
        return paymentScopeHolder.bind().getSomeApi();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The entrance fade-in runs on every view creation, including when the binding is reused.
        playEntranceAnimation();
    }

    //endregion


    /**
     * Показывает список действий
     */
    @Override
    public void showItems(List<ViewAction> items) {
        // Animation flags are set before diffing, so they are already on the items the adapter
        // receives.
        Utils.forEachUnfiltered(items, this::animateAction);
        // Both lists are copied so the diff compares fixed snapshots. The adapter gets newItems
        // before dispatchUpdatesTo, so its data already matches the notified changes.
        List<ViewAction> oldItems = new ArrayList<>(adapter.getItems());
        List<ViewAction> newItems = new ArrayList<>(items);
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new AwesomeDiffUtils<>(oldItems, newItems));
        adapter.replaceItems(newItems);
        result.dispatchUpdatesTo(adapter);
    }

    /**
     * @return Возвращает текущий источник платежа
     */
    @Override
    public String getSourceName() {
        // The source is read from the arguments under the name of TrackingParam.CS; missing
        // arguments or a missing key give "unknown".
        if (getArguments() != null && getArguments().getString(TrackingParam.CS.name()) != null) {
            return getArguments().getString(TrackingParam.CS.name());
        }
        return "unknown";
    }

    /**
     * Обновляет цвет статус бара
     */
    public void updateStatusBar() {
        // Ready payment storage selects black_10, and otherwise green_400 is used.
        @ColorRes int res = getPresenter().isPaymentStorageReady() ? R.color.black_10 : R.color.green_400;
        Utils.setStatusBarColor2(getActivity(), res);
    }

    //переводит фокус на поле названия
    private static boolean onRegularEditorAction(RegularPaymentPostpayBinding regularBinding, TextView v, int actionId, KeyEvent event) {
        // Returning true consumes the action, so default editor handling does not run after focus
        // moves to the name field.
        regularBinding.favName.requestFocus();
        return true;
    }

    /**
     * Отправляет чек на email
     *
     * @param email адрес для отправки
     */
    public void sendReceipt(String email) {
        // The typed address goes to the presenter as a ReceiptUserAction. The dialog's watcher
        // gates the send button on Utils.isEmail.
        getPresenter().sendUserAction(new ReceiptUserAction(new EmailRequest(email)));
    }

    /**
     * Добавляет платёж в избранное
     *
     * @param scanRequest - данные избранного платежа
     */
    public void sendFavourite(FavouriteRequest scanRequest) {
        // Uses the same request type as sendRegularPayment; only the user action wrapping it
        // differs.
        getPresenter().sendUserAction(new FavouriteUserAction(scanRequest));
    }

    /**
     * Делает платёж регулярным
     *
     * @param request - данные регулярного платежа
     */
    public void sendRegularPayment(FavouriteRequest request) {
        getPresenter().sendUserAction(new RegularUserAction(request));
    }


    /**
     * Подготавливает баннер
     */
    private ViewHolder createBannerHolder(View view, ViewGroup parent) {
        // Screen width in dp and the density qualifier are passed with the click callback, and
        // getActivity() must be non-null when the adapter creates this holder.
        return new BannerHolderPostPay(view,
                parent,
                Utils.getScreenWidthDp(getActivity().getResources()),
                Utils.getDensityQualifier(getContext()),
                this::onBannerClicked);
    }

    /**
     * Обрабатывает ошибку
     *
     * @param throwable - ошибка
     */
    @Override
    public void showError(Throwable throwable) {
        getErrorResolver().resolveThrowable(throwable);
    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showProgress() {

    }

    /**
     * Событие на клик
     */
    private void onBannerClicked(Banner banner) {
        // Banner taps go to the presenter as BannerUserAction.
        getPresenter().sendUserAction(new BannerUserAction(banner));
    }

    /**
     * Подготавливает holder'ы для заголовка
     */
    private ViewHolder createHeaderHolder(View view, ViewGroup parent) {
        // Header taps open the main screen with a cleared task.
        return new HeaderHolder(view, parent, this::onHeaderClicked);
    }

    /**
     * При клике на хедер открывается основной экран
     */
    private void onHeaderClicked(View view) {
        openMainScreen();
    }

    /**
     * Подготавливает holder'ы для заголовка
     */
    private static ViewHolder createHeaderItemHolder(View view, ViewGroup parent) {
        // Header and footer rows get callbacks with empty bodies, so taps on them do nothing.
        return new HeaderItemViewHolder(view, parent, PostPayFragment::noopHeader);
    }

    private static void noopHeader() {

    }

    /**
     * Подготавливает holder'ы для подвала
     */
    private static ViewHolder createFooterHolder(View view, ViewGroup parent) {
        return new FooterItemViewHolder(view, parent, PostPayFragment::noopFooter);
    }

    private static void noopFooter() {

    }

    /**
     * Задаёт действию флаг анимации по имени его класса
     *
     * @param action - вью-действие
     */
    private void animateAction(Iterator iterator, ViewAction action) {
        // The key is the action class's simple name, so every action of one class shares one entry
        // in animationChecker. The flag comes from addOnce for that key.
        action.setAnimate(animationChecker.addOnce(action.getClass().getSimpleName()));
    }

    /**
     * Подготавливает holder'ы для избранного
     */
    private ViewHolder createFavouriteHolder(View view, ViewGroup parent) {
        return new ViewActionHolder(view, parent, this::onFavouriteClicked);
    }

    /**
     * Подготавливает holder'ы для регулярных платежей
     */
    private ViewHolder createRegularHolder(View view, ViewGroup parent) {
        return new ViewActionHolder(view, parent, this::onRegularClicked);
    }

    /**
     * Подготавливает holder'ы для отправки чеков
     */
    private ViewHolder createReceiptHolder(View view, ViewGroup parent) {
        return new ViewActionHolder(view, parent, this::onReceiptClicked);
    }

    /**
     * Подготавливает holder'ы для подарочной карты
     */
    private ViewHolder createShareGiftCardHolder(View view, ViewGroup parent) {
        return new ViewActionHolder(view, parent, this::onShareGiftCardClicked);
    }

    /**
     * Событие клика на подарочную карту
     */
    private void onShareGiftCardClicked() {
        // Progress is shown before the action is sent, so the user can cancel the share from the
        // progress dialog while the presenter works.
        showProgress(true);
        getPresenter().sendUserAction(new ShareGiftCardUserAction());
        //отслеживание
        getPresenter().trackEvent("PostPay", getString(R.string.analytic_click), getString(R.string.analytic_button), getString(R.string.history_action_default_text_giftcard));
    }

    private void cancelShareGiftCard() {
        // Invoked when the progress dialog is cancelled.
        getPresenter().sendUserAction(new CancelShareGiftCardUserAction());
    }

    /**
     * Событие "добавить в избранное"
     */
    private void onFavouriteClicked() {
        // Tracking follows the dialog. Every click handler reports category "PostPay" with the
        // button's label string.
        showFavouriteDialog();
        //отслеживание
        getPresenter().trackEvent("PostPay", getString(R.string.analytic_click), getString(R.string.analytic_button), getString(R.string.add_to_fav));
    }

    /**
     * Событие "сделать регулярным"
     */
    private void onRegularClicked() {
        showRegularDialog();
        //отслеживание
        getPresenter().trackEvent("PostPay", getString(R.string.analytic_click), getString(R.string.analytic_button), getString(R.string.make_regular));
    }

    /**
     * Событие "получить чек"
     */
    private void onReceiptClicked() {

        showReceiptDialog();
        //отслеживание
        getPresenter().trackEvent("PostPay", getString(R.string.analytic_click), getString(R.string.analytic_button), getString(R.string.get_receipt));
    }

    /**
     * Показывает диалоговое окно "добавить в избранное"
     */
    private void showFavouriteDialog() {
        // A new dialog is built on each tap, and checkedItems is cleared so earlier dialogs' field
        // states do not disable this one.
        AlertDialog favouriteDialog = new AlertDialog.Builder(binding.getRoot().getContext()).create();
        checkedItems.clear();
        View view = LayoutInflater.from(binding.getRoot().getContext()).inflate(R.layout.favourite_name_edit_text, null);
        final EditText favNameEditTxt = (EditText) view.findViewById(R.id.favName);
        // Field setup runs before show(). That is possible because its watcher is attached only
        // after the text is filled, so getButton is not reached yet.
        setupFavNameField(favNameEditTxt, favouriteDialog);
        favouriteDialog.setView(view);
        favouriteDialog.setTitle(getString(R.string.add_to_favorites));
        favouriteDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.btAdd), (dialog, id) -> onFavConfirmed(favNameEditTxt, dialog, id));
        favouriteDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.btCancel), (dialog, id) -> onFavCancelled(dialog, id));
        favouriteDialog.setCanceledOnTouchOutside(false);
        favouriteDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        favouriteDialog.show();
        fitDialogWidth(favouriteDialog);
    }

    /**
     * Показывает диалоговое окно "c ввода E-mail"
     */
    private void showReceiptDialog() {
        AlertDialog favouriteDialog = new AlertDialog.Builder(binding.getRoot().getContext()).create();
        checkedItems.clear();
        View view = LayoutInflater.from(binding.getRoot().getContext()).inflate(R.layout.email_input_edit_text, null);
        final EditText emailEditTxt = (EditText) view.findViewById(R.id.emailInput);
        favouriteDialog.setView(view);
        favouriteDialog.setTitle(getString(R.string.send_receipt_to_email));
        favouriteDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.btSend), (dialog, id) -> onEmailConfirmed(emailEditTxt, dialog, id));
        favouriteDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.btCancel), (dialog, id) -> onEmailCancelled(dialog, id));
        favouriteDialog.setCanceledOnTouchOutside(false);
        favouriteDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        favouriteDialog.show();
        // This must follow show(): setting the account token triggers the watcher, and
        // updateSaveButton needs the shown dialog's buttons.
        setupEmailField(emailEditTxt, favouriteDialog);
        fitDialogWidth(favouriteDialog);
    }

    /**
     * Показывает диалоговое окно "сделать регулярным"
     */
    private void showRegularDialog() {
        AlertDialog favouriteDialog = new AlertDialog.Builder(binding.getRoot().getContext()).create();
        checkedItems.clear();
        // Kept in a field because onRegularConfirmed and onNameEditorAction read it after the
        // dialog is shown.
        regularBinding = RegularPaymentPostpayBinding.inflate(LayoutInflater.from(binding.getRoot().getContext()));
        // The day picker runs first and sets selectedDay to today's day before the amount and name
        // fields are configured.
        setupDayPicker(regularBinding.cancellationDay);
        setupRegularFields(regularBinding, favouriteDialog);
        setupFavNameField(regularBinding.favName, favouriteDialog);
        favouriteDialog.setView(regularBinding.getRoot());
        favouriteDialog.setTitle(getString(R.string.autopayment_title));
        // Confirm reads termsController, regularBinding and selectedDay as set by this setup.
        favouriteDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.btAdd), (dialog, id) -> onRegularConfirmed(dialog, id));
        favouriteDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.btCancel), (dialog, id) -> onRegularCancelled(dialog, id));
        favouriteDialog.setCanceledOnTouchOutside(false);
        favouriteDialog.show();
        fitDialogWidth(favouriteDialog);
    }

    /**
     * Настраивает счётчик дней месяца
     *
     * @param text текстовое поле "день месяца"
     */
    private void setupDayPicker(TextView text) {
        ArrayList<SelectField.SelectItem> days = new ArrayList<>();
        // Days 1 to 28 exist in every month; one more entry with value "29" carries the last-day
        // label.
        for (int i = 1; i <= 28; i++) {
            days.add(new SelectField.SelectItem(String.valueOf(i), String.valueOf(i)));
        }
        days.add(new SelectField.SelectItem(binding.getRoot().getContext().getString(R.string.autopayment_last_day), "29"));
        int date = Utils.getDayOfMonth(new Date());
        // Example: on the 30th or 31st the default is 29 with the last-day label, while on the
        // 29th the plain number 29 is shown, also giving selectedDay 29.
        if (date > 29) {
            selectedDay = 29;
            text.setText(binding.getRoot().getContext().getString(R.string.autopayment_last_day));
        } else {
            selectedDay = date;
            text.setText(String.valueOf(date));
        }

        // The days list is built once per dialog and shared by every chooser opened from this
        // field.
        text.setOnClickListener(view -> showDayChooser(days, text, view));
    }

    /**
     * Показывает выбор дня месяца
     *
     * @param days список дней
     * @param text текстовое поле
     * @param view вью
     */
    private void showDayChooser(ArrayList<SelectField.SelectItem> days, TextView text, View view) {
        AlertDialog.Builder builder =
                new AlertDialog.Builder(binding.getRoot().getContext());
        // Only getValue() of each item is listed, in the order setupDayPicker built them.
        String[] daysList = new String[days.size()];
        for (int i = 0; i < days.size(); i++) {
            daysList[i] = days.get(i).getValue();
        }
        builder.setItems(daysList, (dialog, which) -> onDaySelected(text, daysList, dialog, which));
        builder.create().show();
        Utils.toggleKeyboard(text, false);
    }

    //region Область обработчиков событий

    //Выбор дня
    private void onDaySelected(TextView text, String[] daysList, DialogInterface dialog, int which) {
        // The index maps to day which + 1. Index 0 is day 1, and the last entry, index 28, gives
        // 29, matching the value setupDayPicker used for the last-day item.
        text.setText(daysList[which]);
        selectedDay = which + 1;
    }

    /**
     * Подтверждение диалога  "сделать регулярным": отправит платёж на сохранение
     */
    private void onRegularConfirmed(DialogInterface dialog, int id) {
        // selectedDay sets both the schedule and the next payment date.
        FavouritesScheduleTask task = new FavouritesScheduleTask(selectedDay);
        task.setNextPaymentDateLocal(selectedDay);
        // Amount and currency come from the controller as a Money2 and are repacked into an
        // ElmevikSum for the request.
        Money2 amount = termsController.getAmount();
        sendRegularPayment(new FavouriteRequest(regularBinding.favName.getText().toString(),
                task,
                new ElmevikSum(amount.getCurrency(), amount.getSum())));
    }

    /**
     * Подтверждение диалога  "добавить в избранное"
     */
    private void onFavConfirmed(EditText text, DialogInterface dialog, int id) {
        // A plain favourite carries only the name, with no schedule and no sum.
        FavouriteRequest request = new FavouriteRequest(text.getText().toString(), null, null);
        sendFavourite(request);
    }

    /**
     * Подтверждение диалога  "c ввода email"
     */
    private void onEmailConfirmed(EditText text, DialogInterface dialog, int id) {
        sendReceipt(text.getText().toString());
    }

    /**
     * Отмена диалога  "сделать регулярным"
     */
    private static void onRegularCancelled(DialogInterface dialog, int id) {
        // Cancel handlers only dismiss the dialog; nothing is sent to the presenter.
        dialog.dismiss();
    }

    /**
     * Отмена диалога  "c ввода email"
     */
    private static void onEmailCancelled(DialogInterface dialog, int id) {
        dialog.dismiss();
    }

    /**
     * Отмена диалога "добавить в избранное"
     */
    private static void onFavCancelled(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
    //endregion

    //region setup'ы или фильтры для полей ввода

    /**
     * Событие изменения суммы
     */
    private void onRegularTextChanged(RegularPaymentPostpayBinding regularBinding, AlertDialog alertDialog, String s) {
        // The controller's validate(false) result is stored under the amount field's id.
        boolean valid = termsController.validate(false);
        updateSaveButton(valid, regularBinding.amount.getId(), alertDialog);
    }

    /**
     * Событие изменения email
     */
    private void onFavNameChanged(EditText favNameEditTxt, AlertDialog alertDialog, String s) {
        // The receipt dialog's field is checked with Utils.isEmail against its current text. A
        // valid address enables Send, and anything else disables it.
        boolean valid = Utils.isEmail(favNameEditTxt.getText().toString());
        updateSaveButton(valid, favNameEditTxt.getId(), alertDialog);
    }

    /**
     * Событие изменения названия
     */
    private void onNameFieldChanged(EditText text, AlertDialog alertDialog, String s) {
        // Whitespace-only names count as empty, so the button stays disabled for them.
        // onNameEditorAction instead uses TextUtils.isEmpty on the untrimmed text.
        boolean isEmpty = text.getText().toString().trim().isEmpty();
        updateSaveButton(!isEmpty, text.getId(), alertDialog);
    }

    /**
     * Событие редактирования названия
     *
     * @return true, если нажата кнопка сохранения
     */
    private boolean onNameEditorAction(EditText text, AlertDialog alertDialog, TextView v, int actionId, KeyEvent event) {
        // The amount is checked first, and only for the name field of the current regular dialog.
        // An invalid amount takes focus and the keyboard, and the action
        // is not consumed.
        if (termsController != null && text == regularBinding.favName && !termsController.validate(false)) {
            // termsController and regularBinding are both set by showRegularDialog, so a non-null
            // controller means regularBinding is non-null. The favourite dialog's field never
            // equals regularBinding.favName, so it skips this check.
            regularBinding.amount.requestFocus();
            keyboardHelper.toggleKeyboard(regularBinding.amount, true);
            return false;
        } else if (!TextUtils.isEmpty(text.getText().toString())) {
            // A non-empty name submits through performClick, so the keyboard action follows the
            // same confirm path as tapping the button.
            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            return true;
        } else {
            // An empty name is reported on the field and the keyboard is reopened; the action is
            // not consumed.
            text.setError(getString(R.string.error_enter_fav_name));
            text.requestFocus();
            keyboardHelper.toggleKeyboard(text, true);
        }
        return false;
    }
    //endregion
}
