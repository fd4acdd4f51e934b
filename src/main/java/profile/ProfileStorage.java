package profile;

/**
 * The account graph's profile storage (AccountComponent.profileStorage()), one per account scope; nothing in the tree reads it yet.
 */
public class ProfileStorage {
}
