package repository;

import app.network.SystemRepository;
import com.ralraria.huiyun.refactor.module.http.ApiService;

import javax.inject.Provider;

/**
 * Provider of SystemRepository for DaggerAppComponent, which names the factory AppRepository.
 */
public final class AppRepository {

    private AppRepository() {
    }

    public static Provider<SystemRepository> create(Provider<ApiService> apiService) {
        return () -> new SystemRepository(apiService.get());
    }
}
