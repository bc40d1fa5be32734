/*
 * Wraps SourceRepository construction in a javax.inject.Provider. Each get() builds a new
 * SourceRepository from the ApiService its provider gives at that moment.
 */
package repository;

import com.ralraria.huiyun.refactor.module.http.ApiService;

import javax.inject.Provider;

/**
 * Provider of SourceRepository for DaggerAppComponent.
 */
public final class SourceRepositoryFactory {

    private SourceRepositoryFactory() {
    }

    public static Provider<SourceRepository> create(Provider<ApiService> apiService) {
        return () -> new SourceRepository(apiService.get());
    }
}
