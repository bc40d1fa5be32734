/*
 * Wraps AuditRepo construction in a javax.inject.Provider. Each get() builds a new AuditRepo with
 * the ApiService its provider gives at that moment, with no caching.
 */
package repository;

import app.network.AuditRepo;
import com.ralraria.huiyun.refactor.module.http.ApiService;

import javax.inject.Provider;

/**
 * Provider of AuditRepo for DaggerAppComponent.
 */
public final class AuditRepoFactory {

    private AuditRepoFactory() {
    }

    public static Provider<AuditRepo> create(Provider<ApiService> apiService) {
        return () -> new AuditRepo(apiService.get());
    }
}
