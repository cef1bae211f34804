/*
 * Shows a cancelable confirm-exit dialog on the given activity, and choosing the positive button
 * ends the whole process with System.exit(0).
 */
package com.ixlerex.tzchannellibrary.channelsdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.ixlerex.tzchannellibrary.channelsdk.listener.ILogOutListener;

public class SDKLogOut {
    public static void ucSdkLogout(final Activity activity, final ILogOutListener iLogOutListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("提示");
        builder.setMessage("是否退出游戏？");
        // Because the dialog is cancelable, back press or tapping outside dismisses it just as the
        // negative button does, and the game keeps running.
        builder.setCancelable(true);
        builder.setPositiveButton("退出", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                System.exit(0);
            }
        });
        builder.setNegativeButton("再玩一会", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }
}
