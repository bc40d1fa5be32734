/*
 * Wraps SystemRepository construction in a javax.inject.Provider. Each get() builds a new
 * SystemRepository with the ApiService its provider gives at that moment, so nothing is cached.
 */
package repository;

import app.network.SystemRepository;
import com.ralraria.huiyun.refactor.module.http.ApiService;

import javax.inject.Provider;

/**
 * Provider of SystemRepository for DaggerAppComponent.
 */
public final class SystemRepositoryFactory {

    private SystemRepositoryFactory() {
    }

    public static Provider<SystemRepository> create(Provider<ApiService> apiService) {
        return () -> new SystemRepository(apiService.get());
    }
}
