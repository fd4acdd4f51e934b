/*
 * Turns a method id into the list of payment methods it stands for, using the user's balances for
 * the wallet id. Ids without a case, including the card, add-card and terminal ids, give an empty
 * list.
 */
package app.payments;

import java.util.ArrayList;
import java.util.List;

import ru.mw.objects.Balance;
import ru.mw.objects.UserBalances;

public class PaymentMethodFactory {

	private final UserBalances balances;

	public PaymentMethodFactory(UserBalances balances) {
		this.balances = balances;
	}

	public List<PaymentMethod2> getMethodsById(int id) {
		List<PaymentMethod2> list = new ArrayList<PaymentMethod2>();
		switch (id) {
			case QiwiMethod.qiwiId:
				// One QiwiMethod per balance, each with that balance's currency and sum; no
				// balances give an empty list.
				for (Balance balance : balances) {
					list.add(new QiwiMethod(balance.getCurrency(), balance.getSum()));
				}
				break;
			case (int) MatrixMethod.matrixId:
				list.add(new MatrixMethod());
				break;
			case (int) MtsMethod.mtsId:
				list.add(new MtsMethod());
				break;
			case (int) BeelineMethod.beelineId:
				list.add(new BeelineMethod());
				break;
			case (int) MegafonMethod.megafonId:
				list.add(new MegafonMethod());
				break;
			case (int) Tele2Method.tele2Id:
				list.add(new Tele2Method());
				break;
		}
		return list;
	}

}
