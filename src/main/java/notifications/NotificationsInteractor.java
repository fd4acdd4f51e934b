package notifications;

/**
 * The account graph's notifications interactor (AccountComponent.notificationsInteractor()), one per account scope; nothing in the tree calls it yet.
 */
public class NotificationsInteractor {
}
