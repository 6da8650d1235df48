/*
 * Offers to open a device-specific autostart or background settings screen. showProtectDialog
 * picks an intent list by API level and shows a dialog for the first intent that isResolvable
 * finds an activity for, then stops; if none resolves, it shows a toast instead. The dialog's
 * settings button launches that intent, or an explicit system-manager activity for one
 * manufacturer, then cancels the dialog.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.miritra.the.it.solutions.videodownloaderforfacebook.R;

public class ProtectedAppsHelper {
    public static void showProtectDialog(Context context)  {
        // Android 9 (P) and above use AutoStartIntents.intentsNew, and older versions use
        // intentsLegacy. The two branches differ only in that list and in the explicit activity
        // they open.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Order matters: the first resolvable intent wins, and the return below skips the
            // remaining intents and the toast.
            for (final Intent intent : AutoStartIntents.intentsNew) {
                if (ProtectedAppsHelper.isResolvable(context, intent)) {
                    final Dialog dialog = new Dialog(context,R.style.CustomDialog);
                    dialog.setContentView(R.layout.jzz_protectdialog);
                    TextView des = dialog.findViewById(R.id.desProtect);
                    TextView title = dialog.findViewById(R.id.titleProtect);
                    des.setText("If this app not working properly, simply go to settings and allow this app to run in background.");
                    title.setText(Build.MANUFACTURER + " Protected Apps");

                    dialog.findViewById(R.id.settingsProtect).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // In this branch the SDK is already at least P, so the O check always
                            // passes, and the matching manufacturer always gets the explicit
                            // activity instead of the matched intent.
                            if("huawei".equalsIgnoreCase(Build.MANUFACTURER) && Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
                                try {
                                    // If the component does not exist, the launch throws (for
                                    // example ActivityNotFoundException), which is only logged.
                                    context.startActivity((new Intent()).setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity")));
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }else{
                                try{
                                    context.startActivity(intent);
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }

                            // Runs whether or not the launch succeeded.
                            dialog.cancel();
                        }
                    });

                    dialog.findViewById(R.id.cancelProtect).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.cancel();

                        }
                    });
                    dialog.show();

                    return;
                }
            }
            // Reached only when no intent in the list resolves.
            Toast.makeText(context, "This is not needed in " + Build.MANUFACTURER + " devices", Toast.LENGTH_SHORT).show();
        }
        else {
            for (final Intent intent : AutoStartIntents.intentsLegacy) {
                if (ProtectedAppsHelper.isResolvable(context, intent)) {
                    final Dialog dialog = new Dialog(context,R.style.CustomDialog);
                    dialog.setContentView(R.layout.jzz_protectdialog);
                    TextView des = dialog.findViewById(R.id.desProtect);
                    TextView title = dialog.findViewById(R.id.titleProtect);
                    des.setText("If this app not working properly, simply go to settings and allow this app to run in background.");
                    title.setText(Build.MANUFACTURER + " Protected Apps");

                    dialog.findViewById(R.id.settingsProtect).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Here the O check matters: on API 26–27 with the matching
                            // manufacturer the explicit activity replaces the matched intent,
                            // while below 26 the matched intent is launched.
                            if("huawei".equalsIgnoreCase(Build.MANUFACTURER) && Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
                                try {
                                    context.startActivity((new Intent()).setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.appcontrol.activity.StartupAppControlActivity")));
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }else{
                                try{
                                    context.startActivity(intent);
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }

                            dialog.cancel();
                        }
                    });

                    dialog.findViewById(R.id.cancelProtect).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.cancel();

                        }
                    });
                    dialog.show();

                    return;
                }
            }
            Toast.makeText(context, "This is not needed in " + Build.MANUFACTURER + " devices", Toast.LENGTH_SHORT).show();
        }

    }

    private static boolean isResolvable(Context context,Intent intent) {
        // An intent counts as resolvable when at least one activity matches under
        // MATCH_DEFAULT_ONLY, meaning it accepts the DEFAULT category that startActivity requires;
        // an empty result gives false.
        return context.getPackageManager().queryIntentActivities(intent,PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
    }
}
