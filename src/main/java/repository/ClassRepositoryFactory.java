/*
 * Wraps ClassRepository construction in a javax.inject.Provider. Each get() builds a new
 * ClassRepository with the ApiService its provider gives at that moment, so nothing is cached.
 */
package repository;

import app.network.ClassRepository;
import com.ralraria.huiyun.refactor.module.http.ApiService;

import javax.inject.Provider;

/**
 * Provider of ClassRepository for DaggerAppComponent.
 */
public final class ClassRepositoryFactory {

    private ClassRepositoryFactory() {
    }

    public static Provider<ClassRepository> create(Provider<ApiService> apiService) {
        return () -> new ClassRepository(apiService.get());
    }
}
