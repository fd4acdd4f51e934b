/*
 * Binds one report to a list row: title, date, type, note, commission, icons and a repeat-payment
 * button. Rows are recycled, so bind sets each view's text, visibility and alpha again on every
 * call. Optional views such as the note and status icon are null-checked, so layouts without them
 * still bind.
 */
package ru.mw.reports.viewholder;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;
import android.os.Build;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import ru.mw.PaymentActivity;
import ru.mw.R;
import ru.mw.analytics.Analytics;
import ru.mw.analytics.custom.ListenerWrappers;
import ru.mw.objects.PaymentReport;
import app.payments.PaymentMethod2;
import ru.mw.reports.AbstractReport;

public class ReportViewHolderPaginable extends RecyclerView.ViewHolder {

    private final TextView titleView;
    private final TextView secondLineView;
    private final TextView thirdLineView;
    private final TextView fourthLineView;
    private final TextView commissionView;
    private final ImageView typeIconView;
    private final ImageView iconView;
    private final ImageView statusIconView;
    private final ImageButton repeatButton;

    /**
     * Alpha for rows whose icon is the bishop drawable; all other rows use fullAlpha.
     */
    private static float dimAlpha = 0.3f;
    private static float fullAlpha = 1f;

    public ReportViewHolderPaginable(View v) {
        super(v);
        titleView = (TextView) v.findViewById(R.id.tv_title);
        thirdLineView = (TextView) v.findViewById(R.id.tv_type);
        commissionView = (TextView) v.findViewById(R.id.tv_commission);
        secondLineView = (TextView) v.findViewById(R.id.tv_date);
        fourthLineView = (TextView) v.findViewById(R.id.tv_note);
        iconView = (ImageView) v.findViewById(R.id.iv_icon);
        typeIconView = (ImageView) v.findViewById(R.id.iv_type_icon);
        statusIconView = (ImageView) v.findViewById(R.id.iv_hold_flag);
        // The fourth line is shown once here, and bind only changes its text.
        if (fourthLineView != null)
            fourthLineView.setVisibility(View.VISIBLE);
        repeatButton = (ImageButton) v.findViewById(R.id.ibRepeatPayment);

    }

    public void bind(final AbstractReport report) {
        titleView.setText(report.getListFirstLine(titleView.getContext()));
        boolean isTemplate = false;
        // Reports whose provider id matches either of two configured provider resources count as
        // templates. They get the status icon and a star type icon.
        if (report instanceof PaymentReport && (((PaymentReport) report).getProviderId() == titleView.getContext().getResources().getInteger(R.integer.kv_provider_id)
                || ((PaymentReport) report).getProviderId() == titleView.getContext().getResources().getInteger(R.integer.mailtv_provider_id))) {
            isTemplate = true;
        }
        if (statusIconView != null) {
            statusIconView.setVisibility(isTemplate ? View.VISIBLE : View.GONE);
        }
        // Destinations other than these two leave the third line and title styles as a recycled
        // row last set them.
        switch (report.getDestination()) {
            case INCOMING:
                thirdLineView.setText(report.getListThirdLine(thirdLineView.getContext()));
                thirdLineView.setTextAppearance(thirdLineView.getContext(), R.style.Report_Text_Incoming);
                titleView.setTextAppearance(titleView.getContext(), R.style.Report_Title_Incoming);
                break;
            case OUTGOING:
                thirdLineView.setText(report.getListThirdLine(thirdLineView.getContext()));
                thirdLineView.setTextAppearance(thirdLineView.getContext(), R.style.Report_Text_Outgoing);
                titleView.setTextAppearance(titleView.getContext(), R.style.Report_Title_Outgoing);
                break;
        }

        if (report instanceof PaymentReport) {
            commissionView.setText(((PaymentReport) report).getAmountComission());
            // The button is hidden as INVISIBLE rather than GONE, so it keeps its space and the
            // row layout stays aligned.
            if (report.isRepeatEnabled()) {
                repeatButton.setVisibility(View.VISIBLE);
                repeatButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens a repeat of this payment by provider, transaction, account and
                        // amount, paid by the QIWI method. Then it records the click for the first
                        // account of type "ru.mw.account".
                        v.getContext().startActivity(new Intent(Intent.ACTION_VIEW)
                                .setData(PaymentActivity.buildRepeatUri(((PaymentReport) report).
                                        getProviderId(), PaymentMethod2.PaymentMethodType.QIWI, ((PaymentReport) report).getTxnId(), ((PaymentReport) report).getProviderAccount(), report.getAmount(), null, null)));

                        Account account = AccountManager.get(v.getContext()).getAccountsByType("ru.mw.account")[0];
                        Analytics.getInstance().trackBanner(v.getContext(), account.name);
                    }
                });
            } else {
                repeatButton.setVisibility(View.INVISIBLE);
            }
        } else {
            commissionView.setText("");
            repeatButton.setVisibility(View.INVISIBLE);
        }
        secondLineView.setText(report.getListSecondLine(secondLineView.getContext()));

        int icon = report.getIcon();
        if (icon != 0) {
            iconView.setImageResource(icon);
            iconView.setVisibility(View.VISIBLE);
            // Every branch sets the alpha, so a recycled row never keeps the dim alpha from a
            // bishop report.
            if (icon == R.drawable.bishop)
                setContentAlpha(dimAlpha);
            else
                setContentAlpha(fullAlpha);

        } else {
            iconView.setVisibility(View.INVISIBLE);
            setContentAlpha(fullAlpha);
        }

        if (fourthLineView != null) {
            fourthLineView.setText(report.getListFourthLine(fourthLineView.getContext()));
        }

        // The star is written onto the report itself, so the type-icon step below finds it.
        if (isTemplate) {
            report.setTypeIconResource(R.drawable.ic_star);
        }

        // Only payment reports with a type icon use their own drawable, or else their resource.
        // Any other case shows ic_ok and also records it on the report.
        if (report.hasTypeIcon() && typeIconView != null && report instanceof PaymentReport) {
            if (report.getIconDrawable() != null) {
                typeIconView.setImageDrawable(report.getIconDrawable());
            } else if (report.getIconRes() != 0) {
                typeIconView.setImageResource(report.getIconRes());
            }
        } else {
            typeIconView.setImageResource(R.drawable.ic_ok);
            report.setTypeIconResource(R.drawable.ic_ok);
        }
    }

    /**
     * Dims everything except the title and main icon. Before Honeycomb, View.setAlpha does not
     * exist and the call does nothing.
     */
    private void setContentAlpha(float alpha) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            thirdLineView.setAlpha(alpha);
            secondLineView.setAlpha(alpha);
            if (fourthLineView != null)
                fourthLineView.setAlpha(alpha);
            typeIconView.setAlpha(alpha);
            if (statusIconView != null)
                statusIconView.setAlpha(alpha);
        }
    }

    /**
     * Clicks on the whole row go through the analytics wrapper before reaching the given listener.
     */
    public void setItemClickListener(View.OnClickListener clickListener) {
        itemView.setOnClickListener(ListenerWrappers.wrapOnClickListener(clickListener));
    }
}
