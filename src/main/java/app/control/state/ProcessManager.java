/*
 * Builds the list of running packages that may be killed, measures each one, and kills packages
 * either through ActivityManager or by running a helper jar with app_process through a command
 * string. One shared instance from getInstance holds the application context, the system managers,
 * a cached set of launcher process names, the total memory and a thread pool. The constructor
 * loads the ExemptionUtils whitelist before any scan, because collectRunningApps and
 * isProtectedPackage consult it. scanRunningApps drives the work: collectRunningApps filters and
 * merges packages into models, then CacheSizeTask jobs on the pool fill in sizes while the caller
 * waits on a latch.
 */
package app.control.state;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.alnolix.magictest.clean.application.ZBoostApplication;

import app.boost.accessibility.BoostProtector;
import app.cache.size.CacheSizeTask;
import app.cache.storage.AppCacheManager;
import app.clean.residue.AppItemInfo;
import app.control.state.info.LauncherInfoFactory;
import app.launcher.runtime.LauncherModel;
import app.packages.AppUtils2;
import app.packages.flags.FeatureFlags;
import app.packages.log.Logger2;
import app.packages.log.TimedLogger;
import app.settings.model.RunningAppModel;
import app.ui.dialog.IgnoreListManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ProcessManager {

	// tag
	private static final String TAG = "PCMgr";

	/**
	 * Created on the first getInstance call; later calls reuse it and ignore the Context they
	 * pass.
	 */
	public static ProcessManager instance = null;

	public Context context = null;

	public ActivityManager activityManager;

	public PackageManager packageManager;

	/**
	 * Keys are process names of MAIN/LAUNCHER activities, so isLauncherPackage matches a package
	 * only when a launcher activity's process name equals it, which is the default when no process
	 * attribute is set.
	 */
	public HashSet<String> launcherPackages = null;
	/**
	 * Cached pool, so scanRunningApps can run one CacheSizeTask per app at once, with threads
	 * created as needed and reused.
	 */
	public ExecutorService executor = Executors.newCachedThreadPool();

	public ProcessManager(Context context) {
		this.context = context.getApplicationContext();
		activityManager = (ActivityManager) this.context.getSystemService(Context.ACTIVITY_SERVICE);
		packageManager = this.context.getPackageManager();
		// 初始化时缓存带 Launcher 入口的进程名
		launcherPackages = new HashSet<>(getLauncherActivities().keySet());
		// Must run before any scan, since isWhitelisted reads what this loads.
		ExemptionUtils.loadWhitelist(this.context);
		// 预先读取 /proc/meminfo 中的 MemTotal
		totalMemory = readTotalMemory();
	}

	public static ActivityManager getActivityManager(ProcessManager manager) {
		return manager.activityManager;
	}

	public static ProcessManager getInstance(Context mContext) {
		if (instance == null) {
			instance = new ProcessManager(mContext);
		}
		return instance;
	}

	/**
	 * Kilobytes as read from /proc/meminfo; 0 means the read failed, which is why getTotalMemory
	 * retries on 0.
	 */
	public long totalMemory;

	public long getTotalMemory() {
		if (totalMemory == 0) {
			totalMemory = readTotalMemory();
		}
		return totalMemory;
	}

	public List<RunningAppModel> getRunningApps() {
		return scanRunningApps(true);
	}

	/**
	 * Parses only the first line, e.g. "MemTotal:   3882124 kB" splits on whitespace into three
	 * tokens and index 1 gives 3882124 (kB); any read or parse error leaves 0.
	 */
	public final long readTotalMemory() {
		long totalMem = 0;

		FileReader localFileReader = null;
		BufferedReader localBufferedReader = null;
		try {
			localFileReader = new FileReader("/proc/meminfo");
			localBufferedReader = new BufferedReader(localFileReader, 4096);
			String str = localBufferedReader.readLine();
			if (str != null) {
				String[] arrayOfString = str.split("\\s+");
				if (arrayOfString.length > 1) {
					totalMem = Long.parseLong(arrayOfString[1]);
				}
			}
		} catch (NumberFormatException ne) {
			ne.printStackTrace();
		} catch (FileNotFoundException fe) {
			fe.printStackTrace();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		} finally {
			if (localBufferedReader != null) {
				try {
					localBufferedReader.close();
				} catch (IOException ioe) {
					ioe.printStackTrace();
				}
			}
			if (localFileReader != null) {
				try {
					localFileReader.close();
				} catch (IOException ioe) {
					ioe.printStackTrace();
				}
			}
		}
		return totalMem;
	}

	public final void addRunningApps(List<RunningAppModel> apps, boolean filterRecent) {
		collectRunningApps(apps, filterRecent);
	}

	public boolean isLauncherPackage(String pkg) {
		return launcherPackages.contains(pkg);
	}

	/**
	 * Matches on packageName, not process name; linear scan returning the first match or null, so
	 * each call costs the list length.
	 */
	public final RunningAppModel findAppByProcessName(String name, List<RunningAppModel> apps) {
		for (RunningAppModel model : apps) {
			if (model.packageName.equals(name)) {
				return model;
			}
		}
		return null;
	}

	/**
	 * Maps process name to ResolveInfo; when several launcher activities share a process, the last
	 * one in query order wins. A failed query yields an empty map.
	 */
	public HashMap<String, ResolveInfo> getLauncherActivities() {
		List<ResolveInfo> activities = null;
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		try {
			activities = packageManager.queryIntentActivities(intent, 0);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		HashMap<String, ResolveInfo> launcherActivities = new HashMap<String, ResolveInfo>();

		if (activities != null) {
			for (ResolveInfo info : activities) {
				launcherActivities.put(info.activityInfo.processName, info);
			}
		}

		return launcherActivities;
	}

	public void killBackgroundProcess(final String name) {

		// The system call runs on a posted task, so this returns at once and any exception is
		// dropped without telling the caller.
		ZBoostApplication.postToShortTask(new Runnable() {
			@Override
			public void run() {
				try {
					getActivityManager(ProcessManager.this).killBackgroundProcesses(name);
				} catch (Exception e) {
				}
			}

		});
	}

	public long getAvailableMemory() {
		return getAvailableMemory(true);
	}

	/**
	 * With false, availMem is in bytes and >> 10 gives kilobytes, e.g. 2147483648 bytes becomes
	 * 2097152; with true the value comes from BoostProtector instead.
	 */
	public long getAvailableMemory(boolean isIncludAccessibilityService) {
		if (!isIncludAccessibilityService) {
			ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
			activityManager.getMemoryInfo(outInfo);
			return outInfo.availMem >> 10;
		} else {
			return BoostProtector.getInstance().getAvailableMemory();
		}
	}

	/**
	 * 功能简述:使用shell杀后台程序
	 *
	 * @param packageName
	 */

	public void killProcessWithShell(String packageName) {

		ArrayList<String> param = new ArrayList<String>();
		// argv begins with the directory findInPath reports for app_process; runHelper builds the
		// path of the binary to run separately.
		String app_process = findInPath("app_process");

		param.add(app_process);
		param.add("com.gau.go.taskmanager.CoreFS");
		if (FeatureFlags.useCoreFs) {
			param.add("-fs17");
			param.add(packageName);
			// With the flag set the helper also gets the Android user id that owns the package,
			// computed from its uid.
			param.add(String.valueOf(getUserIdForPackage(context, packageName)));
		} else {
			param.add("-fs");
			param.add(packageName);
		}

		// May be null when the asset copy fails; execShellCommand then leaves CLASSPATH out of the
		// command.
		String path = copyHelperJar(context);

		runHelper(context, "app_process", param, path);

	}

	/**
	 * Scan running apps
	 * 
	 * @param filterRecent Tell whether filter recently killed
	 * @return
	 */
	public List<RunningAppModel> scanRunningApps(boolean filterRecent) {

		TimedLogger timedLogger = new TimedLogger(TAG);
		timedLogger.start();

		List<RunningAppModel> runningApps = new ArrayList<RunningAppModel>();
		addRunningApps(runningApps, filterRecent);

		timedLogger.log("--- 开始获取内存 ---");
		// await returns once the latch has been counted down runningApps.size() times, which the
		// code leaves to the CacheSizeTask instances it hands the latch to; an empty list gives a
		// count of 0 and no wait.
		CountDownLatch latch = new CountDownLatch(runningApps.size());
		for (RunningAppModel app : runningApps) {
			executor.execute(new CacheSizeTask(context, latch, app));
		}
		try {
			latch.await();
		} catch (InterruptedException e) {
			// On interrupt the scan goes on with whatever memory values were set by then.
			e.printStackTrace();
		}
		timedLogger.log("--- 获取内存结束 ---");
		timedLogger.stop();

		Iterator<RunningAppModel> iterator = runningApps.iterator();
		while (iterator.hasNext()) {
			RunningAppModel model = iterator.next();
			// Drops apps whose memory is zero or negative, including any whose size was never
			// filled in.
			if (model.memory <= 0) {
				iterator.remove();
			}
		}

		return runningApps;
	}

	public final int getUserIdForPackage(Context context, String packageName) {
		int uid = 0;
		try {
			uid = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA).uid;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Android allots 100000 uids per user, so uid 1010123 gives user 10 and 10123 gives user
		// 0; an unknown package leaves uid 0 and so user 0.
		return uid / 100000;
	}

	public static final String copyHelperJar(Context context) {

		String helperJarName;
		if (FeatureFlags.useCoreFs) {
			helperJarName = "core_fs.jar";
		} else {
			helperJarName = "tkcore.jar";
		}

		// The jar is kept in the app's private files directory; an existing file there is reused
		// without copying again.
		File outFile = context.getFileStreamPath(helperJarName);

		if (null == outFile) {
			return null;
		}

		if (outFile.exists() && outFile.isFile()) {
			return outFile.getAbsolutePath();
		}

		InputStream inputStream = null;
		FileOutputStream outputStream = null;
		try {
			inputStream = context.getAssets().open(helperJarName);
			outputStream = new FileOutputStream(outFile);
			int counts = 0;
			byte[] bytes = new byte[4096];
			// Copies the asset in 4 KB chunks until read returns -1.
			while (-1 != (counts = inputStream.read(bytes))) {
				outputStream.write(bytes, 0, counts);
			}
			outputStream.flush();
			return outFile.getAbsolutePath();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// Reached only after an IOException.
		return null;
	}

	/**
	 * Returns the PATH entry holding name, e.g. PATH "/sbin:/system/bin" with
	 * /system/bin/app_process present gives "/system/bin"; a PATH with no colon is returned
	 * unchecked, and an empty or unset PATH gives null.
	 */
	public final String findInPath(String name) {
		String PATH = System.getenv("PATH");
		String path = null;
		if (TextUtils.isEmpty(PATH)) {
			path = null;
			return path;
		}
		if (PATH.contains(":")) {
			// 找不到时返回整个 PATH
			path = PATH;
			String[] split = PATH.split(":");
			for (int i = 0; i < split.length; i++) {
				if (new File(split[i], name).isFile()) {
					path = split[i];
					break;
				}
			}
		} else {
			path = PATH;
		}
		return path;
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP_MR1)
	public final void collectRunningApps(List<RunningAppModel> runningApps, boolean filterRecent) {
		// Walks every cached package and keeps one that has a running pid and passes the stop,
		// whitelist, recent-kill and critical checks, then either refreshes an existing model's
		// pids or adds a new model.
		Logger2.log("PCMgr", "getRunningAppListInternalForAndroidApi22");
		IgnoreListManager ignoreListManager = LauncherModel.getInstance().getStatsCollector();
		try {
			ArrayList<AppItemInfo> packages = AppCacheManager.getInstance().getAllPackages();

			// 获取所有正在运行的进程
			Map<String, List<Integer>> pidsByPackageName = LauncherInfoFactory.getRunningPids(context);
			// Read once so every package in this pass is judged against the same moment.
			long uptimeMillis = SystemClock.elapsedRealtime();
			List<ActivityManager.RunningServiceInfo> servises = getRunningServices2(100);
			for (AppItemInfo pkgInfo : packages) {
				String pkgName = pkgInfo.getPackageName();
				// 过滤掉自己
				if ("com.alnolix.magictest".equals(pkgName)) {
					continue;
				}
				// Every package kept past this point has pids, so the pid lookups below never
				// return null.
				if (!pidsByPackageName.containsKey(pkgName)) {
					Logger2.log(TAG, "没有运行的进程 - [" + pkgName + "]过滤");
					continue;
				}
				// 判断应用是否已经停止
				if (AppUtils2.isAppStopped(context, pkgName)) {
					Logger2.log(TAG, "已经停止运行的进程 - [" + pkgName + "]过滤");
					continue;
				}
				if (ExemptionUtils.isWhitelisted(pkgName)) {
					Logger2.log(TAG, "系统关键进程 - [" + pkgName + "]过滤");
					continue;
				}

				// 最近查杀过的进程不再显示在内存列表中
				if (filterRecent && ExemptionUtils.wasShownRecently(pkgName, uptimeMillis)) {
					Logger2.log(TAG, "最近查杀过的进程 - [" + pkgName + "]过滤");
					continue;
				}

				RunningAppModel existedRunningApp = findAppByProcessName(pkgName, runningApps);
				// A model already in the list, from an earlier call sharing the list or a repeated
				// package entry, only gets its pids replaced, so no package is added twice.
				if (existedRunningApp != null) {
					if (pidsByPackageName.containsKey(pkgName)) {
						// Up to Android M pids go into pids, later into servicePids; the same
						// split is used when a model is created below.
						if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
							existedRunningApp.pids.clear();
							existedRunningApp.pids.addAll(pidsByPackageName.get(pkgName));
						} else {
							existedRunningApp.servicePids.clear();
							existedRunningApp.servicePids.addAll(pidsByPackageName.get(pkgName));
						}
					}
					continue;
				}

				// Runs after the duplicate check, so an existing model still gets its pids
				// refreshed even if the package counts as critical.
				if (ExemptionUtils.isCriticalPackage(pkgName, pkgInfo.isSysApp())) {
					Logger2.log(TAG, "系统关键进程（模糊匹配） - [" + pkgName + "]过滤");
					continue;
				}

				RunningAppModel appModel = new RunningAppModel();
				// The size query, the kills and the ignore list all read appLabel as the package name.
				appModel.appLabel = pkgName;
				if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
					if (pidsByPackageName.containsKey(pkgName)) {
						appModel.pids.addAll(pidsByPackageName.get(pkgName));
					}
				} else {
					appModel.servicePids.addAll(pidsByPackageName.get(pkgName));
				}
				appModel.packageName = pkgInfo.getPackageName();
				// isEnabled takes the package's system-app flag.
				appModel.isEnabled = pkgInfo.isSysApp();
				// Foreground means any of the up to 100 listed services of this package runs in
				// the foreground.
				appModel.isForeground = hasForegroundService(servises, pkgInfo.getPackageName());
				appModel.isLaunchable = isLauncherPackage(pkgInfo.getPackageName());
				appModel.isIgnored = ignoreListManager.isIgnored(appModel.packageName);
				runningApps.add(appModel);
				Logger2.log(TAG, "添加到正在运行程序列表 - [" + appModel.appLabel + "|" + pkgName + "]");
			}
		} catch (OutOfMemoryError e) {
			// Either catch ends the loop early; models added before the error stay in the list.
			System.gc();
		} catch (Exception e) {
			if (Logger2.enabled) {
				e.printStackTrace();
			}
		}
	}

	public final boolean runHelper(Context context, String fileName, ArrayList<String> argvs, String helperJarPath) {
		String path = findInPath(fileName);
		// False only when PATH is empty or unset; otherwise the result of execShellCommand.
		if (path != null) {
			return execShellCommand(context, joinPath(path, fileName), argvs, helperJarPath);
		} else {
			return false;
		}
	}

	/**
	 * Adds a slash only when head lacks one, e.g. "/system/bin" and "app_process" give
	 * "/system/bin/app_process", and "/system/bin/" gives the same.
	 */
	public static String joinPath(String head, String tail) {
		StringBuffer sb = new StringBuffer(head);

		if (!head.endsWith("/")) {
			sb.append("/");
		}

		sb.append(tail);

		return sb.toString();
	}

	public static List<RunningAppModel> attachRunningServices(Context context, List<RunningAppModel> runningApps) {
		// A null or empty list is returned unchanged; otherwise each model's runningServices is
		// cleared and refilled from all running services of its package, and the same list is
		// returned.
		if (runningApps == null || runningApps.size() == 0) {
			return runningApps;
		}

		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> servieceInfos = am.getRunningServices(Integer.MAX_VALUE);
		for (RunningAppModel app : runningApps) {
			app.runningServices.clear();
			if (servieceInfos != null) {
				for (ActivityManager.RunningServiceInfo serviceInfo : servieceInfos) {
					if (app.packageName.equals(serviceInfo.service.getPackageName())) {
						app.runningServices.add(serviceInfo.service);
					}

				}
			}
		}
		return runningApps;
	}

	public List<ActivityManager.RunningServiceInfo> getRunningServices2(int max) {
		List<ActivityManager.RunningServiceInfo> runningServiceInfos = null;
		try {
			runningServiceInfos = activityManager.getRunningServices(max);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Never returns null, so callers can iterate the result directly.
		if (runningServiceInfos == null) {
			return new ArrayList<ActivityManager.RunningServiceInfo>();
		} else {
			return runningServiceInfos;
		}
	}

	public boolean hasForegroundService(List<ActivityManager.RunningServiceInfo> infos, String packageName) {
		// False for a missing list, an empty list or an empty package name.
		if (infos == null || infos.size() == 0 || TextUtils.isEmpty(packageName)) {
			return false;
		}

		for (ActivityManager.RunningServiceInfo info : infos) {
			if (info.service.getPackageName().equals(packageName) && info.foreground) {
				return true;
			}
		}
		return false;

	}

	public final boolean execShellCommand(Context context, String binpath, ArrayList<String> argv, String helperJarPath) {
		// Builds one line of the form "[LD_LIBRARY_PATH=... ][CLASSPATH=jar] binpath arg1 arg2 ...
		// ", each argument followed by a space and the whole ending in a newline.
		StringBuilder command = new StringBuilder();
		if (FeatureFlags.useLdLibraryPath) {
			command.append("LD_LIBRARY_PATH=/vendor/lib:/system/lib ");
		}
		if (!TextUtils.isEmpty(helperJarPath)) {
			command.append("CLASSPATH=");
			command.append(helperJarPath);
		}
		command.append(" ").append(binpath).append(" ");
		for (String str : argv) {
			command.append(str);
			command.append(" ");
		}
		command.append("\n");
		RootAccessToggle accessToggle = LauncherModel.getInstance().getFileCache();
		String cmdString = command.toString();
		Logger2.log(TAG, "执行命令：" + cmdString);
		// The boolean result comes from the object LauncherModel returns from getFileCache, which
		// receives the full command string.
		return accessToggle.isPermissionGranted(cmdString);
	}

	/**
	 * 判断包是否受保护：白名单中的包，或按系统应用标志判定为关键的包。
	 */
	public boolean isProtectedPackage(String packageName) {
		// Whitelisted packages count as protected without any lookup; a package the PackageManager
		// cannot find leaves appInfo null and counts as unprotected.
		if (ExemptionUtils.isWhitelisted(packageName)) {
			return true;
		}
		ApplicationInfo appInfo = null;
		try {
			appInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return appInfo != null && ExemptionUtils.isCriticalPackage(packageName, AppUtils2.isSystemApp(appInfo));
	}

}
