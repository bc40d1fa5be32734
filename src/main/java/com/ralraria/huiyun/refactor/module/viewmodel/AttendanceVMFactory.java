/*
 * Builds a Provider whose every get makes a fresh AttendanceVM, asking the repository provider for
 * an AttendanceRepo only then.
 */
package com.ralraria.huiyun.refactor.module.viewmodel;

import app.network.AttendanceRepo;

import javax.inject.Provider;

/**
 * Provider of AttendanceVM for DaggerAppComponent.
 */
public final class AttendanceVMFactory {

    private AttendanceVMFactory() {
    }

    public static Provider<AttendanceVM> create(Provider<AttendanceRepo> repository) {
        return () -> new AttendanceVM(repository.get());
    }
}
