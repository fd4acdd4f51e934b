/*
 * Shows a dialog listing three card bank types and passes the chosen Bank to a listener given at
 * creation. The adapter maps row positions to type codes: position 0 gives 1, 1 gives 2 and 2
 * gives 0. Both the row drawing in getView and onClick switch on that code, so the rows read
 * Raiffeisen, Alfa-Bank, common, from top to bottom. The listener is held in a plain field and the
 * fragment is retained, so it keeps that listener across activity recreation.
 */
package ru.mw.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import ru.mw.R;
import ru.mw.protocol.xml.model.objects.requests.CardBankTypes.Bank;

public class CardsTypeSelectFragment extends DialogFragment implements DialogInterface.OnClickListener{
    
    /**
     * The listener goes straight into a field rather than into arguments, so only
     * setRetainInstance keeps it when the activity is recreated.
     */
    public static final CardsTypeSelectFragment newInstance(OnBankTypeSelectedListener listener) {
        CardsTypeSelectFragment f = new CardsTypeSelectFragment();
        f.setRetainInstance(true);
        f.listener = listener;
        return f;
    }
    
    private BankTypeAdapter adapter = new BankTypeAdapter(); 
    private OnBankTypeSelectedListener listener;
    
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Passing this as the click listener makes a tap on a row call onClick with that row's
        // position as which.
        builder.setAdapter(adapter, this);
        return builder.create();
    }
    
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Row clicks pass positions 0 to 2, which never equal the negative-button constant; with
        // no listener the click is ignored.
        if (listener != null && which != DialogInterface.BUTTON_NEGATIVE){
            // Example: a tap on row 0 gives code 1 and reports RAIFFEISEN, and row 2 gives code 0,
            // which reaches the default branch and reports COMMON.
            Integer type = BankTypeAdapter.toBankType(which);
            switch (type) {
                case 1:
                	listener.onBankTypeSelected(Bank.RAIFFEISEN);
                break;
                case 2:
                	listener.onBankTypeSelected(Bank.ALFABANK);
                break;
                default:
                	listener.onBankTypeSelected(Bank.COMMON);
                break;
            }
            
        }
    }
    
    private static final class BankTypeAdapter extends BaseAdapter {
    	
    	// Maps a list position to a bank type code: 0 - common, 1 - Raiffeisen, 2 - Alfa-Bank
    	public static Integer toBankType(int position) {
    		// Any position other than 0, 1 or 2 yields null.
    		switch (position) {
				case 0:
					return 1;
				case 1:
					return 2;
				case 2:
					return 0;

			default:
				return null;
			}
		}
    	
        BankTypeAdapter() {
        }

        @Override
        public final int getCount() {
            // Fixed at three rows, matching the three positions toBankType maps.
            return 3;
        }

        @Override
        public final Object getItem(int position) {
            // The item is the integer type code, not a Bank value.
            return toBankType(position);
        }

        @Override
        public final long getItemId(int position) {
            // Every row reports id 0, so rows can be told apart only by position.
            return 0;
        }

        @SuppressWarnings("deprecation")
		@Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row view is reused; only a new one is inflated.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.cards_bank_types_list_item, parent, false);
            }
            
            // On versions before Honeycomb the title is forced to black; later versions keep the
            // layout's colour.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB){
            	TextView title = (TextView) convertView.findViewById(R.id.bankTypeTitle);
            	title.setTextColor(parent.getContext().getResources().getColor(android.R.color.black));
            }
            
            switch (toBankType(position)) {
                case 1:
                    ((TextView) convertView.findViewById(R.id.bankTypeTitle)).setText(R.string.bankTypeRaiffeisen);
                    ((TextView) convertView.findViewById(R.id.bankTypeSubtitle)).setText(R.string.bankTypeRaiffeisenSub);
                    ((ImageView) convertView.findViewById(R.id.cardBankTypeIcon)).setImageResource(R.drawable.ic_method_raiffeisen);
                break;
                case 2:
                    ((TextView) convertView.findViewById(R.id.bankTypeTitle)).setText(R.string.bankTypeAlfa);
                    ((TextView) convertView.findViewById(R.id.bankTypeSubtitle)).setText(R.string.bankTypeAlfaSub);
                    ((ImageView) convertView.findViewById(R.id.cardBankTypeIcon)).setImageResource(R.drawable.ic_method_alfabank);
                break;
                case 0:
                    ((TextView) convertView.findViewById(R.id.bankTypeTitle)).setText(R.string.bankTypeCommon);
                    ((TextView) convertView.findViewById(R.id.bankTypeSubtitle)).setText(R.string.bankTypeCommonSub);
                    ((ImageView) convertView.findViewById(R.id.cardBankTypeIcon)).setImageResource(0);
                break;
                default:
                break;
            }
            return convertView;
        }
        
    }
    
    /**
     * Callback for the chosen bank; called once for each row tap while a listener is set.
     */
    public static interface OnBankTypeSelectedListener {
    	
    	void onBankTypeSelected(Bank bankType);
    	
    }
    
}
