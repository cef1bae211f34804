// Stand-in for Huawei Mobile Services (see README), written from this project's calls.
package com.huawei.hms.common;

import android.app.Activity;
import android.content.Intent;

/**
 * A result that may need a screen of the service to finish it.
 */
public class Status {
    private final Intent resolution;

    public Status(Intent resolution) {
        this.resolution = resolution;
    }

    public void startResolutionForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(resolution, requestCode);
    }
}
