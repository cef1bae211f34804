// Stand-in for Huawei Mobile Services (see README), written from this project's calls.
package com.huawei.hms.ads.identifier;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.util.UUID;

public class AdvertisingIdClient {
    /**
     * The install's advertising id: made once and kept in the app's SharedPreferences.
     */
    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        SharedPreferences preferences = context.getSharedPreferences("hms_ads", Context.MODE_PRIVATE);
        String id = preferences.getString("oaid", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString("oaid", id).commit();
        }
        return new Info(id);
    }

    public static class Info {
        private final String id;

        Info(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
