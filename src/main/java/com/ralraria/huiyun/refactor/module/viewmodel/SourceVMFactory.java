/*
 * Builds a Provider that makes a new SourceVM on each get, taking a SourceRepository from the
 * given provider at that moment.
 */
package com.ralraria.huiyun.refactor.module.viewmodel;

import repository.SourceRepository;

import javax.inject.Provider;

/**
 * Provider of SourceVM for DaggerAppComponent.
 */
public final class SourceVMFactory {

    private SourceVMFactory() {
    }

    public static Provider<SourceVM> create(Provider<SourceRepository> repository) {
        return () -> new SourceVM(repository.get());
    }
}
