package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.valrilix.kit.ui.widget.text.BodyText;

import d.o0_2;
import d.q0_2;

import h1.c_2;
import h1.d_2;

import ru.mw.R;

/**
 * Класс binding для компонента
 * <code>layout/fragment_subscriptions_list</code>.
 */
public final class FragmentSubscriptionsListBinding implements c_2 {
    /** Корневое представление view, которое содержится layout. */
    @o0_2
    private final RelativeLayout rootView;
    /**
     * binding для view с идентификатором {@code R.id.stubForEmptySubscriptionsList}.
     */
    @o0_2
    public final StubForEmptySubscriptionsListBinding stubForEmptySubscriptionsList;
    /**
     * view с идентификатором {@code R.id.subscriptionListContainer} является {@code LinearLayout}.
     */
    @o0_2
    public final LinearLayout subscriptionListContainer;
    /**
     * view с идентификатором {@code R.id.subscriptionListDescription} является {@code BodyText}.
     */
    @o0_2
    public final BodyText subscriptionListDescription;
    /**
     * view с идентификатором {@code R.id.subscriptionsListRecyclerView} является {@code RecyclerView}.
     */
    @o0_2
    public final RecyclerView subscriptionsListRecyclerView;
    /**
     * view с идентификатором {@code R.id.subscriptionsListSbpLogoContainer} является {@code LinearLayout}.
     */
    @o0_2
    public final LinearLayout subscriptionsListSbpLogoContainer;
    /**
     * view с идентификатором {@code R.id.subscriptionsListToolbar} является {@code Toolbar}.
     */
    @o0_2
    public final Toolbar subscriptionsListToolbar;

    private FragmentSubscriptionsListBinding(@o0_2 RelativeLayout rootView,
                                                           @o0_2 StubForEmptySubscriptionsListBinding stubForEmptySubscriptionsList,
                                                           @o0_2 LinearLayout subscriptionListContainer,
                                                           @o0_2 BodyText subscriptionListDescription,
                                                           @o0_2 RecyclerView subscriptionsListRecyclerView,
                                                           @o0_2 LinearLayout subscriptionsListSbpLogoContainer,
                                                           @o0_2 Toolbar subscriptionsListToolbar) {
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
    @o0_2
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
    @o0_2
    public static FragmentSubscriptionsListBinding inflate(
            @o0_2 LayoutInflater inflater) {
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
    @o0_2
    public static FragmentSubscriptionsListBinding inflate(
            @o0_2 LayoutInflater inflater, @q0_2 ViewGroup parent, boolean attachToParent) {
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
    @o0_2
    public static FragmentSubscriptionsListBinding bind(@o0_2 View rootView) {
        // Обнаруженные view
        int id;
        missingId: {
            // The stub view is checked for null before it is passed to the nested bind, so a
            // missing stub is reported by its own id.
            id = R.id.stubForEmptySubscriptionsList;
            View stubForEmptySubscriptionsList = d_2.a(rootView, id);
            if (stubForEmptySubscriptionsList == null) {
                break missingId;
            }
            // The nested binding is built before the remaining ids are looked up. An exception
            // from StubForEmptySubscriptionsListBinding.bind propagates before any missing view
            // further down is reported. The field stores this binding, not the raw view.
            StubForEmptySubscriptionsListBinding binding_stubForEmptySubscriptionsList = StubForEmptySubscriptionsListBinding.bind(stubForEmptySubscriptionsList);

            id = R.id.subscriptionListContainer;
            LinearLayout subscriptionListContainer = (LinearLayout) d_2.a(rootView, id);
            if (subscriptionListContainer == null) {
                break missingId;
            }

            id = R.id.subscriptionListDescription;
            BodyText subscriptionListDescription = (BodyText) d_2.a(rootView, id);
            if (subscriptionListDescription == null) {
                break missingId;
            }

            id = R.id.subscriptionsListRecyclerView;
            RecyclerView subscriptionsListRecyclerView = (RecyclerView) d_2.a(rootView, id);
            if (subscriptionsListRecyclerView == null) {
                break missingId;
            }

            // subscriptionListContainer and subscriptionsListSbpLogoContainer are both
            // LinearLayout and differ only by id, so a swap of ids in the layout would bind
            // without error.
            id = R.id.subscriptionsListSbpLogoContainer;
            LinearLayout subscriptionsListSbpLogoContainer = (LinearLayout) d_2.a(rootView, id);
            if (subscriptionsListSbpLogoContainer == null) {
                break missingId;
            }

            id = R.id.subscriptionsListToolbar;
            Toolbar subscriptionsListToolbar = (Toolbar) d_2.a(rootView, id);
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
