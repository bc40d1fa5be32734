/*
 * Wraps NotificationRepository construction in a javax.inject.Provider. Each get() builds a new
 * NotificationRepository with the ApiService its provider gives at that moment, so nothing is
 * cached here.
 */
package repository;

import app.network.NotificationRepository;
import com.ralraria.huiyun.refactor.module.http.ApiService;

import javax.inject.Provider;

/**
 * Provider of NotificationRepository for DaggerAppComponent.
 */
public final class NotificationRepositoryFactory {

    private NotificationRepositoryFactory() {
    }

    public static Provider<NotificationRepository> create(Provider<ApiService> apiService) {
        return () -> new NotificationRepository(apiService.get());
    }
}
