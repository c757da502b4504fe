/*
 * Static helpers that query and drive the Android package manager, activity manager and
 * usage-stats service. They look up labels, icons and install times, list launcher, home,
 * installer and settings packages, and start apps, home screens and URIs. Foreground detection
 * branches on API-level flags: before Lollipop it reads the top running task, on 22 and later it
 * reads recent usage events, and on 21 it uses usage events with fallbacks through running
 * processes and a /proc scan. The static fields lastTopComponent and topMode cache detection
 * results and carry them from one call to the next.
 */
package app.packages;

import com.alnolix.magictest.R;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.display.DisplayManager;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Display;

import com.alnolix.magictest.clean.application.ZBoostApplication;
import app.control.state.info.LauncherInfo;
import app.control.state.info.LauncherInfoFactory;
import app.packages.flags.FeatureFlags;
import app.packages.file.FileUtils;
import app.packages.log.Logger2;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

public class AppUtils2 {
	//跟踪最后的前台应用
	public static ComponentName lastTopComponent;
	/**
	 * Home-screen packages that getLauncherPackageNames leaves out of its result.
	 */
	public static Set<String> ignoredPackages = new HashSet<String>(Arrays.asList("com.jiubang.goscreenlock"));
	/**
	 * Cached detection mode for isListedAppForeground: 0 means not yet decided, 1 means the
	 * process list is visible enough to check running apps, and 2 means the launcher info is
	 * consulted instead. Once set to 1 or 2 it is never reset.
	 */
	public static int topMode = 0;
	/**
	 * Accepts only all-digit names, which under /proc are the per-process directories named by
	 * pid.
	 */
	public static final FilenameFilter pidDirFilter = new FilenameFilter() {
        public Pattern digitsPattern = Pattern.compile("^[0-9]+$");

        @Override
        public boolean accept(File dir, String filename) {
            return digitsPattern.matcher(filename).matches();
        }
    };

	/**
	 * Returns 0 when no package info is given, so 0 stands for an unknown install time.
	 */
	public static long getInstallTime(Context context, PackageInfo packageInfo) {
		if (packageInfo != null) {
			return packageInfo.firstInstallTime;
		}
		return 0;
	}
	
