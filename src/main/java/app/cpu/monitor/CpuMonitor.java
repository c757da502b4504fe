/*
 * Samples per-process CPU figures over a fixed window, starting when a BoolSetting event arrives
 * with a false value, and pushes each sample to the registered listeners. The event-bus handler
 * starts the countdown timer and bumps a persisted counter; a true value cancels the timer and
 * fires the finish callbacks. On each sampling tick the timer refreshes the source and copies its
 * totals into the shared fields. It then attaches app names and system-app flags from the package
 * cache, sorts, dispatches and optionally logs the sample, and finally resets the source.
 * Listeners hear onStart once before the first tick's work and onFinish once per started window.
 */
package app.cpu.monitor;

import app.boost.eventbus.model.BoolSetting;
import app.cache.storage.AppCacheManager;
import app.clean.residue.AppItemInfo;
import app.control.state.PreferenceStore;
import app.cpu.model.Temperature;
import app.cpu.model.ThiefProcessInfo;
import app.packages.log.FileLogger;
import app.packages.log.Logger2;

import android.content.Context;
import android.os.CountDownTimer;

import com.alnolix.magictest.clean.application.ZBoostApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CpuMonitor {
	public static CpuMonitor instance;
	public Context appContext;
	/**
	 * Totals from the latest sample; logCpuUsage reads them, so they are set before logging runs
	 * on the same tick.
	 */
	public long cpuTime;
	public long totalCpuTime;
	/**
	 * Read from preferences when sampling starts and used only to label log blocks.
	 */
	public long screenLockTimes;

	public interface CpuMonitorListener {
		public void onDataChanged(List<ThiefProcessInfo> result);

		public void onStart();

		public void onFinish();
	}

	/**
	 * Runs 50 seconds with a 5-second interval; ticks while more than 30 seconds remain only raise
	 * the start notice, so sampling happens at about 30000, 25000, ... ms remaining.
	 */
	public CountDownTimer timer = new CountDownTimer(50000, 5000) {

		// Makes onStart fire once per window, and makes onFinish skip listeners when no tick ran
		// or when finish was already delivered.
		public boolean started = false;

		@Override
		public void onTick(long millisUntilFinished) {
			if (!started) {
				notifyStartAll();
				started = true;
			}
			if (millisUntilFinished <= 30000) {
				cpuSource.update();
				cpuTime = cpuSource.getCpuTime();
				totalCpuTime = cpuSource.getTotalCpuTime();
				List<ThiefProcessInfo> result = cpuSource.getProcesses();
				// Labels and flags must be bound before logging, which prints labels and skips
				// flagged entries.
				bindProcessInfo(result);
				// 排序结果
				sortByCpuDesc(result);
				// 回调给模块
				dispatchToListeners(result);
				// 日志记录
				if (Logger2.debugEnabled) {
					logCpuUsage(result);
				}
				// Reset comes last, after listeners and the log have used this sample.
				cpuSource.reset();
			}
		}

		@Override
		public void onFinish() {
			if (started) {
				notifyFinish();
				started = false;
			}
		}
	};

	public CpuSource
			cpuSource;
	public PreferenceStore prefs;
	public List<CpuMonitorListener> listeners = new ArrayList<CpuMonitorListener>();

	public CpuMonitor(Context context) {
		appContext = context;
		ZBoostApplication.getEventBus().register(this);
		prefs = new PreferenceStore(appContext);
		cpuSource = new ProcCpuSource(appContext);
	}

	public void onEventMainThread(BoolSetting evt) {
		if (evt.getValue()) {
			// cancel does not call onFinish, so it is called directly; the started flag stops
			// listeners hearing finish twice.
			timer.cancel();
			timer.onFinish();
		} else {
			// The log shows the value read here, not the stored one: a stored 3 is logged as 3 and
			// saved as 4.
			screenLockTimes = prefs.getLong("key_screen_lock_times", 0L);
			prefs.putLong("key_screen_lock_times", screenLockTimes + 1);
			timer.start();
		}
	}

	/**
	 * Orders by getStartTime from largest to smallest; Collections.sort is stable, so equal values
	 * keep their source order.
	 */
	public final void sortByCpuDesc(List<ThiefProcessInfo> result) {
		Collections.sort(result, new Comparator<ThiefProcessInfo>() {
			@Override
			public int compare(ThiefProcessInfo lhs, ThiefProcessInfo rhs) {
				if (lhs.getStartTime() > rhs.getStartTime())
					return -1;
				else if (lhs.getStartTime() < rhs.getStartTime())
					return 1;
				else
					return 0;
			}
		});
	}

	/**
	 * Keyed by package name; if two cached entries share a name, the later one in the list wins.
	 */
	public final Map<String, AppItemInfo> getProcessMap() {
		ArrayList<AppItemInfo> list = AppCacheManager.getInstance().getAllPackages();

		Map<String, AppItemInfo> processMap = new HashMap<String, AppItemInfo>();

		for (AppItemInfo processInfo : list) {
			processMap.put(processInfo.getPackageName(), processInfo);
		}
		return processMap;
	}

	/**
	 * The first caller's context is kept; later contexts are ignored.
	 */
	public static CpuMonitor getInstance(Context context) {
		if (null == instance) {
			instance = new CpuMonitor(context);
		}
		return instance;
	}

	/**
	 * Each listener gets its own shallow copy, so reordering one list does not reach the others,
	 * though the ThiefProcessInfo objects are shared.
	 */
	public final void dispatchToListeners(List<ThiefProcessInfo> result) {
		for (CpuMonitorListener listener : listeners) {
			List<ThiefProcessInfo> cpuResult = new ArrayList<ThiefProcessInfo>();
			for (ThiefProcessInfo processInfo : result)
				cpuResult.add(processInfo);
			listener.onDataChanged(cpuResult);
		}
	}

	/**
	 * Duplicates are ignored by an equals check, and the class has no removal method.
	 */
	public void addListener(CpuMonitorListener listener) {
		if (!listeners.contains(listener))
			listeners.add(listener);
	}

	public final void notifyStartAll() {
		for (CpuMonitorListener cpuActivePackageListener : listeners) {
			cpuActivePackageListener.onStart();
		}
	}

	public final void notifyFinish() {
		for (CpuMonitorListener cpuActivePackageListener : listeners) {
			cpuActivePackageListener.onFinish();
		}
	}

	/**
	 * Only entries with a positive start time that are not flagged as system apps are written.
	 * Each line shows that value's share of totalCpuTime, e.g. 50 over 1000 prints 5.00%, beside
	 * cpuTime's share of the same total. The block goes to cpu_log.txt, and the sum of the printed
	 * values goes to the console.
	 */
	public final void logCpuUsage(List<ThiefProcessInfo> result) {
		Temperature temperature = FloatWindowSettings.getInstance().getCpuSettings().getTemperature();
		temperature.convertToCelsius();

		String prefix = "==============" + screenLockTimes + "=================";
		StringBuilder sb = new StringBuilder("\n" + prefix + "\n" + "Cpu: " + temperature.getIntValue() + "度 "
				+ cpuTime + " / " + totalCpuTime + "\n");
		Logger2.log("CpuManager", "cpu time / cpu total time: " + cpuTime + "/" + totalCpuTime);

		float ttlTimes = 0;
		for (ThiefProcessInfo thiefProcessInfo : result) {
			if (thiefProcessInfo.getStartTime() > 0 && !thiefProcessInfo.isFlagged()) {
				String info = "[" + thiefProcessInfo.getLabel() + "](" + thiefProcessInfo.getStartTime() + "){"
						+ thiefProcessInfo.getEndTime() + "}" + "<"
						+ String.format("%.2f", thiefProcessInfo.getStartTime() * 100f / totalCpuTime) + "% /"
						+ String.format("%.2f", cpuTime * 100f / totalCpuTime) + "%>";
				sb.append(info + "\n");
				Logger2.log("CpuManager", info);
				ttlTimes += thiefProcessInfo.getStartTime();
			}
		}
		FileLogger.write(sb.toString() + "-----------------------------------------------", "cpu_log.txt");
		Logger2.log("CpuManager", "cpu 统计结束 " + ttlTimes + "/" + cpuTime + "  temperature:" + temperature.getIntValue());
		Logger2.log("CpuManager", "-----------------------------------------------");
	}

	/**
	 * Entries whose package is missing from the cache keep whatever label and flag they already
	 * had.
	 */
	public final void bindProcessInfo(List<ThiefProcessInfo> result) {
		appContext.getPackageManager();
		Map<String, AppItemInfo> processMap = getProcessMap();
		for (ThiefProcessInfo thiefProcessInfo : result) {
			AppItemInfo appProcess = processMap.get(thiefProcessInfo.getPackageName());
			if (null != appProcess) {
				thiefProcessInfo.setLabel(appProcess.getAppName());
				thiefProcessInfo.setFlagged(appProcess.isSysApp());
			}
		}
	}
}
