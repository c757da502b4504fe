/*
 * Finds near-identical photos. A background scan takes photos changed since the last scan start
 * and splits them into bursts shot close together in time. It fingerprints each decoded bitmap and
 * gives photos whose fingerprints match closely a shared group number. Stored rows are read first,
 * so new numbers continue after the highest saved one and photos already handled are skipped.
 * Results go to the photo database, and each burst's groups are posted as a GroupResult event,
 * while registered listeners hear start, per-photo progress and finish under the lock.
 */
package app.photo.duplicate;

import app.boost.eventbus.model.BoostDoneEvent;
import app.control.state.PreferenceStore;
import app.boost.database.tables.CleanDatabase;
import app.launcher.runtime.LauncherModel;
import app.packages.log.Logger2;
import app.packages.file.FileUtils;
import app.photo.duplicate.bean.PhotoBean;
import app.photo.duplicate.db.PhotoDatabase;
import app.photo.duplicate.event.GroupResult;
import app.photo.duplicate.hash.ImageHasher;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.alnolix.magictest.clean.application.ZBoostApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DuplicatePhotoManager {
	public static DuplicatePhotoManager instance;
	
	public PhotoDatabase photoDatabase = null;
	public GroupComparator groupComparator = new GroupComparator();
	/**
	 * Count of photos placed in reported groups; each assignGroups call adds to it and this class
	 * never resets it, so every event carries the total so far.
	 */
	public int totalCount = 0;
	/**
	 * Set while a scan thread runs; startScan returns at once when it is already true.
	 */
	public boolean scanning = false;
	
	/**
	 * Total photos to fingerprint in this scan, with processedCount below counting them off; both
	 * are zeroed when the scan ends.
	 */
	public int pendingCount = 0;
	public int processedCount = 0;
	
	public List<ScanListener> listeners = null;
	
	public PreferenceStore preferences = null;
	
	public boolean scanFinished = false;
	
	/**
	 * Gets one "group,count;" entry per reported group, for example "12,3;" for group 12 holding
	 * three photos.
	 */
	public StringBuffer groupSummary = new StringBuffer("");
	
	/**
	 * Monitor held whenever the listener list is iterated.
	 */
	public byte[] lock = new byte[0];
	
	public static DuplicatePhotoManager getInstance() {
		if(instance == null) {
			instance = new DuplicatePhotoManager();
		}
		return instance;
	}
	
	/**
	 * Builds the database over the launcher's data manager and registers for bus events; a first
	 * scan starts here only if the launcher model is already initialized, otherwise a later
	 * BoostDoneEvent can start it.
	 */
	public DuplicatePhotoManager() {
		CleanDatabase dataManager = LauncherModel.getInstance().getDataManager();
		photoDatabase = new PhotoDatabase(ZBoostApplication.getAppContext(), dataManager);
		
		listeners = new ArrayList<ScanListener>();
		preferences = LauncherModel.getInstance().getNetworkMonitor();
		
		ZBoostApplication.getEventBus().register(this);
		if(LauncherModel.getInstance().isInitialized()) {
			scanIfNeeded();
		}
	}
	
	/**
	 * Bus callback; each BoostDoneEvent checks again whether a first complete scan is still
	 * missing.
	 */
	public void onEventMainThread(BoostDoneEvent event) {
		scanIfNeeded();
	}
	
	/**
	 * 尚未扫描过时自动开始扫描
	 */
	public final void scanIfNeeded() {
		// Until this flag is saved, each call tries to start a scan; startScan ignores calls while
		// one is running.
		if(!preferences.getBoolean("key_duplicate_photo_has_scaned", false)) {
			startScan();
			scanFinished = true;
		}
	}
	
	/**
	 * 在后台线程扫描重复照片
	 */
	public void startScan() {
		if(!scanning) {
			scanning = true;
		} else {
			return;
		}
		
		new Thread(new Runnable() {
			
			@Override
			@SuppressLint("UseSparseArrays")
			public void run() {
				
				synchronized (lock) {
					for (int i = 0; i < listeners.size(); i++) {
						if(listeners.get(i) != null) {
							listeners.get(i).onScanStarted();
						}
					}
				}
				
				long start = System.currentTimeMillis();
				long lastScanTime = preferences.getLong("key_duplicate_photo_last_scan_time", 0L);
				// This call also deletes database rows for missing files and for groups left with
				// one photo. The highest stored group index seeds the counter, so new group numbers
				// continue after it.
				List<PhotoBean> databasePhotos = queryPhotos("row_index", false);
				int groupIndex = 0;
				for (PhotoBean databasePhoto : databasePhotos) {
					groupIndex = Math.max(groupIndex, databasePhoto.getGroupIndex());
				}
				
				// Candidates modified since the last scan start, sorted by time and already
				// stripped of photos with no neighbour close in time; with the default 0 every
				// photo qualifies.
				List<PhotoBean> collectedPhotos = PhotoBeanHelper.collectPhotos(lastScanTime);
				
				// 已在数据库中的照片：已分组的跳过，未分组的沿用数据库中的对象
				if(!collectedPhotos.isEmpty()) {
					// Walks backwards so removing index i does not shift entries still to visit.
					for (int i = collectedPhotos.size() - 1; i >= 0; i--) {
						// Matching uses PhotoBean equality; stored photos with any non-zero group,
						// including -1 for photos already compared without a match, are skipped.
						int otherPosition = databasePhotos.indexOf(collectedPhotos.get(i));
						if(otherPosition != -1) {
							PhotoBean otherPhoto = databasePhotos.get(otherPosition);
							if(otherPhoto.getGroupIndex() != 0) {
	                            collectedPhotos.remove(i);
							} else {
								otherPhoto.setTimeGroup(collectedPhotos.get(i).getTimeGroup());
								collectedPhotos.set(i, otherPhoto);
							}
						}
					}
				}
				
				pendingCount = collectedPhotos.size();
				
				// 按时间组分开
				Map<Integer, List<PhotoBean>> photoGroupMap = new HashMap<Integer, List<PhotoBean>>();
				// Splits the list into runs of equal time group, storing a run when the next
				// starts and the final run at the last element; 0 works as the starting value
				// because time groups are numbered from 1.
				int group = 0;
				List<PhotoBean> list = null;
				for (int i = 0; i < collectedPhotos.size(); i++) {
					PhotoBean photoBean = collectedPhotos.get(i);
					int time = photoBean.getTimeGroup();
					if(group != time) {
						if(group != 0) {
							photoGroupMap.put(group, list);
						}
						list = new ArrayList<PhotoBean>();
						group = time;
					}
					list.add(photoBean);
					if(i == collectedPhotos.size() - 1) {
						photoGroupMap.put(group, list);
					}
				}
				
				// 每个时间组内按相似度分组
				Iterator<Integer> it = photoGroupMap.keySet().iterator();
				// Candidate inSampleSize values; assignGroups picks the lower end of the range
				// that holds its computed ratio.
				int[] sampleSizes = new int[]{2, 4, 8, 16, 32, 64, 128, 256, 1024};
				// HashMap order is unspecified, so which burst gets the lower new group numbers is
				// not fixed.
				while(it.hasNext()) {
					Integer key = it.next();
					list = photoGroupMap.get(key);
					if(list != null) {
						// The returned highest number carries into the next burst, keeping numbers
						// unique across the scan.
						groupIndex = assignGroups(list, sampleSizes, groupIndex);
					}
				}
				
				long end = System.currentTimeMillis();
				
				try {
					Logger2.info("jdoe DuplicatePhotoManager", "本次扫描重复图片消耗时间为 ： " + (end - start) / 1000 + "秒，共" + totalCount + "张");
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				synchronized (lock) {
					for (int i = 0; i < listeners.size(); i++) {
						if(listeners.get(i) != null) {
							listeners.get(i).onScanFinished();
						}
					}
				}
				// Cleared only after onScanFinished runs, so a startScan call made from that
				// callback is ignored.
				scanning = false;
				
				pendingCount = 0;
				processedCount = 0;
				
				// Stored only after a full pass. The saved time is when this scan started, so the
				// next scan skips files last modified before then.
				preferences.putBoolean("key_duplicate_photo_has_scaned", true);
				preferences.putLong("key_duplicate_photo_last_scan_time", start);
				
				if(scanFinished) {
					long costSeconds = (end - start) / 1000;
					scanFinished = false;
				}
			}
		}).start();
	}
	
	/**
	 * 计算照片特征并按相似度分组，返回最新的组号
	 */
	@SuppressLint("UseSparseArrays")
	public final int assignGroups(List<PhotoBean> photos, int[] sampleSizes, int groupIndex) {
		PhotoBean photoBean = null;
		// First pass: decode each photo small and attach a fingerprint; any failure, including an
		// Error while decoding, is logged and leaves that photo without a fingerprint, so it
		// matches nothing.
		for (int i = 0; i < photos.size(); i++) {
			photoBean = photos.get(i);
			
			try {
				// Incremented before notifying, so the first callback reports 1.
				processedCount++;
				synchronized (lock) {
					for (ScanListener listener : listeners) {
						listener.onPhotoScanned(photoBean, pendingCount, processedCount);
                    }
				}
                
				BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
				
				int width = photoBean.getWidth();
				int heigth = photoBean.getHeight();
				
				// Ratio of each side to 64 pixels, rounded down; the smaller ratio is the wanted
				// shrink factor.
				int rowSampleSize = (int)Math.floor((float) width / 64f);
				int colSampleSize = (int)Math.floor((float) heigth / 64f);
				
				int sampleSize = Math.min(rowSampleSize, colSampleSize);
				
				// 缩小解码以加快计算
				for (int j = 0; j < sampleSizes.length - 1; j++) {
					// For a 1000x800 photo the ratios are 15 and 12; 12 lies in (8,16], so
					// inSampleSize is 8. A ratio of 2 or less, or above 1024, matches no range and
					// keeps the default, decoding at full size.
					if(sampleSizes[j] < sampleSize && sampleSize <= sampleSizes[j+1]) {
						bitmapOptions.inSampleSize = sampleSizes[j];
						break;
					}
				}
				
				Bitmap bitmap = BitmapFactory.decodeFile(photoBean.getPath(), bitmapOptions);
				if(bitmap != null) {
					double[][] matrix = ImageHasher.computeFingerprint(bitmap);
					// The fingerprint is computed before recycling, which frees the pixels at
					// once.
					bitmap.recycle();
					photoBean.setFingerprint(matrix);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} catch (Error e) {
				e.printStackTrace();
			}
		}
		
		// Second pass compares each pair once. A score of 0.975 or more joins them: two ungrouped
		// photos open a new number, one grouped photo pulls the other into its group (max picks
		// the non-zero one), and two groups merge into the lower number.
		for(int i = 0; i < photos.size(); i++) {
			PhotoBean photo1 = photos.get(i);
			for(int j = i + 1; j < photos.size(); j++) {
				PhotoBean photo2 = photos.get(j);
				if(photo1.getFingerprint() != null && photo2.getFingerprint() != null) {
					double distance = ImageHasher.similarity(photo1.getFingerprint(), photo2.getFingerprint());
					if(distance >= 0.975F) {
						int groupIndex1 = photo1.getGroupIndex();
						int groupIndex2 = photo2.getGroupIndex();
						if(groupIndex1 == 0 && groupIndex2 == 0) {
							groupIndex++;
							photo1.setGroupIndex(groupIndex);
							photo2.setGroupIndex(groupIndex);
						} else if(groupIndex1 != 0 && groupIndex2 != 0) {
							// 合并两个组到较小的组号
							int maxGroupIndex = Math.max(groupIndex1, groupIndex2);
							int minGroupIndex = Math.min(groupIndex1, groupIndex2);
							// Every photo here started at 0, since stored photos with a group were
							// dropped earlier, so relabelling within this list reaches every
							// member of the merged group.
							for(int k = 0; k< photos.size(); k++) {
								if(photos.get(k).getGroupIndex() == maxGroupIndex) {
									photos.get(k).setGroupIndex(minGroupIndex);
								}
							}
							photo1.setGroupIndex(minGroupIndex);
							photo2.setGroupIndex(minGroupIndex);
						} else {
							int no = Math.max(groupIndex1, groupIndex2);
							photo1.setGroupIndex(no);
							photo2.setGroupIndex(no);
						}
					}
				}
			}
			// Every pair involving photo1 has now been compared, so 0 means no match; -1 records
			// that, and merges never touch it because they relabel only positive numbers.
			if(photo1.getGroupIndex() == 0) {
				photo1.setGroupIndex(-1);
			}
			// Later outer rounds only compare photos after this one, so its fingerprint is no
			// longer needed.
			photo1.setFingerprint((double[][]) null);
		}
		
		// The -1 photos are saved too, which lets later scans skip them.
		photoDatabase.savePhotos(photos);
		
		// The loop below cuts runs of equal group number, so the sort must put each group's photos
		// together.
		Collections.sort(photos, groupComparator);
		
		PhotoBean photoBean2 = null;
		int groupNO = 0;
		List<PhotoBean> list = null;
		Map<Integer, List<PhotoBean>> photoGroupMap = new HashMap<Integer, List<PhotoBean>>();
		// Runs are closed when the number changes; the starting 0 is never stored and -1 runs are
		// dropped. Each stored run is logged, appended to groupSummary and added to totalCount.
		for (int i = 0; i < photos.size(); i++) {
			photoBean2 = photos.get(i);
			int time = photoBean2.getGroupIndex();
			if(groupNO != time) {
				if(groupNO != 0 && groupNO != -1) {
					Logger2.debug("jdoe DuplicatePhotoManager", "第"+groupNO+"组，共"+ list.size()+ "张");
					groupSummary.append(groupNO + "," + list.size() + ";");
					totalCount += list.size();
					photoGroupMap.put(groupNO, list);
				}
				list = new ArrayList<PhotoBean>();
				groupNO = time;
			}
			list.add(photoBean2);
			if(i == photos.size() - 1) {
				if(groupNO != -1) {
					Logger2.debug("jdoe DuplicatePhotoManager", "第"+groupNO+"组，共"+ list.size()+ "张");
					groupSummary.append(groupNO + "," + list.size() + ";");
					totalCount += list.size();
					photoGroupMap.put(groupNO, list);
				}
			}
		}
        // One event per burst, holding this burst's groups but the running total.
        ZBoostApplication.postEvent(new GroupResult(photoGroupMap, totalCount));
		return groupIndex;
	}

	/**
	 * 从数据库读取照片，移除已不存在的文件和只有一张的组
	 */
	public List<PhotoBean> queryPhotos(String orderBy, boolean desc) {
		List<PhotoBean> databasePhotos = photoDatabase.queryPhotos(orderBy, desc);
		List<PhotoBean> result = new ArrayList<PhotoBean>();
		
		// Backwards so removals keep unvisited indexes valid; rows whose file is gone are
		// collected for deletion.
		for(int i = databasePhotos.size() - 1; i >= 0; i--) {
			PhotoBean photo = databasePhotos.get(i);
			if(!FileUtils.exists(photo.getPath())) {
				result.add(photo);
				databasePhotos.remove(i);
			}
		}
		
		// Buckets the remaining photos by group number; a bucket of one photo, even a lone -1 or
		// 0, is deleted, so the next scan treats that photo as new.
		Map<Integer, ArrayList<PhotoBean>> caches = new HashMap<Integer, ArrayList<PhotoBean>>();
		for(int i = 0; i < databasePhotos.size(); i++) {
			ArrayList<PhotoBean> cache = caches.get(databasePhotos.get(i).getGroupIndex());
			if(cache == null) {
				cache = new ArrayList<PhotoBean>();
			}
			cache.add(databasePhotos.get(i));
			caches.put(databasePhotos.get(i).getGroupIndex(), cache);
		}
		
		for (Object key : caches.keySet()) {
			@SuppressWarnings("unchecked") ArrayList<PhotoBean> cache = caches.get(key);
			if(cache.size() == 1) {
				result.addAll(cache);
				databasePhotos.removeAll(cache);
			}
		}
		
		photoDatabase.deletePhotos(result);
		
		return databasePhotos;
	}
	
	/**
	 * Progress callbacks; startScan and assignGroups call them on the scan's background thread
	 * while holding the lock.
	 */
	public interface ScanListener {
        /**
         * 扫描结束
         */
		void onScanFinished();
		
        /**
         * 扫描开始
         */
		void onScanStarted();
		
        /**
         * 处理一张照片
         */
		void onPhotoScanned(PhotoBean item, int pendingCount, int processedCount);
	}
}
