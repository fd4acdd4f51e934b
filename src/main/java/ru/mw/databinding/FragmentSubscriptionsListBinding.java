package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.valrilix.kit.ui.widget.text.BodyText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;
import ru.mw.sbp.databinding.StubForEmptySubscriptionsListBinding;

/**
 * Класс binding для компонента
 * <code>layout/fragment_subscriptions_list</code>.
 */
public final class FragmentSubscriptionsListBinding implements ViewBinding {
    /** Корневое представление view, которое содержится layout. */
    @NonNull
    private final RelativeLayout rootView;
    /**
     * binding для view с идентификатором {@code R.id.stubForEmptySubscriptionsList}.
     */
    @NonNull
    public final StubForEmptySubscriptionsListBinding stubForEmptySubscriptionsList;
    /**
     * view с идентификатором {@code R.id.subscriptionListContainer} является {@code LinearLayout}.
     */
    @NonNull
    public final LinearLayout subscriptionListContainer;
    /**
     * view с идентификатором {@code R.id.subscriptionListDescription} является {@code BodyText}.
     */
    @NonNull
    public final BodyText subscriptionListDescription;
    /**
     * view с идентификатором {@code R.id.subscriptionsListRecyclerView} является {@code RecyclerView}.
     */
    @NonNull
    public final RecyclerView subscriptionsListRecyclerView;
    /**
     * view с идентификатором {@code R.id.subscriptionsListSbpLogoContainer} является {@code LinearLayout}.
     */
    @NonNull
    public final LinearLayout subscriptionsListSbpLogoContainer;
    /**
     * view с идентификатором {@code R.id.subscriptionsListToolbar} является {@code Toolbar}.
     */
    @NonNull
    public final Toolbar subscriptionsListToolbar;

    private FragmentSubscriptionsListBinding(@NonNull RelativeLayout rootView,
                                                           @NonNull StubForEmptySubscriptionsListBinding stubForEmptySubscriptionsList,
                                                           @NonNull LinearLayout subscriptionListContainer,
                                                           @NonNull BodyText subscriptionListDescription,
                                                           @NonNull RecyclerView subscriptionsListRecyclerView,
                                                           @NonNull LinearLayout subscriptionsListSbpLogoContainer,
                                                           @NonNull Toolbar subscriptionsListToolbar) {
        this.rootView = rootView;
        this.stubForEmptySubscriptionsList = stubForEmptySubscriptionsList;
        this.subscriptionListContainer = subscriptionListContainer;
        this.subscriptionListDescription = subscriptionListDescription;
        this.subscriptionsListRecyclerView = subscriptionsListRecyclerView;
        this.subscriptionsListSbpLogoContainer = subscriptionsListSbpLogoContainer;
        this.subscriptionsListToolbar = subscriptionsListToolbar;
    }

    /**
     * Возвращает корневое представление view, которое содержится
     * layout.
     */
    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Создает представление для данного компонента layout. Если необходим более универсальный
     * метод, используйте {@link #inflate(LayoutInflater, ViewGroup, boolean)}.
     *
     * @param inflater Вспомогательный инструмент {@code LayoutInflater} для
     *                 преобразования компонента layout в
     *                 представление
     */
    @NonNull
    public static FragmentSubscriptionsListBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Создает представление для данного компонента layout.
     *
     * @param inflater Вспомогательный инструмент {@code LayoutInflater} для
     *                 преобразования компонента layout в
     *                 представление
     * @param parent   Просматриваемое родительское view, к которому прицепляется
     *                 layout
     * @param attachToParent К родительскому view ({@code true}) или
     *                 нет ({@code false}) необходимо прицепить
     *                 layout
     */
    @NonNull
    public static FragmentSubscriptionsListBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params; the returned binding always wraps the layout
        // root.
        View root = inflater.inflate(R.layout.fragment_subscriptions_list, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Привязывает компонент layout к корневому view.
     *
     * @param rootView Корневое view для компонента layout
     * @return Инстанс класса binding, описываемого компонент layout
     * @throws NullPointerException
     *             Если в layout нет обязательного view с ID
     */
    @NonNull
    public static FragmentSubscriptionsListBinding bind(@NonNull View rootView) {
        // Обнаруженные view
        int id;
        missingId: {
            // The stub view is checked for null before it is passed to the nested bind, so a
            // missing stub is reported by its own id.
            id = R.id.stubForEmptySubscriptionsList;
            View stubForEmptySubscriptionsList = ViewBindings.findChildViewById(rootView, id);
            if (stubForEmptySubscriptionsList == null) {
                break missingId;
            }
            // The nested binding is built before the remaining ids are looked up. An exception
            // from StubForEmptySubscriptionsListBinding.bind propagates before any missing view
            // further down is reported. The field stores this binding, not the raw view.
            StubForEmptySubscriptionsListBinding binding_stubForEmptySubscriptionsList = StubForEmptySubscriptionsListBinding.bind(stubForEmptySubscriptionsList);

            id = R.id.subscriptionListContainer;
            LinearLayout subscriptionListContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (subscriptionListContainer == null) {
                break missingId;
            }

            id = R.id.subscriptionListDescription;
            BodyText subscriptionListDescription = (BodyText) ViewBindings.findChildViewById(rootView, id);
            if (subscriptionListDescription == null) {
                break missingId;
            }

            id = R.id.subscriptionsListRecyclerView;
            RecyclerView subscriptionsListRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (subscriptionsListRecyclerView == null) {
                break missingId;
            }

            // subscriptionListContainer and subscriptionsListSbpLogoContainer are both
            // LinearLayout and differ only by id, so a swap of ids in the layout would bind
            // without error.
            id = R.id.subscriptionsListSbpLogoContainer;
            LinearLayout subscriptionsListSbpLogoContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (subscriptionsListSbpLogoContainer == null) {
                break missingId;
            }

            id = R.id.subscriptionsListToolbar;
            Toolbar subscriptionsListToolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (subscriptionsListToolbar == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout root is not a RelativeLayout.
            return new FragmentSubscriptionsListBinding((RelativeLayout) rootView, binding_stubForEmptySubscriptionsList,
                    subscriptionListContainer, subscriptionListDescription, subscriptionsListRecyclerView,
                    subscriptionsListSbpLogoContainer, subscriptionsListToolbar);
        }
        // id names the stub only when its lookup returned null. A failure inside the nested bind
        // never reaches this line.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
