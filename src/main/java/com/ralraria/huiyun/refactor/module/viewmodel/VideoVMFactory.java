/*
 * Builds a Provider that makes a new VideoVM on each get, taking a ClassRepository from the given
 * provider at that moment.
 */
package com.ralraria.huiyun.refactor.module.viewmodel;

import app.network.ClassRepository;

import javax.inject.Provider;

/**
 * Provider of VideoVM for DaggerAppComponent.
 */
public final class VideoVMFactory {

    private VideoVMFactory() {
    }

    public static Provider<VideoVM> create(Provider<ClassRepository> repository) {
        return () -> new VideoVM(repository.get());
    }
}
