package ru.mw.identification.di;

import dagger.Module;

/**
 * A module of the account graph (AccountComponent's modules); no factory of the tree takes it, so it provides nothing.
 */
@Module
public class IdentificationApiModule {
}
