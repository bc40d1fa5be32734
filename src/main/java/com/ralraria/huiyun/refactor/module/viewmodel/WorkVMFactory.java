/*
 * Builds a Provider that makes a new WorkVM on each get, taking a WorkPromptRepository from the
 * given provider at that moment.
 */
package com.ralraria.huiyun.refactor.module.viewmodel;

import app.network.WorkPromptRepository;

import javax.inject.Provider;

/**
 * Provider of WorkVM for DaggerAppComponent.
 */
public final class WorkVMFactory {

    private WorkVMFactory() {
    }

    public static Provider<WorkVM> create(Provider<WorkPromptRepository> repository) {
        return () -> new WorkVM(repository.get());
    }
}
