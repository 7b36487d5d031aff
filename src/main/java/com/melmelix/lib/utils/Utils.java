/*
 * Static Android helpers that report whether an active network exists, convert density-independent
 * pixels to whole pixels, and filter ad banner lists. The filter drops banners for apps that are
 * already installed. The methods share no state and can be called in any order.
 */
package com.melmelix.lib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.melmelix.lib.SADBannerList;

import java.util.ArrayList;
import java.util.List;

public class Utils {


    /**
     * Only a non-null active network counts as available; its connection state is not inspected.
     */
    public static boolean isNetworkAvailable(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null;
    }

    public static int convertDpToPixel(float dp, Context context){
        // With no context there are no display metrics, so dp is returned as-is, truncated to an
        // int.
        if (context == null) {
            return (int) dp;
        }
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
        // The cast truncates: 10 dp at density 1.5 gives 15 px, while 3 dp gives 4.5 and becomes
        // 4.
        return (int) px;
    }


    /**
     * Builds a new list of the banners whose appPackage matches no installed package name. Null or
     * empty input is returned unchanged, and if any exception is thrown the original list is
     * returned unfiltered.
     */
    public static ArrayList<SADBannerList.SADBanner> removeInstalledApps(Activity activity, ArrayList<SADBannerList.SADBanner> adList) {
        if (adList == null || adList.size() == 0)
            return adList;

        try {
            List<ApplicationInfo> apps = activity.getPackageManager().getInstalledApplications(0);
            ArrayList<SADBannerList.SADBanner> preparedAdList = new ArrayList<>();
            for (int i = 0; i < adList.size(); i++) {
                Boolean appInstalled = false;
                for(int iApp =0; iApp < apps.size(); iApp++) {
                    if(apps.get(iApp).packageName.equals(adList.get(i).appPackage)) {
                        appInstalled = true;
                        break;
                    }
                }
                if(!appInstalled){
                    preparedAdList.add(adList.get(i));
                }
            }
            adList = preparedAdList;
        } catch(Exception e){
            e.printStackTrace();
        }

        return adList;
    }

}
