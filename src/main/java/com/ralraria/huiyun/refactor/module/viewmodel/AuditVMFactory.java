/*
 * Builds a Provider that makes a new AuditVM per get, with an AuditRepo fetched at that call.
 */
package com.ralraria.huiyun.refactor.module.viewmodel;

import app.network.AuditRepo;

import javax.inject.Provider;

/**
 * Provider of AuditVM for DaggerAppComponent.
 */
public final class AuditVMFactory {

    private AuditVMFactory() {
    }

    public static Provider<AuditVM> create(Provider<AuditRepo> repository) {
        return () -> new AuditVM(repository.get());
    }
}
