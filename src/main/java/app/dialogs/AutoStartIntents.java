/*
 * Holds two fixed, ordered arrays of explicit Intents. Each one targets a single settings activity
 * by package and class name, through a ComponentName. Both arrays are built once when the class
 * loads. Nothing here checks whether a target is installed; the caller walks an array in order and
 * uses the first match. Where one maker has two candidate screens, the one listed first is the one
 * tried first.
 */
package app.dialogs;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;

/**
 * Settings screens where phone makers let the user allow an app to start or keep running in the
 * background. ProtectedAppsHelper opens the first one the device has; intentsNew is for Android 9
 * and later, where some of these screens moved.
 */
public class AutoStartIntents {

    /**
     * This array differs from intentsLegacy in a few places. Huawei's startup screen is
     * startupmgr.ui.StartupNormalAppListActivity, Samsung lists two BatteryActivity class names
     * with sm.battery.ui first, and vivo comes before iqoo. The first Asus entry also carries a
     * mobilemanager data Uri. The Intent objects are shared, so a caller that adds flags or extras
     * changes them for every later use.
     */
    public static final Intent[] intentsNew = {
            component("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"),
            component("com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity"),
            component("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"),
            component("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity"),
            component("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"),
            component("com.coloros.safecenter", "com.coloros.safecenter.startupapp.StartupAppListActivity"),
            component("com.oppo.safe", "com.oppo.safe.permission.startup.StartupAppListActivity"),
            component("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"),
            component("com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.BgStartUpManager"),
            component("com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.AddWhiteListActivity"),
            component("com.samsung.android.lool", "com.samsung.android.sm.battery.ui.BatteryActivity"),
            component("com.samsung.android.lool", "com.samsung.android.sm.ui.battery.BatteryActivity"),
            component("com.htc.pitroad", "com.htc.pitroad.landingpage.activity.LandingPageActivity"),
            component("com.asus.mobilemanager", "com.asus.mobilemanager.entry.FunctionActivity")
                    .setData(Uri.parse("mobilemanager://function/entry/AutoStart")),
            component("com.asus.mobilemanager", "com.asus.mobilemanager.autostart.AutoStartActivity")
    };

    /**
     * This array has a single Samsung class name and no data Uri on any entry. The second Asus
     * fallback is the maker's MainActivity.
     */
    public static final Intent[] intentsLegacy = {
            component("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"),
            component("com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity"),
            component("com.huawei.systemmanager", "com.huawei.systemmanager.appcontrol.activity.StartupAppControlActivity"),
            component("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity"),
            component("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"),
            component("com.coloros.safecenter", "com.coloros.safecenter.startupapp.StartupAppListActivity"),
            component("com.oppo.safe", "com.oppo.safe.permission.startup.StartupAppListActivity"),
            component("com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.AddWhiteListActivity"),
            component("com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.BgStartUpManager"),
            component("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"),
            component("com.samsung.android.lool", "com.samsung.android.sm.ui.battery.BatteryActivity"),
            component("com.htc.pitroad", "com.htc.pitroad.landingpage.activity.LandingPageActivity"),
            component("com.asus.mobilemanager", "com.asus.mobilemanager.autostart.AutoStartActivity"),
            component("com.asus.mobilemanager", "com.asus.mobilemanager.MainActivity")
    };

    /**
     * Builds an explicit Intent with no action or flags. setComponent returns the same Intent, so
     * callers can chain further setters, as the Asus entry does with setData.
     */
    private static Intent component(String packageName, String className) {
        return new Intent().setComponent(new ComponentName(packageName, className));
    }
}
