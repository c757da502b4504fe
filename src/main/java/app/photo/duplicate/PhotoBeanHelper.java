/*
 * Builds the candidate list for duplicate scanning. It walks the search directories recursively
 * and keeps jpg, jpeg and png files modified since the given time that carry an EXIF date,
 * recording their EXIF size and camera attributes. The count found is written to the launcher
 * preferences, or -1 when no search path exists. The list is then sorted and bursts of shots taken
 * close together are numbered; photos with no neighbour within five minutes are removed, so each
 * returned photo has a time group of at least 1.
 */
package app.photo.duplicate;

import app.launcher.runtime.LauncherModel;
import app.packages.FileListUtil;
import app.packages.file.FileUtils;
import app.packages.log.Logger2;
import app.photo.duplicate.bean.PhotoBean;

import android.annotation.SuppressLint;
import android.media.ExifInterface;
import android.os.Environment;
import android.text.TextUtils;

import com.alnolix.magictest.clean.application.ZBoostApplication;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 短时间拍照 辅助工具
 */
public class PhotoBeanHelper {
	/**
	 * 要搜索的目录集合顺序不能乱
	 */
	public static List<String> searchPaths = new ArrayList<String>() {
		{
			// An exception stops the list at whatever was added so far; each storage root gets
			// "/DCIM" appended unless that exact path is already listed.
			try {
				add(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath());
                for (String item : FileListUtil.getStoragePaths(ZBoostApplication.getAppContext())) {
                    if(!contains(item + "/DCIM")) {
                        add(item + "/DCIM");
                    }
                }
                add(FileUtils.sdcardPath + "/相机");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	public static ImageFileFilter imageFilter = new ImageFileFilter();
	public static TimeComparator timeComparator = new TimeComparator();
	@SuppressLint("SimpleDateFormat") public static SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss");

	/**
	 * 搜索各目录下上次扫描后的照片，按时间排序并分时间组
	 */
	public static List<PhotoBean> collectPhotos(long lastScanTime) {
		List<PhotoBean> photos = new ArrayList<PhotoBean>();
        boolean containExtraSDcard = false;

        // 目录的顺序不能乱
        for (int i = 0; i < searchPaths.size(); i++) {
            final String item = searchPaths.get(i);
            Logger2.debug("jdoe PhotoBeanHelper", "搜索该路径下的照片 ： " + item);
            // Set when any search path exists, not only an extra card.
            if (FileUtils.exists(item)) {
                containExtraSDcard = true;
            }
            collectFromPath(item, photos, lastScanTime);
		}
        if (containExtraSDcard) {
            LauncherModel.getInstance().getNetworkMonitor().putInt("key_duplicate_photo_all_photo_size", photos.size());
        } else {
            LauncherModel.getInstance().getNetworkMonitor().putInt("key_duplicate_photo_all_photo_size", -1);
        }

		// markTimeGroups subtracts earlier from later neighbours, so it needs ascending taken
		// times.
		Collections.sort(photos, timeComparator);

		markTimeGroups(photos);
		
		return photos;
	}
	
	/**
	 * 递归收集路径下带拍摄时间的 jpg/png 照片
	 */
	@SuppressLint("DefaultLocale")
	public static void collectFromPath(String path, final List<PhotoBean> photos, long lastScanTime) {
		try {
			if(TextUtils.isEmpty(path)) {
				return;
			}
			File file = new File(path);
			if(file.isDirectory()) {
				// A null listing throws inside the try and is caught, so that directory is
				// skipped.
				String[] files = file.list(imageFilter);
				for (int i = 0; i < files.length; i++) {
					collectFromPath(path + "/" + files[i], photos, lastScanTime);
				}
			} else if(file.isFile()) {
				String extension = FileUtils.getExtension(file.getName()).toLowerCase();
				if(extension.equals("jpg") 
						|| extension.equals("jpeg")
						|| extension.equals("png")
						) {
					
					// 跳过上次扫描前的文件
					if(file.lastModified() < lastScanTime) {
						return;
					}
					
					// A missing EXIF date drops the photo, and one that fails to parse throws and
					// is caught, so each kept photo has a taken time.
					ExifInterface exifInterface = new ExifInterface(path);
					String dateTime = exifInterface.getAttribute(ExifInterface.TAG_DATETIME);
					if(TextUtils.isEmpty(dateTime)){
						return;
					}
					
					long parseDate = parseExifDate(dateTime);
					PhotoBean photoBean = new PhotoBean(path);
					photoBean.setDateTime(dateTime);
					photoBean.setTakenTime(parseDate);
					
					String width = exifInterface.getAttribute(ExifInterface.TAG_IMAGE_WIDTH);
					if(width != null) {
						// Non-numeric text throws NumberFormatException, which is caught, and the
						// photo is skipped.
						photoBean.setWidth(Integer.valueOf(width));
					}
					
					String height = exifInterface.getAttribute(ExifInterface.TAG_IMAGE_LENGTH);
					if(height != null) {
						photoBean.setHeight(Integer.valueOf(height));
					}
					
					photoBean.setSize(file.length());
					photoBean.setFlash(exifInterface.getAttribute(ExifInterface.TAG_FLASH));
					photoBean.setOrientation(exifInterface.getAttribute(ExifInterface.TAG_ORIENTATION));
					photoBean.setWhiteBalance(exifInterface.getAttribute(ExifInterface.TAG_WHITE_BALANCE));
					photos.add(photoBean);
                    Logger2.debug("jdoe PhotoBeanHelper", photoBean.getPath() + "  " + file.lastModified() + " " +photoBean.getTakenTime());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Parses EXIF date text in the device's default time zone with the shared formatter; text off
	 * the pattern throws ParseException.
	 */
	public static long parseExifDate(String date) throws ParseException {
		return simpleDateFormat.parse(date).getTime();
	}
	
	/**
	 * 拍摄时间相差不到5分钟的照片归为同一时间组，移除未分组的照片
	 */
	public static void markTimeGroups(List<PhotoBean> photos) {
		int groupCount = 0;
		List<Integer> groupless = new ArrayList<Integer>();
		PhotoBean p = null;
		PhotoBean p1 = null;
		PhotoBean p2 = null;
		// Minutes 0,3,4,20,40,43: index 0 pairs with 1 as group 1, index 2 joins group 1 from its
		// neighbour, 20 is too far from both neighbours and is removed, 40 and 43 form group 2.
		for (int i = 0; i < photos.size(); i++) {
			p1 = null;
			p2 = null;
			p = photos.get(i);
			if(i - 1 >= 0) {
				p1 = photos.get(i - 1);
				// Gaps are measured only between neighbours, so a chain of short gaps can make a
				// group span more than five minutes.
				if(p.getTakenTime() - p1.getTakenTime() < 1000 * 60 * 5) {
					p.setTimeGroup(p1.getTimeGroup());
					continue;
				}
			}
			
			if(i + 1 < photos.size()) {
				p2 = photos.get(i + 1);
				if(p2.getTakenTime() - p.getTakenTime() < 1000 * 60 * 5) {
					groupCount += 1;
					p.setTimeGroup(groupCount);
					p2.setTimeGroup(groupCount);
                    // 已经分组就跳过
					i++;
					continue;
				}
			}
			groupless.add(i);
		}
		for(int i = groupless.size() - 1; i >= 0; i--) {
			// Removes from the end so earlier indexes stay valid; intValue selects remove by index
			// rather than by object.
			photos.remove(groupless.get(i).intValue());
		}
	}
}
