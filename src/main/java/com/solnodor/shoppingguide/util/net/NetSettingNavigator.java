/*
 * Opens the system wireless settings; the new-task flag lets callers pass a context that is not an
 * Activity.
 */
package com.solnodor.shoppingguide.util.net;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

/**
 * 打开系统网络设置
 */
public class NetSettingNavigator {
    public static void openNetSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
