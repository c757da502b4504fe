/*
 * Builds the ordered list of launcher apps offered for locking and saves lock choices through a
 * LockedAppStore. buildAppList must run before queryInstalledApps and markIfLocked, because it
 * fills the excluded packages and the locked components that those methods read. Each launcher
 * activity that is not excluded is marked selected if its component is locked. sortAndFilterApps
 * then orders the list: locked apps by name, then apps named in a raw resource, then the rest by
 * name. getTopApps picks up to five entries whose packages appear in a separate JSON resource.
 */
package app.lock.dao;

import com.alnolix.magictest.R;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ResolveInfo;

import com.alnolix.magictest.clean.application.ZBoostApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.boost.database.tables.CleanDatabase;
import app.cache.storage.AppCacheManager;
import app.lock.bean.LockAppInfo;
import app.lock.bean.LockItemList;
import app.lock.bean.RecommendLockApp;
import app.lock.store.LockedAppStore;
import app.packages.AppUtils2;
import app.packages.file.FileUtils;
import app.packages.log.Logger2;

/**
 * 应用锁业务类
 */
public class LockerModel {

    /**
     * Created in the constructor and used to read locked components, save locked apps and remove
     * packages.
     */
    public LockedAppStore store = null;

    public Context context = null;

    /**
     * Filled by buildAppList. A launcher entry is skipped when its package equals any entry here,
     * and a null or empty list skips nothing.
     */
    public List<String> excludedPackages;
    /**
     * Locked components loaded by buildAppList. When this is null, markIfLocked leaves every app
     * unselected.
     */
    public List<ComponentName> installedComponents;

    /**
     * @param context  context
     * @param database database
     */
    public LockerModel(Context context, CleanDatabase database) {
        this.context = context;
        store = new LockedAppStore(context, database);
    }

    /**
     * 获取手机安装应用信息列表
     */
    public final void queryInstalledApps(LockItemList list) {
        List<ResolveInfo> resolves = AppUtils2.getLauncherActivities(context);
        // A null or empty result only logs, so the list stays as it was passed in and is not
        // sorted.
        if (null != resolves && !resolves.isEmpty()) {
            for (ResolveInfo resolve : resolves) {
                LockAppInfo app = new LockAppInfo();
                app.setComponentFromResolveInfo(resolve);
                app.setResolveInfo(resolve);
                //判断包名是否不存在当前过滤的白名单中
                boolean isExclude = false;
                // The match is by package name, so every launcher activity of an excluded package
                // is dropped.
                if (null != excludedPackages && !excludedPackages.isEmpty()) {
                    for (String pkg : excludedPackages) {
                        if (pkg.equals(app.componentName.getPackageName())) {
                            isExclude = true;
                            break;
                        }
                    }
                }
                //非白名单
                if (!isExclude) {
                    markIfLocked(app);
                    list.addItem(app);
                }
            }
            // Sorting runs once after every entry is added and reorders the whole list, including
            // items that were already in it.
            sortAndFilterApps(list);
        } else {
            Logger2.log("jdoe LockerModel", "查询不到手机安装应用");
        }
    }


    /**
     * 构建手机安装应用信息列表
     *
     * @return 应用信息列表
     */
    public LockItemList buildAppList() {
        excludedPackages = AppCacheManager.getInstance().getWhitelist();
        // This app's own package is excluded so that it is never offered for locking.
        excludedPackages.add(context.getPackageName());
        // This must be loaded before queryInstalledApps, because markIfLocked reads it during the
        // query.
        installedComponents = store.getInstalledComponents();
        LockItemList list = new LockItemList();
        //查询安装的应用
        queryInstalledApps(list);
        return list;
    }

    /**
     * 获取已经上锁的应用列表
     *
     * @return 锁定的应用列表
     */
    public List<ComponentName> getComponents() {
        return store.getInstalledComponents();
    }

    /**
     * 从应用列表中取出最多5个推荐应用
     */
    public List<LockAppInfo> getTopApps() {
        // A fresh list is built on each call. Entries are removed only from this local list, which
        // is then dropped.
        LockItemList lockItemList = buildAppList();
        List<String> preInstalledPkgs = new ArrayList<>();
        preInstalledPkgs.addAll(loadPreinstalledPackages());

        List<LockAppInfo> result = new ArrayList<>();
        Iterator<LockAppInfo> iterator = lockItemList.getItems().iterator();
        while (iterator.hasNext()) {
            LockAppInfo appInfo = iterator.next();
            // Membership is tested with contains, so picks follow the display order of the built
            // list rather than the level order of the resource.
            if (preInstalledPkgs.contains(appInfo.componentName.getPackageName())) {
                iterator.remove();
                // Returned recommendations are reported unselected, even if they are already
                // locked.
                appInfo.selected = false;
                result.add(appInfo);
                // The loop stops at five matches. With three matches, all three are returned.
                if (result.size() >= 5) {
                    break;
                }
            }
        }
        return result;
    }

