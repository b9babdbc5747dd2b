package it.welridor.costuary;

import android.app.Application;

import com.tencent.bugly.crashreport.CrashReport;

public class MyApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		// Crash reporting starts here so it covers every later startup step.
		CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
	}
}
