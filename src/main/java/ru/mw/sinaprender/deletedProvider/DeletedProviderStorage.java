package ru.mw.sinaprender.deletedProvider;

/**
 * A storage of deleted providers that nothing in the tree reads; AccountComponent.deletedProvider()
 * gives the deleted-provider form's graph (DeletedProviderFormComponent).
 */
public class DeletedProviderStorage {
}