    /**
     * 筛选并排序应用列表
     *
     * @param list 应用列表
     */
    public final void sortAndFilterApps(LockItemList list) {
        List<LockAppInfo> selected = new ArrayList<>();
        List<LockAppInfo> items = list.getItems();
        Iterator<LockAppInfo> iterator = items.iterator();
        while (iterator.hasNext()) {
            LockAppInfo appInfo = iterator.next();
            // Locked apps are moved out first so they head the result, sorted by label.
            if (appInfo.selected) {
                selected.add(appInfo);
                iterator.remove();
            }
        }
        sortApps(selected);

        //再加入推荐应用
        if (!items.isEmpty()) {
            //raw资源：以||分隔的包名列表
            String[] topPackageList = readSplitResource(context, R.raw.lock_top_packages);
            // A failed resource read returns null and skips this step, so every unlocked app falls
            // through to the alphabetical tail.
            if (topPackageList != null) {
                // The outer loop follows resource order, so recommended apps appear in the order
                // they are listed. Every launcher entry of a matching package is moved, so a
                // package with two launcher activities contributes both.
                for (String topPkg : topPackageList) {
                    Iterator<LockAppInfo> iterator1 = items.iterator();
                    while (iterator1.hasNext()) {
                        LockAppInfo appInfo = iterator1.next();
                        if (topPkg.equals(appInfo.componentName.getPackageName())) {
                            selected.add(appInfo);
                            iterator1.remove();
                        }
                    }
                }
            }
        }

        //剩余应用按名称排序后加入
        if (!items.isEmpty()) {
            // Apps that are neither locked nor recommended are sorted by label and appended last.
            sortApps(items);
            selected.addAll(items);
        }
        // The list's contents are replaced by the new ordering.
        list.setItems(selected);
    }

    /**
     * 如果应用已经被锁定，则应用状态设置为被选中
     *
     * @param appInfo 特定应用信息
     */
    public final void markIfLocked(LockAppInfo appInfo) {
        if (null != installedComponents) {
            // The scan continues after a match, and it only ever sets selected to true, so an app
            // that is already selected stays selected.
            for (int i = 0; i < installedComponents.size(); i++) {
                if (installedComponents.get(i).equals(appInfo.componentName)) {
                    appInfo.selected = true;
                }
            }
        }
    }

    /**
     * 按应用程序名字首字母排序
     *
     * @param list
     */
    public final void sortApps(List<LockAppInfo> list) {
        //区域设置，方便程序比较
        final Collator collator = Collator.getInstance();
        //进行应用排序
        Collections.sort(list, new Comparator<LockAppInfo>() {
            // Labels are trimmed before comparison, and a null label is compared as an empty
            // string, using the default locale's Collator.
            public int compare(LockAppInfo arg0, LockAppInfo arg1) {
                //String.trim()去除程序前后空格
                String name1 = arg0.getLabel() == null ? "" : arg0.getLabel().trim();
                String name2 = arg1.getLabel() == null ? "" : arg1.getLabel().trim();
                int result = collator.compare(name1, name2);
                // Equal labels fall back to component-name order. If that comparison throws, the
                // result stays 0.
                if (result == 0) {
                    try {
                        result = arg0.componentName.compareTo(arg1.componentName);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                return result;
            }
        });
    }

    /**
     * 将资源文件变成字符串数组
     *
     * @param context 上下文信息
     * @param resId   资源文件ID
     * @return 包名数组
     */
    public final String[] readSplitResource(Context context, int resId) {
        String[] result = null;
        BufferedReader br = null;
        try {
            br = new BufferedReader(new InputStreamReader(context.getResources().openRawResource(resId)));
            String line = null;
            StringBuilder sb = new StringBuilder();
            // Lines are joined without separators before the split. For example, the lines "a||b"
            // and "||c" give a, b and c, while the lines "a" and "b" give the single entry "ab".
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            // Each pipe is escaped because split takes a regular expression, in which an unescaped
            // | means alternation.
            result = sb.toString().split("\\|\\|");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (null != br) {
                    br.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 保存应用锁列表到数据库
     *
     * @param lockAppInfos 所有应用信息
     */
    public void saveApps(LockAppInfo... lockAppInfos) {
        // Every app passed in is marked selected before saving, so the objects show the locked
        // state afterwards.
        for (LockAppInfo info : lockAppInfos) {
            info.selected = true;
        }
        store.save(lockAppInfos);
    }

    /**
     * 从数据库删除特定包名
     *
     * @param packageName 包名
     */
    public void hidePackage(String packageName) {
        store.removePackage(packageName);
    }

    /**
     * 从资源文件加载推荐应用包名，按级别排序
     *
     * @return 推荐应用包名
     */
    public final List<String> loadPreinstalledPackages() {
        List<String> pkgs = new ArrayList<>();
        //raw资源：包含pn（包名）与l（级别）的JSON数组
        String json = FileUtils.readRawResource(ZBoostApplication.getAppContext(), R.raw.lock_preinstalled_apps);
        try {
            JSONArray array = new JSONArray(json);
            ArrayList<RecommendLockApp> list = new ArrayList<>();
            for (int i = 0; i < array.length(); ++i) {
                JSONObject object = array.getJSONObject(i);
                RecommendLockApp preinstalledApp = new RecommendLockApp();
                preinstalledApp.setPackageName(object.optString("pn"));
                preinstalledApp.setLevel(object.optInt("l"));
                list.add(preinstalledApp);
            }
            // Sorted by ascending level. Collections.sort is stable, so equal levels keep resource
            // order.
            Collections.sort(list, new LaunchCountComparator());

            for (RecommendLockApp pkg : list) {
                pkgs.add(pkg.getPackageName());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return pkgs;
    }

    /**
     * Compares only level, in ascending order, and equal levels compare as 0.
     */
    public static class LaunchCountComparator implements Comparator<RecommendLockApp> {
        @Override
        public int compare(RecommendLockApp lhs, RecommendLockApp rhs) {
            if (lhs.getLevel() < rhs.getLevel()) {
                return -1;
            }
            if (lhs.getLevel() > rhs.getLevel()) {
                return 1;
            }
            return 0;
        }
    }
}
