/*
 * Runs once at process start to set up crash reporting and the Bmob SDK, then gives GlobalUtil the
 * application context that the utilities read later.
 */
package it.welridor.costuary;

import android.app.Application;

import com.tencent.bugly.crashreport.CrashReport;

import cn.bmob.v3.Bmob;

import it.welridor.costuary.Util.GlobalUtil;

public class MyApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
		Bmob.initialize(getApplicationContext(), "YOUR_BMOB_APP_ID");
		GlobalUtil.getInstance().setContext(getApplicationContext());
	}
}
