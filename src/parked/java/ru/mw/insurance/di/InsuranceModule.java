package ru.mw.insurance.di;

import core.Insurance;

public class InsuranceModule {

    /**
     * Each call creates a fresh object; nothing is cached between callers.
     */
    public Insurance provideInsurance() {
        return new Insurance.Builder();
    }

}
