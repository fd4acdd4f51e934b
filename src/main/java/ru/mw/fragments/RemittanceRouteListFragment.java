/*
 * Shows a dialog listing five ways to send money and opens the screen for the chosen one.
 * onCreateDialog refills the adapter and passes it to an AlertDialog, which reports taps to
 * onClick. onClick builds a child analytics path from the tapped title, attaches it to that
 * route's intent, logs it, starts the activity and dismisses the dialog. The screenPath argument
 * set by newInstance must be present for onClick to work.
 */
package ru.mw.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;

import ru.mw.PaymentActivity;
import ru.mw.ProvidersListActivity;
import ru.mw.R;
import ru.mw.analytics.AnalyticsDispatcher;
import ru.mw.analytics.HierarchicalName;
import ru.mw.analytics.custom.QCADialogFragment;
import ru.mw.utils.Utils;

/**
 * Создает диалоговое окно для выбора способа перевода
 *
 */
public class RemittanceRouteListFragment extends QCADialogFragment implements DialogInterface.OnClickListener {

    /**
     * One adapter lives as long as the fragment. Because the fragment is retained, the same
     * adapter serves a dialog recreated after rotation.
     */
    private final RouteAdapter adapter = new RouteAdapter();

    /**
     * Создание экземпляра диалогового окна выбора способа перевода
     *
     * @param screenPath путь к экрану
     * @return экземпляр диалогового окна
     */
    public static final RemittanceRouteListFragment newInstance(HierarchicalName screenPath) {
        RemittanceRouteListFragment d = new RemittanceRouteListFragment();
        // Retention keeps the fragment, its adapter and its arguments across configuration
        // changes.
        d.setRetainInstance(true);
        Bundle args = new Bundle();
        args.putSerializable("screenPath", screenPath);
        d.setArguments(args);
        return d;
    }

    /**
     * Создание диалога выбора способа перевода
     *
     * @param savedInstanceState savedInstanceState
     * @return диалоговое окно со списком способов перевода
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The list is rebuilt each time a dialog is created; populate clears the old routes first,
        // so recreation does not duplicate them.
        adapter.populate(getActivity());

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setAdapter(adapter, this);
        return builder.create();
    }

    /**
     *  Обработка выбора способа перевода
     *
     * @param dialog диалоговое окно
     * @param position позиция в списке
     */
    @Override
    public void onClick(DialogInterface dialog, int position) {
        Intent intent = adapter.getItem(position).getIntent();
        // The tapped route's title becomes the last segment of the screen path, so the analytics
        // event and the opened screen share the same path.
        HierarchicalName screenPath = ((HierarchicalName) getArguments().getSerializable("screenPath")).child(adapter.getItem(position).getTitle());
        // The extra is written into the intent object held by the adapter, so a later tap on the
        // same route overwrites it until populate replaces the intents.
        intent.putExtra("screenPath", screenPath);
        AnalyticsDispatcher.getInstance().trackPlain(getActivity(), screenPath.toPath());
        getActivity().startActivity(intent);
        dialog.dismiss();
    }

    /**
     * Адаптер для списка способов проведения операции
     *
     */
    private static class RouteAdapter extends BaseAdapter {

        final ArrayList<RouteOption> routes = new ArrayList<>();

        /**
         * Заполнение списка способов перевода
         *
         * @param context текущий context
         */
        public void populate(Context context) {
            // Clearing keeps the list at exactly five routes no matter how many times dialogs are
            // created.
            routes.clear();
            // Phone, any-card and legal-entity-details routes open PaymentActivity for a provider
            // id read from integer resources.
            routes.add(new RouteOption()
                    .setTitle(context.getResources().getString(R.string.remittanceRouteOptionPhone))
                    .setIconRes(R.drawable.ic_remittance_arrows)
                    .setIntent(PaymentActivity.newProviderIntent(context.getResources().getInteger(R.integer.providerIdQiwiWallet)))
            );

            routes.add(new RouteOption()
                    .setTitle(context.getResources().getString(R.string.remittanceRouteOptionAnyCard))
                    .setIconRes(R.drawable.ic_remittance_card)
                    .setIntent(PaymentActivity.newProviderIntent(context.getResources().getInteger(R.integer.providerIdAnyCardELMEVIK)))
            );

            // The bank and money-transfer routes instead open a provider list built from a
            // category string. A query parameter carries the analytics screen-name prefix for
            // whatever provider is chosen there.
            routes.add(new RouteOption()
                    .setTitle(context.getResources().getString(R.string.remittanceRouteOptionBanks))
                    .setIconRes(R.drawable.ic_remittance_bank)
                    .setIntent(new Intent(Intent.ACTION_VIEW)
                            .setData(ProvidersListActivity.buildListUriFromString(Utils.getStringRes(R.string.bank_transfer, context), context)
                                    .buildUpon()
                                    .appendQueryParameter("QUERY_PROVIDER_ADD_SCREEN_NAME_ANALYTIC", "Перевести - ")
                                    .build()))
            );

            routes.add(new RouteOption()
                    .setTitle(context.getResources().getString(R.string.remittanceRouteOptionMoneyTransfer))
                    .setIconRes(R.drawable.ic_remittance_transfers)
                    .setIntent(new Intent(Intent.ACTION_VIEW)
                            .setData(ProvidersListActivity.buildListUriFromString(Utils.getStringRes(R.string.money_transfer, context), context)
                                    .buildUpon()
                                    .appendQueryParameter("QUERY_PROVIDER_ADD_SCREEN_NAME_ANALYTIC", "Перевести - ")
                                    .build()))
            );

            routes.add(new RouteOption()
                    .setTitle(context.getResources().getString(R.string.remittanceRouteOptionRequisitesOfTheJuridicalPerson))
                    .setIconRes(R.drawable.ic_freepayment)
                    .setIntent(PaymentActivity.newProviderIntent(context.getResources().getInteger(R.integer.providerRequisitesPayment)))
            );
        }

        /**
         * Создание элемента списка способов перевода
         *
         * @param position позиция в списке
         * @param convertView переиспользуемый view
         * @param parent родительский view
         * @return view элемента списка
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row from the list is reused as is; only a missing one is inflated.
            if (convertView == null)
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_remittance_option, parent, false);

            // Clears any background on the row, whether freshly inflated or reused.
            convertView.setBackgroundResource(0);

            ((TextView) convertView.findViewById(R.id.title)).setText(getItem(position).getTitle());
            // The icon is always made visible, since every route added in populate sets an icon
            // resource.
            convertView.findViewById(R.id.icon).setVisibility(View.VISIBLE);
            ((ImageView) convertView.findViewById(R.id.icon)).setImageResource(getItem(position).getIconRes());

            return convertView;
        }

        @Override
        public RouteOption getItem(int position) {
            return routes.get(position);
        }

        @Override
        public int getCount() {
            return routes.size();
        }

        @Override
        public long getItemId(int position) {
            // Positions double as ids; the list holds no stable identifiers of its own.
            return position;
        }

        /**
         * Route entry built with chained setters that each return the same object. iconRes stays
         * -1 until setIconRes is called.
         */
        private class RouteOption {
            private String title;
            private int iconRes = -1;
            private Intent intent;

            public int getIconRes() {
                return iconRes;
            }

            public Intent getIntent() {
                return intent;
            }

            public String getTitle() {
                return title;
            }

            public RouteOption setIconRes(int iconRes) {
                this.iconRes = iconRes;
                return this;
            }

            public RouteOption setIntent(Intent intent) {
                this.intent = intent;
                return this;
            }

            public RouteOption setTitle(String title) {
                this.title = title;
                return this;
            }
        }
    }
}
