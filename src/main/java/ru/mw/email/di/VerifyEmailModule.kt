/*
 * Empty Dagger module, installed by VerifyEmailComponent, that contributes no bindings.
 */
package ru.mw.email.di

import dagger.Module

@Module
class VerifyEmailModule
