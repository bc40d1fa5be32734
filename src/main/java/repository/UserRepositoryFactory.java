/*
 * Wraps UserRepository construction in a javax.inject.Provider. Each get() builds a new
 * UserRepository with the ApiService its provider gives at that moment, so nothing is cached here.
 */
package repository;

import app.network.UserRepository;
import com.ralraria.huiyun.refactor.module.http.ApiService;

import javax.inject.Provider;

/**
 * Provider of UserRepository for DaggerAppComponent.
 */
public final class UserRepositoryFactory {

    private UserRepositoryFactory() {
    }

    public static Provider<UserRepository> create(Provider<ApiService> apiService) {
        return () -> new UserRepository(apiService.get());
    }
}
