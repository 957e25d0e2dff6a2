package com.cybevan.main.app.Response;

/**
 * What the institute allows in the app: chat_access "0" shows the institute's own messages only,
 * "1" everyone's.
 */
public class AppPermissionHitResponse {
    private InstituteData institute_data;

    public InstituteData getInstituteData() {
        return institute_data;
    }

    public static class InstituteData {
        private String chat_access;

        public String getChat_access() {
            return chat_access;
        }
    }
}
