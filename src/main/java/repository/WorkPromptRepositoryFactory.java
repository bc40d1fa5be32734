/*
 * Wraps WorkPromptRepository construction in a javax.inject.Provider. Each get() builds a new
 * WorkPromptRepository with the ApiService its provider gives at that moment, so nothing is cached
 * here.
 */
package repository;

import app.network.WorkPromptRepository;
import com.ralraria.huiyun.refactor.module.http.ApiService;

import javax.inject.Provider;

/**
 * Provider of WorkPromptRepository for DaggerAppComponent.
 */
public final class WorkPromptRepositoryFactory {

    private WorkPromptRepositoryFactory() {
    }

    public static Provider<WorkPromptRepository> create(Provider<ApiService> apiService) {
        return () -> new WorkPromptRepository(apiService.get());
    }
}
