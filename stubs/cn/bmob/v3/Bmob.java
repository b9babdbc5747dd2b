// Stand-in for the Bmob SDK's Bmob: instead of a cloud store, objects are kept in the app's files
// (see BmobObject).
package cn.bmob.v3;

import android.content.Context;

public class Bmob {
    private static Context sContext;

    /**
     * Keeps the application context; the app id is not used, as nothing is sent anywhere.
     */
    public static void initialize(Context context, String appId) {
        Context app = context.getApplicationContext();
        sContext = app != null ? app : context;
    }

    static Context getContext() {
        return sContext;
    }
}
