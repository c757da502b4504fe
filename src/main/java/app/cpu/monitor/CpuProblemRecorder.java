/*
 * Turns the CPU monitor's samples into a per-package record of high usage and stores it when each
 * sampling window ends. The constructor registers a listener whose onStart clears the in-memory
 * map and the DAO. Its onDataChanged keeps the highest usage seen per package above the threshold,
 * and its onFinish writes the map to the DAO and posts a CpuMonitorStub event. Threshold getters
 * return fixed defaults, or preference overrides in debug mode.
 */
package app.cpu.monitor;

import app.control.state.PreferenceStore;
import app.control.state.ProcessManager;
import app.cpu.model.ThiefProcessInfo;
import app.launcher.runtime.LauncherModel;
import app.lock.dao.CpuProblemDao;
import app.booster.core.module.notification.frequency.CpuNotificationHandler;
import app.packages.log.Logger2;

import android.content.Context;

import com.alnolix.magictest.clean.application.ZBoostApplication;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CpuProblemRecorder {

	public static CpuProblemRecorder instance;
	public Context context;
	public CpuProblemDao cpuDataSource;
	public PreferenceStore prefs;
	public CpuMonitor monitor;
	/**
	 * Maps a package name to the highest CPU usage seen this window; it is cleared on start and
	 * written out on finish.
	 */
	public Map<String, Integer> problemMap = new HashMap<String, Integer>();

	public CpuProblemRecorder(Context context) {

		this.context = context;
		this.prefs = LauncherModel.getInstance().getNetworkMonitor();
		this.monitor = CpuMonitor.getInstance(context);
		this.cpuDataSource = LauncherModel.getInstance().getDataManager().getCpuProblemDao();

		this.monitor.addListener(new CpuMonitor.CpuMonitorListener() {

			@Override
			public void onDataChanged(List<ThiefProcessInfo> result) {
				// Each callback checks this gate on its own, so a change mid-window can skip the
				// clear or the write.
				if (!CpuNotificationHandler.shouldPopCpuNotification())
					return;

				Logger2.log("CpuProblemRecorder", "onDataChanged");

				for (ThiefProcessInfo processInfo : result) {
					final String pkg = processInfo.getPackageName();
					processInfo.getStartTime();
					// Recorded only when strictly above the threshold and not protected: with the
					// default 15, a value of 15 is ignored and 16 is kept.
					final int ttlCpu = processInfo.getCpuUsage();

					// 超过阈值
					if (ttlCpu > CpuProblemRecorder.getProblemPercentage(prefs)
							&& !ProcessManager.getInstance(context).isProtectedPackage(pkg)) {

						Logger2.log("CpuProblemRecorder", processInfo.getPackageName() + " : " + ttlCpu);
						// Keeps the maximum: readings of 20, 18 and 25 for one package leave 25.
						if (problemMap.containsKey(pkg)) {
							int prev = problemMap.get(pkg);
							if (ttlCpu > prev) {
								problemMap.put(pkg, ttlCpu);
								Logger2.log("CpuProblemRecorder", "more serious cpu problem detected!");
							}
						} else {
							problemMap.put(pkg, ttlCpu);
							Logger2.log("CpuProblemRecorder", "cpu problem detected!");
						}

					}
				}
			}

			@Override
			public void onFinish() {
				if (!CpuNotificationHandler.shouldPopCpuNotification())
					return;

				Logger2.log("CpuProblemRecorder", "onFinish");
				// 写入数据库 统计器
				cpuDataSource.insertAll(problemMap);
				// Posted only after insertAll has returned with this window's map.
				ZBoostApplication.postEvent(new CpuMonitorStub());
				Logger2.log("CpuProblemRecorder", "post CpuProblemRecorderDetectIssueEvent");
			}

			@Override
			public void onStart() {
				if (!CpuNotificationHandler.shouldPopCpuNotification())
					return;

				Logger2.log("CpuProblemRecorder", "onStart");
				// 清空内存和数据库 统计器
				problemMap.clear();
				cpuDataSource.clearAll();
			}
		});

	}

	/**
	 * In debug mode an override is read from preferences; otherwise the result is 0, which
	 * isProblemDetectionOn treats as off.
	 */
	public static int
			getProblemType(PreferenceStore prefs) {
		if (Logger2.debugEnabled)
			return prefs.getInt("key_cpu_problem_type_test", 0);
		else
			return 0;
	}

	public static int
			getHighTemp(PreferenceStore prefs) {
		if (Logger2.debugEnabled)
			return prefs.getInt("key_cpu_high_temp", 42);
		else
			return 42;
	}

	public static int
			getBlockPercentage(PreferenceStore prefs) {
		if (Logger2.debugEnabled)
			return prefs.getInt("key_cpu_block_percentage", 30);
		else
			return 30;
	}

	public static int getOverheatTemp(PreferenceStore prefs) {
		if (Logger2.debugEnabled)
			return prefs.getInt("key_cpu_overheat_temp", 50);
		else
			return 50;
	}

	public static int
			getProblemPercentage(PreferenceStore prefs) {

		if (Logger2.debugEnabled)
			return prefs.getInt("key_cpu_problem_percentage", 15);
		else
			return 15;
	}

	/**
	 * Outside debug mode this returns false in every case, because getProblemType then returns 0.
	 */
	public static boolean isProblemDetectionOn() {
		LauncherModel modeInterface = LauncherModel.getInstance();
		if (!Logger2.debugEnabled && modeInterface == null)
			return false;
		else
			return getProblemType(modeInterface.getNetworkMonitor()) == 1;
	}

	public static boolean isEnabled() {
		return isProblemDetectionOn();
	}

	/**
	 * Keeps the first caller's context; construction registers the listener with the monitor, so
	 * recording begins with the first call here.
	 */
	public static CpuProblemRecorder getInstance(Context context) {
		if (instance == null) {
			instance = new CpuProblemRecorder(context);
		}
		return instance;
	}

}
