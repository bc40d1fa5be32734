/*
 * Builds a Provider that makes a new UserVM on each get, taking a UserRepository from the given
 * provider at that moment.
 */
package com.ralraria.huiyun.refactor.module.viewmodel;

import app.network.UserRepository;

import javax.inject.Provider;

/**
 * Provider of UserVM for DaggerAppComponent.
 */
public final class UserVMFactory {

    private UserVMFactory() {
    }

    public static Provider<UserVM> create(Provider<UserRepository> repository) {
        return () -> new UserVM(repository.get());
    }
}
