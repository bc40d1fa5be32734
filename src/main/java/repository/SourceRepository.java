/*
 * Subclass that adds nothing to DeviceRepository and so gives SourceVM's dependency its own type.
 * The constructor only forwards the ApiService.
 */
package repository;

import app.network.DeviceRepository;
import com.ralraria.huiyun.refactor.module.http.ApiService;

/**
 * DeviceRepository under the name DaggerAppComponent gives the repository of SourceVM.
 */
public class SourceRepository extends DeviceRepository {

    public SourceRepository(ApiService apiService) {
        super(apiService);
    }
}
