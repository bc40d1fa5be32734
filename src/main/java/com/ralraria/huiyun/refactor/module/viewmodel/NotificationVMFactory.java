/*
 * Builds a Provider that returns a new NotificationVM on each get, fetching its
 * NotificationRepository from the given provider when called.
 */
package com.ralraria.huiyun.refactor.module.viewmodel;

import app.network.NotificationRepository;

import javax.inject.Provider;

/**
 * Provider of NotificationVM for DaggerAppComponent.
 */
public final class NotificationVMFactory {

    private NotificationVMFactory() {
    }

    public static Provider<NotificationVM> create(Provider<NotificationRepository> repository) {
        return () -> new NotificationVM(repository.get());
    }
}
