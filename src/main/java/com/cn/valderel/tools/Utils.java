/*
 * Helpers for ad downloads: a fixed download directory on external storage, an install intent for
 * an APK saved there, a check on whether a unit's package is installed or downloaded, a
 * single-file delete, and an app launcher.
 */
package com.cn.valderel.tools;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.cn.valderel.model.AL;

import java.io.File;
import java.util.List;

public class Utils {
    public static final String DOWNLOADWHAT = "what";
    public static final String DOWNLOADAPP = "";

    public static final String OPENAPP = "";
    public static final String INSTALLAPP = "";
    public static final int ONSUCCESS = 0;
    public static final int ONFAIL = 1;

    /**
     * Evaluated once when the class loads, from the external storage root at that moment.
     */
    public static final String SAVEPATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/appDownLoad";

    /**
     * Deletes only when the path is an existing regular file; directories and missing paths return
     * false, and true means a delete was attempted, not that it succeeded.
     */
    public static boolean deleteAllFilesOfDir(String dirPath) {
        boolean flag = false;
        File file = new File(dirPath);
        if (file.exists() && file.isFile()) {
            file.delete();
            flag = true;
        }

        return flag;
    }

    public static Intent getInstallIntent(String p) {
        String SDPATH = SAVEPATH + "/" + p + ".apk";
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setDataAndType(Uri.parse("file://" + SDPATH), "application/vnd.android.package-archive");
        return i;
    }

    /**
     * Compares unit.getPn() against every installed package, then checks for the download folder
     * and for SAVEPATH/getN().apk.
     */
    public static String getInstalledApp(Context context, AL unit) {
        PackageManager pkManager = context.getPackageManager();
        List<PackageInfo> packages = pkManager.getInstalledPackages(0);
        int packsize = packages.size();
        for (int i = 0; i < packsize; i++) {
            if (packages.get(i).packageName.equals(unit.getPn())) {
                return "";
            }
        }
        String SDPATH = SAVEPATH + "/" + unit.getN() + ".apk";
        File file = new File(SAVEPATH);
        Log.e("test", file.exists() + "");
        if (!file.exists() || !new File(SDPATH).exists()) {
            return "";
        }
        return "";
    }

    public static void openApp(Context context, String packagename) {
        Intent i = context.getPackageManager().getLaunchIntentForPackage(packagename);
        // When there is no launch intent, for example for an app without a launcher activity,
        // nothing happens.
        if (i != null)
            context.startActivity(i);
    }
}