	/**
	 * Loads the label through the package manager; a null package info gives an empty string
	 * rather than null.
	 */
	public static String getAppLabel(Context context, PackageInfo packageInfo) {
		if (packageInfo != null) {
			ApplicationInfo appInfo = packageInfo.applicationInfo;
			PackageManager pm = context.getPackageManager();
			return appInfo.loadLabel(pm).toString();
		}
		return "";
	}

	
	/**
	 * Any lookup failure, including an unknown package, is logged and yields null.
	 */
	public static PackageInfo getPackageInfo2(Context context, String pkg) {
		PackageInfo pkgInfo = null;
		try {
			PackageManager pm = context.getPackageManager();
			pkgInfo = pm.getPackageInfo(pkg, 0);
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return pkgInfo;
	}
	
	/**
	 * Combines the two helpers above, so an unknown package gives an empty label.
	 */
	public static String getAppLabelByPackage(Context context, String pkg) {
		PackageInfo packageInfo = getPackageInfo2(context, pkg);
		return getAppLabel(context, packageInfo);
	}

	/**
	 * Only usable before Lollipop, because getTopActivity2 throws on Lollipop and later; an empty
	 * string means no task could be read.
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public static String getTopPackageName(Context context) {
        final ComponentName componentName = getTopActivity2(context);
        if (componentName == null) return "";
        return componentName.getPackageName();
    }
	/**
	 * Reads the icon from an APK file that need not be installed; any failure yields null.
	 */
	public static Drawable getArchiveIcon(Context context, String apkPath) {
		Drawable icon = null;
		PackageManager pm = context.getPackageManager();
		try {
			PackageInfo packageInfo = pm.getPackageArchiveInfo(apkPath,
					PackageManager.GET_ACTIVITIES);

			if (packageInfo != null) {
				final ApplicationInfo info = packageInfo.applicationInfo;
				// Both source paths must point at the archive, or loadIcon has no resources to
				// read the icon from.
				info.sourceDir = apkPath;
				info.publicSourceDir = apkPath;
				icon = info.loadIcon(pm);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return icon;
	}

	/**
	 * A null name or an unknown package yields null instead of an exception.
	 */
	public static Drawable getAppIcon(Context ctx, String pkgName) {
		Drawable icon = null;
		if (pkgName != null) {
			PackageManager pm = ctx.getPackageManager();
			PackageInfo packageInfo;
			try {
				packageInfo = pm.getPackageInfo(pkgName, 0);
				icon = packageInfo.applicationInfo.loadIcon(pm);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		return icon;
	}


	/**
	 * Starts a home screen, preferring the package returned by getHomePackage over the argument
	 * whenever that lookup gives a non-null package. It tries an explicit home activity in that
	 * package, then the package's launch intent, then a bare MAIN intent for the package. With no
	 * package at all it sends a generic HOME intent.
	 */
	public static void launchHomeApp(Context context, String pkgName) {
		try {
			Intent i = null;
			String homePkg = getHomePackage(context);
			//手机设置了第三方桌面，
			if (homePkg != null || TextUtils.isEmpty(pkgName)) {
				pkgName = homePkg;
			}
			if (pkgName != null) {
				Intent homeIntent = new Intent(Intent.ACTION_MAIN);
				homeIntent.addCategory(Intent.CATEGORY_HOME);
				homeIntent.setPackage(pkgName);
				ResolveInfo resolveInfo = context.getPackageManager()
						.resolveActivity(homeIntent, 0);
				if (resolveInfo != null) {
					i = new Intent(homeIntent);
					i.setClassName(
							resolveInfo.activityInfo.applicationInfo.packageName,
							resolveInfo.activityInfo.name);
					i.setAction(Intent.ACTION_MAIN);
					i.addCategory(Intent.CATEGORY_HOME);
				} else {
					i = context.getPackageManager()
							.getLaunchIntentForPackage(pkgName);
					if (i == null) {
						i = new Intent(Intent.ACTION_MAIN);
						i.setPackage(pkgName);
					}
				}
			} else {
				i = new Intent(Intent.ACTION_MAIN);
				i.addCategory(Intent.CATEGORY_HOME);
			}
			// NEW_TASK is added in every branch because the context may not be an Activity.
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Unknown packages return false silently; other failures are logged and also return false. A
	 * null context or name returns false without any lookup.
	 */
	public static boolean isPackageInstalled(Context context, String pkgName) {
		boolean isInstalled = false;
		if (context != null && pkgName != null) {
			try {
				PackageManager pm = context.getPackageManager();
				pm.getPackageInfo(pkgName, PackageManager.GET_SHARED_LIBRARY_FILES);
				isInstalled = true;
			} catch (PackageManager.NameNotFoundException ignore) {
			} catch (Throwable e) {
                e.printStackTrace();
            }
		}
		return isInstalled;
	}
	
	

	/**
	 * Returns true when the app's enabled flag is off, and also when the lookup fails, so unknown
	 * packages count as disabled.
	 */
	public static boolean isAppDisabled(Context context, String packageName) {
		boolean installed = true;
		try {
			PackageManager pm = context.getPackageManager();
			ApplicationInfo ai = pm.getApplicationInfo(packageName, 0);
			installed = !ai.enabled;
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return installed;
	}
	
	/**
	 * Relies on getInstalledPackages never returning null, so the result may be empty but is never
	 * null.
	 */
	public static List<String> getInstalledPackageNames(Context context) {
		List<PackageInfo> infos = getInstalledPackages(context);
		List<String> names = new ArrayList<String>();
		for (PackageInfo packageInfo : infos) {
			names.add(packageInfo.packageName);
		}
		return names;
	}

	/**
	 * Lists every activity with MAIN and LAUNCHER; the result is null if the query throws,
	 * including on OutOfMemoryError.
	 */
	public static List<ResolveInfo> getLauncherActivities(Context context) {
		PackageManager pm = context.getPackageManager();
		Intent mainIntent = new Intent(Intent.ACTION_MAIN);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		List<ResolveInfo> result = null;
		try {
			result = pm.queryIntentActivities(mainIntent, 0);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	
	/**
	 * Picks the detection path by API level: usage events on 22 and later when stats are
	 * available, the top task before 21, and getForegroundComponent on 21. A missing result is
	 * replaced by a placeholder named invalid_package_name, which isAnyListedAppOnTop filters out,
	 * so callers never receive null.
	 */
	public static ComponentName getCurrentComponent(Context context) {
		ComponentName cn = null;
		if (FeatureFlags.isLollipopMr1){
			if (isHomeOnTop(context)) {
				cn = getTopComponentByUsage(context);
			}
		}else if (!FeatureFlags.isLollipop){
			cn = getTopActivity2(context);
		} else {
			if (isHomeOnTopApi21(context)){
				cn = getForegroundComponent(context);
			}
		}
		
		if(cn == null) {
			cn = new ComponentName("invalid_package_name", "invalid_activity_name");
		}
		return cn;
	}

	/**
	 * Tries three sources in order: the installed app's bitmap icon, the argument read as an APK
	 * path, and finally the bundled default icon.
	 */
	public static Bitmap getAppBitmap(Context context, String packageName) {
		Bitmap appBitmap = null;
		// getAppIconDrawable returns only BitmapDrawable instances or null, so this cast cannot
		// meet another drawable type.
		BitmapDrawable bitmapDrawable = (BitmapDrawable) getAppIconDrawable(context, packageName);
		if (bitmapDrawable != null) {
			appBitmap = bitmapDrawable.getBitmap();
		} else {
			// Fall back to treating the argument as an archive path
			Drawable archiveIcon = getArchiveIcon(context, packageName);
			bitmapDrawable = archiveIcon instanceof BitmapDrawable ? (BitmapDrawable) archiveIcon : null;
			if (bitmapDrawable != null) {
				appBitmap = bitmapDrawable.getBitmap();
			} else {
				bitmapDrawable = (BitmapDrawable) context.getResources().getDrawable(R.drawable.appmanager_default_icon);
				if (bitmapDrawable != null) {
					appBitmap = bitmapDrawable.getBitmap();
				}
			}
		}
		return appBitmap;
	}
	
	/**
	 * Collects every package offering a default HOME activity, skipping empty names and anything
	 * in ignoredPackages. The result is empty, never null, when the query fails or finds nothing.
	 */
	public static List<String> getLauncherPackageNames(Context context) {
		List<String> packageNames = new ArrayList<>();
		PackageManager pm = context.getPackageManager();
		Intent startupintent = new Intent(Intent.ACTION_MAIN);
		startupintent.addCategory(Intent.CATEGORY_HOME);
		List<ResolveInfo>  homeInfos = null;
		try {
			homeInfos = pm.queryIntentActivities(startupintent, PackageManager.MATCH_DEFAULT_ONLY);
		} catch (Exception e) {
			e.printStackTrace();
		} 
		if (homeInfos == null || homeInfos.isEmpty()) {
			return packageNames;
		}
		for (ResolveInfo ri: homeInfos) {
			if (TextUtils.isEmpty(ri.activityInfo.packageName)|| ignoredPackages.contains(ri.activityInfo.packageName)) {
				continue;
			}
			packageNames.add(ri.activityInfo.packageName);
		}
		return packageNames;
	}

	/**
	 * NEW_TASK is needed when starting from a non-Activity context; the intent is sent only if
	 * some activity can handle it, otherwise nothing happens.
	 */
	public static void openUri(Context context, String uriString) {
        Uri uri = Uri.parse(uriString);
        Intent intent  = new Intent(Intent.ACTION_VIEW, uri);
        if (!Activity.class.isInstance(context)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (canResolve(context, intent)) {
            context.startActivity(intent);
        }
    }

	/**
	 * Reads the top activity of the most recent task; callers must check FeatureFlags.isLollipop
	 * first, since the method throws there. Failures to query are swallowed and give null.
	 */
	public static ComponentName getTopActivity2(Context context) {
		if (FeatureFlags.isLollipop) {
			throw new IllegalStateException("getTopActivity() has no mean for above LOLLIPOP!");
		}
		ComponentName cn = null;
		try {
			ActivityManager am = (ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningTaskInfo> rti = am.getRunningTasks(1);
			if (rti != null && !rti.isEmpty()) {
				cn = rti.get(0).topActivity;
			}
		} catch (Exception ignore) {
		}
		return cn;
	}
	
	/** Is Facebook installed on the device with specified context */
	public static boolean isFacebookInstalled(Context context) {
		// Delegates to isPackageInstalled, so a null context also gives false.
		return isPackageInstalled(context, "com.facebook.katana");
	}
	
	
	/**
	 * The empty package URI lets the query match activities that handle ACTION_DELETE for package
	 * URIs; the result is null when none match.
	 */
	public static List<String> getUninstallers(Context context) {
    	Intent intent = new Intent(Intent.ACTION_DELETE);
    	intent.setData(Uri.parse("package:"));
    	return getPackagesForIntent(context, intent);
    }

    /**
     * Before Lollipop the task list is always readable, so it returns true; otherwise it depends
     * on usage stats having data for the last day.
     */
    public static boolean canDetectForeground(Context context) {
    	if (!FeatureFlags.isLollipop){
    		return true;
    	}
    	if (FeatureFlags.isLollipopMr1){
			if (isHomeOnTop(context)) {
				return true;
			}
		}else if (FeatureFlags.isLollipop){
			if (isHomeOnTopApi21(context)){
				return true;
			}
		}
		return false;
    }

    /**
     * True only on 22 and later with usage stats that return data for the last day.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP_MR1)
    public static boolean isHomeOnTop(Context context) {
        return FeatureFlags.isLollipopMr1 && hasUsageStats(getUsageStatsManager(context));
    }

    /**
     * With display states available, the screen counts as on if any display is in a state other
     * than STATE_OFF, including dozing states. Otherwise it falls back to PowerManager.isScreenOn.
     */
    @SuppressLint("NewApi")
    public static boolean isScreenOn3(Context context) {
        if (FeatureFlags.hasDisplayState) {
            DisplayManager dm = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
            for (Display display : dm.getDisplays()) {
                if (display.getState() != Display.STATE_OFF) {
                    return true;
                }
            }
            return false;
        } else {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            return pm.isScreenOn();
        }
    }

    /**
     * Same check as isHomeOnTop but gated on 21 instead of 22.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static boolean isHomeOnTopApi21(Context context) {
        return FeatureFlags.isLollipop && hasUsageStats(getUsageStatsManager(context));
    }

    //openFaceBook
	public static boolean openFacebookPage(Context context) {
		// Tries the app URI first and the web page last, following the order in openFacebookOrUrl.
		return openFacebookOrUrl(context, "fb://page/1000000000000000", "https://www.facebook.com/example-page-1000000000000000/");
	}

	/** Get launch activities of specified package with its name */
	public static List<ResolveInfo> getLauncherResolveInfos(Context context, String packageName) {
		// Restricting the intent to the package narrows the MAIN/LAUNCHER query to that app's
		// entry activities.
		PackageManager pm = context.getPackageManager();
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		mainIntent.setPackage(packageName);
		return pm.queryIntentActivities(mainIntent, 0);
	}
	
	
	/**
	 * Returns 0 for a package that cannot be looked up.
	 */
	public static long getInstallTimeOf(Context context, String packageName) {
		PackageInfo packageInfo = getPackageInfo2(context,  packageName);
		return getInstallTime(context, packageInfo);
	}

	/**
	 * Finds the foreground package by scanning /proc cgroups and oom scores.
     */
	public static String getForegroundPackage(Context context) {
        // Each pid directory is filtered in stages: its cgroup file must have exactly two lines,
        // the second ending in the pid and the first not ending in bg_non_interactive. The uid is
        // then taken from the second line, system uids are dropped, and oom_score_adj must be 0
        // when readable. Among the survivors the lowest oom_score wins; ties keep the first one
        // scanned. An empty string means no candidate or no package for its uid.
        final File[] files = new File("/proc").listFiles(pidDirFilter);
        if(files == null || files.length == 0) return "";
        int lowestOomScore = Integer.MAX_VALUE;
        int foregroundPid = -1;
        int foregroundUid = -1;
        for (File file : files) {
			/* 检查进程目录是否存在 */
            if (!file.isDirectory()) continue;
			int pid;
			try {
				pid = Integer.parseInt(file.getName());
			} catch (NumberFormatException e) {
				continue;
			}
			try {
				final File cgroupFile = new File(String.format("/proc/%d/cgroup", pid));
				String raw = readFile(cgroupFile.getAbsolutePath());
				String rawCgroups[] = raw.split("\n");
				if (rawCgroups.length != 2) continue;
				String cgroupAnalyzeU = rawCgroups[0];
				String cgroupAnalyzeT = rawCgroups[1];
				if (!cgroupAnalyzeT.endsWith(Integer.toString(pid)) ||
						cgroupAnalyzeU.endsWith("bg_non_interactive"))
					continue;

				// For a second line shaped like 3:cpuacct:/uid_10057/pid_1234, the third colon
				// field is /uid_10057/pid_1234 and its second slash field is uid_10057, which
				// parses to 10057.
				final String cgroupName = cgroupAnalyzeT.split(":")[2];
				final String cgroupUid = cgroupName.split("/")[1];

				int candidateUid = Integer.parseInt(cgroupUid.replace("uid_", ""));
				/** Skip system uids from 1000 to 1038 */
				if (candidateUid >= 1000 && candidateUid <= 1038) continue;

				/** Normalize a uid to an app id */
				int appId = candidateUid - 10000;
				while (appId > 100000) appId -= 100000;
				if (appId < 0) continue;

				final File oomScoreAdjFile = new File(
						String.format("/proc/%d/oom_score_adj", pid));
				if (oomScoreAdjFile.canRead()) {
					int oomAdj = Integer.parseInt(readFile(oomScoreAdjFile.getAbsolutePath()));
					if (oomAdj != 0) continue;
				}
				final File oomScoreFile = new File(String.format("/proc/%d/oom_score", pid));
				final int oomScore = Integer.parseInt(readFile(oomScoreFile.getAbsolutePath()));
				if (oomScore >= lowestOomScore) continue;

				lowestOomScore = oomScore;
				foregroundUid = candidateUid;
				foregroundPid = pid;
			} catch (IOException e) {
				e.printStackTrace();
			}

        }

        // Only the first package sharing the winning uid is reported.
        if (foregroundPid == -1) return "";
        final String[] uidPackages = context.getPackageManager().getPackagesForUid(foregroundUid);
        if (uidPackages == null || uidPackages.length == 0) return "";
        return uidPackages[0];
    }


	/**
	 * Returns false before Lollipop or when the skip flag is set. Otherwise it decides topMode
	 * once, from whether at least 5 processes or 3 tasks are visible. Mode 1 checks the listed
	 * packages with isAnyRunning. Mode 2 takes the launcher's current package, picks the first
	 * candidate whose name it contains case-insensitively, and falls back to the first candidate.
	 * The result is true if that candidate is listed. Any exception or error yields false.
	 */
	public static boolean isListedAppForeground(final Context context, final List<String> packages) {
		if (!FeatureFlags.isLollipop || FeatureFlags.skipRunningProcessCheck) {
            return false;
        }
		try {
			if (topMode == 0) {
				ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
				List<ActivityManager.RunningAppProcessInfo> processesList = am.getRunningAppProcesses();
				List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
				if ((processesList != null && processesList.size() >= 5)
						|| (taskInfo != null && taskInfo.size() >= 3)) {
					topMode = 1;
				} else {
					topMode = 2;
				}
			}

			if (topMode == 1) {
				return isAnyRunning(context, packages);
			} else {
                LauncherInfo launcherInfo = LauncherInfoFactory.create(context);
                if (launcherInfo == null) {
                    return false;
                }

                String[] currentLaunchers = launcherInfo.getCandidatePackages();
                String cp = launcherInfo.getCurrentPackage();
				if (currentLaunchers == null) {
					return false;
				}

                String usedPackage = "";
                int i = 0;
                for (; i < currentLaunchers.length; i++) {
                    if (cp.toLowerCase().contains(currentLaunchers[i].toLowerCase())) {
                        usedPackage = currentLaunchers[i];
                        break;
                    }
                }

                // If no candidate matched, the loop leaves i equal to the array length, which
                // selects the first candidate. An empty array makes this index throw, and the
                // catch below turns that into false.
                if (i >= currentLaunchers.length) {
                    usedPackage = currentLaunchers[0];
                }
                for (String p: packages) {
                    if (usedPackage.equals(p)) {
                        return true;
                    }
                }
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error err) {
			err.printStackTrace();
		}
		return false;
	}

	/**
	 * Icons that are not BitmapDrawable are replaced by null so callers such as getAppBitmap can
	 * cast safely. An unknown package or OutOfMemoryError also gives null.
	 */
	public static Drawable getAppIconDrawable(Context context, String pkg) {
		Drawable drawable = null;
		PackageManager pm = context.getPackageManager();
		try {
			drawable = pm.getApplicationIcon(pkg);
			if (!(drawable instanceof BitmapDrawable)) {
				drawable = null;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		return drawable;
	}
	
	
	/**
	 * Lists installed packages with no extra flags; any failure gives an empty list, so callers
	 * never see null.
	 */
	public static List<PackageInfo> getInstalledPackages(Context context) {
		PackageManager pm = context.getPackageManager();
		List<PackageInfo> packs = null;
		try {
			packs = pm.getInstalledPackages(0);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		if (packs == null) {
			packs = new ArrayList<PackageInfo>();
		}
		return packs;
	}

	/** Is any of listed package on top? */

	@SuppressLint("DefaultLocale")
	public static boolean isAnyListedAppOnTop(Context context,
											  List<String> packages) {
        // Before Lollipop, being on top is checked as running through isAnyRunning. On later
        // versions a usage-based component is matched against the list first. When there is no
        // match, or no usable stats, the check falls through to isListedAppForeground.
        if (!FeatureFlags.isLollipop) {
            return isAnyRunning(context, packages);
        }

        ComponentName cn = null;
        if (FeatureFlags.isLollipopMr1) {
            if (isHomeOnTop(context)) {
                cn = getTopComponentByUsage(context);
            }
        } else if (FeatureFlags.isLollipop) {
            if (isHomeOnTopApi21(context)) {
                cn = getForegroundComponent(context);
            }
        }

        if (cn != null) {
            String pkg = cn.getPackageName();
            if(!TextUtils.isEmpty(pkg) && !"invalid_package_name".equals(pkg)) {
                for (String p : packages) {
                    if (pkg.equals(p)) {
                        return true;
                    }
                }
            }
        }

        return isListedAppForeground(context, packages);
	}

	/**
	 * Prefers the last MOVE_TO_FOREGROUND usage event and falls back to getFallbackComponent,
	 * which always returns a component, possibly with an empty package name.
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public static ComponentName getForegroundComponent(Context context) {
		final UsageStatsManager usageStatsManager = getUsageStatsManager(context);
		ComponentName foreground = getLastUsedComponent(usageStatsManager);
        if (foreground == null) {
            foreground = getFallbackComponent(context);
        }
		return foreground;
	}


	/** Get APK installers */
	public static List<String> getApkInstallers(Context context) {
		// Matches activities that can view an APK file at FileUtils.archivePath; the result is
		// null when none match.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(FileUtils.archivePath)), "application/vnd.android.package-archive");
		return getPackagesForIntent(context, intent);
	}

	/** Whether the package is in stopped state; true if it can't be looked up */
	@TargetApi(12)
	public static boolean isAppStopped(Context context, String packageName) {
		// Starts as true so that a failed lookup reports the package as stopped; only a clear
		// FLAG_STOPPED bit makes it false.
		boolean result = true;
		try {
			PackageManager pm = context.getPackageManager();
			ApplicationInfo aInfo = pm.getApplicationInfo(packageName, 0);
			if ((aInfo.flags & ApplicationInfo.FLAG_STOPPED) == 0) {
				result = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Counts both preinstalled apps and updated system apps as system apps; null gives false.
	 */
	public static boolean isSystemApp(ApplicationInfo appInfo) {
		if (appInfo != null) {
			return (appInfo.flags &
					(ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) != 0;
		}

		return false;
	}


	/**
	 * From Lollipop on, it scans running processes with IMPORTANCE_FOREGROUND and matches the
	 * process name or any package hosted in it. Before Lollipop it compares against the top task's
	 * package. An empty name, a null process list or a query failure all give false.
	 */
	public static boolean isAppRunning(Context context, String pkgName) {
		if (TextUtils.isEmpty(pkgName)) {
			return false;
		}

		boolean result = false;
		if (FeatureFlags.isLollipop) {
			try {
				ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
				List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
				if (processes == null) {
					return false;
				}
				for (ActivityManager.RunningAppProcessInfo processInfo : processes) {
					if (processInfo.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
						continue;
					}
					boolean matched = processInfo.processName.equals(pkgName)
							|| Arrays.asList(processInfo.pkgList).contains(pkgName);
					result = result || matched;
				}
			} catch (Exception e) {
				Logger2.log(e.toString());
			}
		} else {
			result = getTopPackageName(context).equals(pkgName);
		}
		return result;
	}

	/** Get system settings packages */
	public static List<String> getSettingsPackages(Context context) {
		// Packages answering the system settings action; the result is null when none match.
		Intent intent = new Intent(Settings.ACTION_SETTINGS);
		return getPackagesForIntent(context, intent);
	}

	/** Get a usage stats service */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public static UsageStatsManager getUsageStatsManager(Context context) {
        // From 22 the service is fetched directly. On 21 any Throwable from the lookup is logged
        // and yields null, which hasUsageStats and getLastUsedComponent both treat as no data.
        UsageStatsManager usageStatsManager;
        if (FeatureFlags.isLollipopMr1) {
            usageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        } else {
            try {
                usageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
            } catch (Throwable e) {
                e.printStackTrace();
                usageStatsManager = null;
            }
        }
        return usageStatsManager;
	}

	/**
	 * Stops at the first running package; an empty list gives false.
	 */
	public static boolean isAnyRunning(Context context, List<String> packages) {
		for (String pkg : packages) {
			if (isAppRunning(context, pkg)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Returns the cached lastTopComponent when no new foreground event is found, so the result may
	 * be stale or null.
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP_MR1)
	public static ComponentName getTopComponentByUsage(Context context) {
		UsageStatsManager manager = getUsageStatsManager(context);
		return getLastUsedComponent(manager);
	}

	/** Get application label of specified resolve info */
	
    public static String getResolveLabel(ResolveInfo info, PackageManager pm) {
        // Prefers the application label and uses the resolve info's own label only when the
        // package cannot be found.
        String label;
        try {
            label = pm.getApplicationLabel(pm.getApplicationInfo(info.activityInfo.packageName, 0)).toString();
        } catch (PackageManager.NameNotFoundException e) {
            label = info.loadLabel(pm).toString();
        }
        return label;
    }
    
	/**
	 * Does nothing when the package has no launch intent; failures to start are logged and
	 * swallowed.
	 */
	public static void launchApp(Context context, String pkgName) {
		try {
			PackageManager pm = context.getPackageManager();
			Intent launchIntent = null;
			launchIntent = pm.getLaunchIntentForPackage(pkgName);
			if (launchIntent != null) {
				launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				launchIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				context.startActivity(launchIntent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Makes up to three tries in order: the app URI restricted to the Facebook app, the same URI
	 * with any handler, and then the web url. The web try runs only when both earlier tries failed
	 * and fbUri was non-empty; the result is whether any start call returned without throwing.
	 */
	public static boolean openFacebookOrUrl(Context context, String fbUri, String url) {
		boolean success = false;
		// Also try to open in Facebook application
		if (!TextUtils.isEmpty(fbUri)) {
			success = startActivityWithAction(context, Intent.ACTION_VIEW, fbUri, "com.facebook.katana");
			if (!success) {
				// Retry without restricting to the Facebook app
				success = startActivityWithAction(context, Intent.ACTION_VIEW, fbUri, null);
			}
		}
		// Open Facebook in browsers
		if (!success && !TextUtils.isEmpty(fbUri)) {
			success = startActivityWithAction(context, Intent.ACTION_VIEW, url, null);
		}
		return success;
	}

	/**
	 * Success means only that startActivity did not throw; any Throwable, such as no matching
	 * activity, gives false. A null or empty package leaves the intent open to any handler.
	 */
	public static boolean startActivityWithAction(Context context, String action, String uri, String packgeName) {
		boolean success;
		try {
			Uri data = Uri.parse(uri);
			Intent intent = new Intent(action, data);
			if (!TextUtils.isEmpty(packgeName)) {
				intent.setPackage(packgeName);
			}
			if (!Activity.class.isInstance(context)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			context.startActivity(intent);
			success = true;
		} catch (Throwable e) {
			e.printStackTrace();
			success = false;
		}
		return success;
	}

	/**
	 * Finds this process's name by matching its pid in the running process list; null when the
	 * service, the list or a match is missing, or on any exception.
	 */
	public static String getCurrentProcessName(Context context) {
		try {
			ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			if (am == null) {
				return null;
			}
			List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
			if (processInfos == null) {
				return null;
			}
			int myPid = android.os.Process.myPid();
			for (ActivityManager.RunningAppProcessInfo info : processInfos) {
				if (info == null) {
					continue;
				}
				if (info.pid == myPid) {
					return info.processName;
				}
			}
		} catch (Exception ignore) {

		}
		return null;
	}

	/**
	 * Only on API 21 exactly, the first running process that hosts a single package is taken as
	 * foreground. Otherwise the /proc scan in getForegroundPackage is used. The class name is
	 * always empty.
	 */
	public static ComponentName getFallbackComponent(Context context) {
		// On API 21, take the first process that hosts a single package
		if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP){
			try {
				ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
				List<ActivityManager.RunningAppProcessInfo> processesList = am.getRunningAppProcesses();
				if (processesList != null) {
					for (ActivityManager.RunningAppProcessInfo proc : processesList) {
						if (proc.pkgList.length == 1) {
							return new ComponentName(proc.pkgList[0], "");
						}
					}
				}
			}catch(Exception e){

			}
		}
		String pkgName = getForegroundPackage(context);
		return new ComponentName(pkgName, "");
	}

	/**
	 * Whether usage stats of the last day are available.
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public static boolean hasUsageStats(UsageStatsManager usageStatsManager) {
		// Queries the last 24 hours, 24 * 60 * 60 * 1000 = 86,400,000 ms. A failed query and an
		// empty list both give false, so the result reflects whether usage data is actually
		// readable.
		boolean hasUsageStats = false;
		if (usageStatsManager != null && FeatureFlags.isLollipop) {
			List<UsageStats> stats = null;
			long endTime = System.currentTimeMillis();
			long beginTime = endTime - 24 * 60 * 60 * 1000;
			try {
				stats = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_BEST,
						beginTime, endTime);
			}catch(Throwable e){
				e.printStackTrace();
			}
			hasUsageStats = stats != null && !stats.isEmpty();
		}

		return hasUsageStats;
	}

	/**
	 * Only activities matching with MATCH_DEFAULT_ONLY count, which is what an implicit
	 * startActivity would use.
	 */
	public static boolean canResolve(Context context, Intent intent) {
		PackageManager manager = context.getPackageManager();
		List<ResolveInfo> list = manager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
		return list.size() > 0;
	}

	
	/**
	 * Returns the package of the default home activity; null when the resolved activity info is
	 * missing or belongs to the android package, which shows that no single default home is
	 * chosen.
	 */
	public static String getHomePackage(Context context) {
		Intent localIntent = new Intent(Intent.ACTION_MAIN);
		localIntent.addCategory(Intent.CATEGORY_HOME);
		PackageManager pm = context.getPackageManager();
		ResolveInfo ri = pm.resolveActivity(localIntent,
				PackageManager.MATCH_DEFAULT_ONLY);
		if (ri.activityInfo == null) {
			return null;
		} else if (ri.activityInfo.packageName.equals("android")) {
			return null;
		}
		return ri.activityInfo.packageName;
	}

	
	/**
	 * Calls the status bar service by reflection, using expandNotificationsPanel from API 17 and
	 * expand before that; any reflection or permission failure is logged and ignored.
	 */
	public static void expandStatusBar(Context context) {
		String methodName;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			methodName = "expandNotificationsPanel";
		} else {
			methodName = "expand";
		}
		try {
			Object statusBarManager = context
					.getSystemService("statusbar");
			if (statusBarManager != null) {
				statusBarManager.getClass().getMethod(methodName).invoke(statusBarManager);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns null rather than an empty list when no activity matches, so callers must check for
	 * null.
	 */
	public static List<String> getPackagesForIntent(Context context, Intent intent) {
		List<String> packages = new ArrayList<String>();
		List<ResolveInfo> apps = context.getPackageManager().queryIntentActivities(intent, 0);
		for (ResolveInfo app : apps) {
			packages.add(app.activityInfo.packageName);
		}
		return packages.isEmpty() ? null : packages;
	}

	/**
	 * @return component on top
	 */

    @TargetApi(21)
	public static ComponentName getLastUsedComponent(UsageStatsManager usageStatsManager) {
		// Scans usage events from the last 10,000 ms and keeps the package and class of the last
		// MOVE_TO_FOREGROUND event. A found package updates the shared lastTopComponent, with an
		// empty class name when none was recorded. With no new event the previous value is
		// returned unchanged, and it is null until the first success.
		if (usageStatsManager == null) {
			return null;
		}

		if (FeatureFlags.isLollipop) {
			final long startQueryTime = System.currentTimeMillis();
			String rpackage = null, rclass = null;

			final UsageEvents.Event event = UsageEventHolder.getEvent();
			UsageEvents usageEvents = null;
            try {
                usageEvents = usageStatsManager.queryEvents(startQueryTime - 10000, startQueryTime);
            }catch(Throwable e){
                e.printStackTrace();
            }
			if(usageEvents != null) {
				while (usageEvents.hasNextEvent()) {
					// The same event object is refilled on each iteration, so values must be
					// copied out before the next call.
					usageEvents.getNextEvent(event);
					if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
						event.getTimeStamp();
						rpackage = event.getPackageName();
						rclass = event.getClassName();
					}
				}
			}
			if (TextUtils.isEmpty(rclass)) {
				rclass = "";
			}
			if (!TextUtils.isEmpty(rpackage)) {
				lastTopComponent = new ComponentName(rpackage, rclass);
			}
            return lastTopComponent;
		}
		
		return lastTopComponent;
	}


	/**
	 * Joins the file's lines with a single newline and no trailing newline; the reader is closed
	 * even if reading fails.
	 */
	public static String readFile(String path) throws IOException {
        StringBuilder output = new StringBuilder();
        BufferedReader reader = new BufferedReader(new FileReader(path));
        try {
            output.append(reader.readLine());
            String line;
            while ((line = reader.readLine()) != null) {
                output.append('\n').append(line);
            }
        } finally {
            reader.close();
        }
        return output.toString();
    }

    /**
     * Matches this app's package name by substring against the secure setting listing enabled
     * notification listeners, so any entry containing the name counts; a missing setting gives
     * false.
     */
    public static boolean isNotificationListenerEnabled() {
    	boolean isEnabled = false;
        String pkgName = ZBoostApplication.getAppContext().getPackageName();
        final String flat = Settings.Secure.getString(ZBoostApplication.getAppContext().getContentResolver(), "enabled_notification_listeners");
        if (flat != null) {
        	isEnabled = flat.contains(pkgName);
        }
        return isEnabled;
    }
}
