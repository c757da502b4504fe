/*
 * Keeps an in-memory list of AntiPeepBean records for the photos PeepFileScanner finds. When the
 * list is empty, a refresh scans the directory and creates unread beans from each file's path and
 * modification time. It then posts PeepChangedEvent if any bean was added and loads read states
 * from the DAO. When the list is not empty, a refresh only drops beans whose files are gone,
 * deleting their DAO rows, so new files are not picked up. A refresh runs only when throttle
 * allows it, and getPhotos returns a copy of the list.
 */
package app.applock.ui;

import android.content.Context;

import com.alnolix.magictest.clean.application.ZBoostApplication;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.lock.bean.AntiPeepBean;
import app.lock.dao.AntiPeepDao;
import app.applock.event.PeepChangedEvent;
import app.launcher.runtime.LauncherModel;
import app.packages.file.FileUtils;
import app.packages.throttle.RateLimiter;

import java.io.File;

public class PeepPhotoManager {
    public static PeepPhotoManager instance = null;
    private List<String> antiPeepList = new ArrayList();
    /**
     * Shared list that is changed only inside synchronized methods.
     */
    public List<AntiPeepBean> beans = new ArrayList();
    private Context context;
    private RateLimiter dbthrottle = new RateLimiter(2000);
    public AntiPeepDao antiPeepDao;
    public RateLimiter throttle = new RateLimiter(2000);

    public static PeepPhotoManager getInstance(Context context2) {
        if (instance == null) {
            instance = new PeepPhotoManager(context2);
        }
        return instance;
    }

    public PeepPhotoManager(Context context2) {
        // The application context is stored instead of the one passed in.
        this.context = context2.getApplicationContext();
        initDao();
    }

    public final void initDao() {
        this.antiPeepDao = LauncherModel.getInstance().getDataManager().getAntiPeepDao();
    }

    public final synchronized void refreshPeepList() {
        // When the throttle refuses, nothing changes and getPhotos returns the current list as it
        // is.
        if (this.throttle.isAllowed()) {
            if (!this.beans.isEmpty()) {
                boolean needUpdate = removeDeleted(this.beans);
                if (needUpdate) {
                    ZBoostApplication.postEvent(new PeepChangedEvent());
                }
            } else {
                List<File> peepFiles = PeepFileScanner.listAntiPeepFiles();
                for (File file : peepFiles) {
                    AntiPeepBean peepBean = new AntiPeepBean();
                    peepBean.setRead(false);
                    peepBean.setCreateTime(file.lastModified());
                    peepBean.setPath(file.getPath());
                    this.beans.add(peepBean);
                }
                if (!this.beans.isEmpty()) {
                    ZBoostApplication.postEvent(new PeepChangedEvent());
                }
                // Read states are filled after PeepChangedEvent has been posted.
                this.antiPeepDao.fillReadStates(this.beans);
            }
        }
    }

    /**
     * This is a shallow copy: the list is new, but the bean objects are shared with beans.
     */
    public final List<AntiPeepBean> copyList(List<AntiPeepBean> arr) {
        List<AntiPeepBean> list = new ArrayList<>();
        list.addAll(arr);
        return list;
    }

    /**
     * getPhotos uses the same lock as refreshPeepList, so a caller never copies a half-updated
     * list.
     */
    public synchronized List<AntiPeepBean> getPhotos() {
        List<AntiPeepBean> list;
        refreshPeepList();
        list = copyList(this.beans);
        return list;
    }

    public final boolean removeDeleted(List<AntiPeepBean> beans2) {
        Iterator<AntiPeepBean> it = beans2.iterator();
        boolean change = false;
        while (it.hasNext()) {
            AntiPeepBean bean = it.next();
            if (!FileUtils.exists(bean.getPath())) {
                this.antiPeepDao.deleteAntiPeep(bean);
                // Removing through the iterator allows deletion during the loop without a
                // ConcurrentModificationException.
                it.remove();
                change = true;
            }
        }
        return change;
    }
}
