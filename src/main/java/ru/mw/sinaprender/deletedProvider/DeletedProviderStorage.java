package ru.mw.sinaprender.deletedProvider;

/**
 * The account graph's storage of deleted providers (AccountComponent.deletedProvider()), one per account scope; nothing in the tree reads it yet.
 */
public class DeletedProviderStorage {
}
