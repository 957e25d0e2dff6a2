package com.cybevan.main.app.Response;

import com.cybevan.main.app.Batches.Model.ConfigSetting;

import java.util.List;

/**
 * What the institute allows in the app: chat_access "0" shows the institute's own messages only,
 * "1" everyone's; and its video rules.
 */
public class AppPermissionHitResponse {
    private InstituteData institute_data;
    private List<ConfigSetting> config_settings;

    public InstituteData getInstituteData() {
        return institute_data;
    }

    public List<ConfigSetting> getConfigSettings() {
        return config_settings;
    }

    public static class InstituteData {
        private String chat_access;

        public String getChat_access() {
            return chat_access;
        }
    }
}
