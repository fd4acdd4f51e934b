package ibox.pro.sdk.external;

import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import ibox.pro.sdk.external.PaymentController.ErrorCode;
import ibox.pro.sdk.external.PaymentController.InputType;
import ibox.pro.sdk.external.PaymentController.PaymentEvent;

/**
 * The interface implements the basic transaction screens.
 */
public interface TransactionView2 {

    /**
     * Displays a status window
     * @param available Status window availability flag.
     * @param message Status message.
     * @param active Status update progress.
     */
    void notifyStatus(boolean available, String message, boolean active);

    /**
     * Notifies the status of the data saving.
     * @param event Event type.
     * @param data Archived data.
     */
    void notifyTransactionSaved(PaymentEvent event, Map<String, String> data);

    /**
     * Displays notification
     * @param autoCancel True - notification is canceled automatically,
     *                   False - otherwise.
     * @param message Notification message.
     * @param error Error code.
     */
    void notifyError(boolean autoCancel, String message, int error);

    /**
     * Prompts the user to select one of the options provided
     * @param items Options.
     * @return Selected option index.
     */
    int selectOption(List<String> items);

    /**
     * This method either shows the progress views or simply freezes the UI.
     * @param value True - to show the progress views, False - otherwise.
     */
    void setProgressVisible(boolean value);

    /**
     * This method sets cancel button visible true/false.
     * @param value True - to show the cancel button, False - otherwise.
     */
    void setCancelEnabled(boolean value);

    /**
     * Shows the progress views.
     */
    void showProgress();

    /**
     * Shows transaction title in the status line.
     * @param title Transaction title.
     */
    void showTitle(String title);

    /**
     * Displays a cardholder tags.
     * @param tags Cardholder's tags.
     */
    void showTags(Hashtable<String, String> tags);

    /**
     * This method sets confirm button visible true/false.
     * @param value True - to show the confirm button, False - otherwise.
     */
    void setConfirmEnabled(boolean value);

    /**
     * Hides dialogs if any.
     */
    void hideDialog();

    /**
     * Returns whether the transaction is canceled.
     * @return True - transaction is canceled, False - otherwise.
     */
    boolean isCancelled();

    /**
     * Shows a message.
     * @param message Message.
     */
    void showMessage(String message);

    /**
     * Displays a transaction amount.
     * @param amount Transaction amount.
     */
    void showAmount(double amount);

    /**
     * Prompts the user to confirm a recurrent payment.
     * @param items Check for recurrent payments.
     * @param total Total amount.
     * @return True - user confirmed each item in the check,
     * False - user canceled the check.
     */
    boolean confirmAmount(List<Map.Entry<Date, Double>> items, double total);

    /**
     * Displays a card and last transaction details.
     * @param error Reference error code.
     * @param auth Authorization code.
     */
    void showCardInfo(ErrorCode error, String auth);

    /**
     * Displays a receipt.
     * @param receipt Receipt fields.
     */
    void showReceipt(Hashtable<String, String> receipt);

    /**
     * Clears the screen.
     */
    void clearScreen();

    /**
     * Displays a card account balance.
     * @param amount Card account balance.
     */
    void showBalance(double amount);

    /**
     * Shows a dialog for the transaction result.
     * @param result Result.
     */
    void showDialog(TransactionResult result);

    /**
     * Sets the property that indicates whether the customer may need to sign
     * the receipt.
     * @param signatureRequired Property that indicates whether the customer
     *                          needs to sign the receipt.
     */
    void setSignatureRequired(boolean signatureRequired);

    /**
     * Enables/disables retry.
     * @param value Retry is enabled/disabled.
     */
    void setRetryEnabled(boolean value);

    /**
     * Prompts the user to either continue or cancel a transaction.
     * @param error Reference error code.
     * @param info Error description.
     * @return True - user allowed to continue the transaction,
     * False - user canceled the check.
     */
    boolean canProceed(ErrorCode error, String info);

    /**
     * Shows details of the current payment.
     * @param txnDetails Payment details.
     */
    void showDetails(Hashtable<String, String> txnDetails);

    /**
     * Prompts the user to select a payment input type.
     * @param options Payment input types.
     * @return Selected payment input type.
     */
    InputType selectInputType(List<InputType> options);
}
