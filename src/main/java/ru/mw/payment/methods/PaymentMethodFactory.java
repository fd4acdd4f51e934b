/*
 * Builds the payment methods offered for one method id from the user type, authorization flag and
 * balances given at construction. Each mobile id yields one operator method; MegaFon gets the
 * authorized variant carrying its balance only for an authorized MegaFon user. Id 7 yields one
 * QIWI method per balance, while the card id and unknown ids yield an empty list.
 */
package ru.mw.payment.methods;

import java.util.ArrayList;
import java.util.List;

import ru.mw.objects.Balance;
import ru.mw.objects.UserBalances;
import ru.mw.qiwiwallet.networking.network.api.xml.UserTypeRequest;

public class PaymentMethodFactory
{

    private final UserTypeRequest.UserType userType;

    private final boolean authorized;

    private final UserBalances balances;

    public PaymentMethodFactory(UserTypeRequest.UserType userType, boolean authorized, UserBalances balances)
    {
        this.authorized = authorized;
        this.userType = userType;
        this.balances = balances;
    }

    /**
     * Returns a new list on every call. For example, id 7 with a rouble balance and a dollar
     * balance gives two QIWI methods, one per currency, each carrying that balance's sum and QVC
     * flag.
     */
    public List<PaymentMethod> createPaymentMethods(int fieldId)
    {
        ArrayList<PaymentMethod> paymentMethods = new ArrayList<>();
        switch ((int) fieldId)
        {

            case 1004: // Билайн
                paymentMethods.add(new BeelinePaymentMethod());
                break;
            case 20728: // Матрикс
                paymentMethods.add(new MatrixPaymentMethod());
                break;
            case 1800: // МТС
                paymentMethods.add(new MTSPaymentMethod());
                break;
            case 24366: // Теле2
                paymentMethods.add(new Tele2PaymentMethod());
                break;
            case 1801: // МегаФон
                // Balances are read only here and in the QIWI case, so the other ids never touch
                // them.
                if (userType == UserTypeRequest.UserType.MEGAFON && authorized)
                {
                    paymentMethods.add(new MegafonAuthorizedPaymentMethod(balances
                            .getMegafonPayBalance()));
                } else
                {
                    paymentMethods.add(new MegafonPaymentMethod());
                }
                break;
            case 7: // QIWI
                for (Balance balance : balances)
                {
                    paymentMethods.add(new QIWIPaymentMethod(balance.getCurrency(), balance
                            .getSum(), balance.hasQVC()));
                }
                break;
            case 1771: // Карта
                break;
        }
        return paymentMethods;
    }


}
