/*
 * Wraps AttendanceRepo construction in a javax.inject.Provider. Each get() builds a new
 * AttendanceRepo with the ApiService its provider gives at that moment, so nothing is cached here.
 */
package repository;

import app.network.AttendanceRepo;
import com.ralraria.huiyun.refactor.module.http.ApiService;

import javax.inject.Provider;

/**
 * Provider of AttendanceRepo for DaggerAppComponent.
 */
public final class AttendanceRepoFactory {

    private AttendanceRepoFactory() {
    }

    public static Provider<AttendanceRepo> create(Provider<ApiService> apiService) {
        return () -> new AttendanceRepo(apiService.get());
    }
}
