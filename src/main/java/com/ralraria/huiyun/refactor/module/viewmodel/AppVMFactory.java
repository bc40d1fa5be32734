/*
 * Builds a Provider that makes a new AppVM on each get, taking a SystemRepository from the given
 * provider at that moment.
 */
package com.ralraria.huiyun.refactor.module.viewmodel;

import app.network.SystemRepository;

import javax.inject.Provider;

/**
 * Provider of AppVM for DaggerAppComponent.
 */
public final class AppVMFactory {

    private AppVMFactory() {
    }

    public static Provider<AppVM> create(Provider<SystemRepository> repository) {
        return () -> new AppVM(repository.get());
    }
}
