/*
 * Caches byte arrays and serialized objects as files in a cache directory, one file per key,
 * reusing one ACache per directory path and process id through mInstanceMap. Reads go through
 * getBytes, which touches the key's file and reads it whole. When the content starts with a
 * save-time and lifetime header, getBytes deletes an expired file and strips the header from a
 * live one. DiskCache maps keys to files and counts the existing files on a background thread.
 */
package app.ads.data;

import android.content.Context;
import android.os.Environment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.RandomAccessFile;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class ACache {
	private static final int MAX_SIZE = 50 * 1000 * 1000; // 50 mb
	private static final int MAX_COUNT = Integer.MAX_VALUE; // 不限制存放数据的条数
	/**
	 * Keyed by the absolute cache directory path plus processSuffix; a failed construction is
	 * never stored, so the next call tries again.
	 */
	public static Map<String, ACache> mInstanceMap = new HashMap<>();
	public DiskCache diskCache;

	public static ACache getInstance(Context ctx) {
		return get(ctx, "ACache");
	}

	public static ACache get(Context ctx, String cacheName) {
		File f = null;
		try {
			// Uses the external cache directory when storage is mounted or not removable,
			// otherwise the internal one; any Throwable here, such as a null directory, makes this
			// return null.
			String path = "mounted".equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable() ? ctx.getExternalCacheDir().getPath() : ctx.getCacheDir().getPath();
			f = new File(path, cacheName);
			if (!f.exists()) {
				f.mkdirs();
			}
		} catch (Throwable e) {
			return null;
		}
		return get(f, MAX_SIZE, MAX_COUNT);
	}

	public static ACache get(File cacheDir, long maxSize, int maxCount) {
		ACache manager = mInstanceMap.get(cacheDir.getAbsoluteFile() + processSuffix());
		if (manager == null) {
			manager = new ACache(cacheDir, maxSize, maxCount);
			// The constructor leaves diskCache null when the directory cannot be created; such an
			// instance is returned as null and not cached.
			if(manager.diskCache == null) return null;
			mInstanceMap.put(cacheDir.getAbsolutePath() + processSuffix(), manager);
		}
		return manager;
	}

	// 以进程id区分缓存实例
	public static String processSuffix() {
		return "_" + android.os.Process.myPid();
	}

	public ACache(File cacheDir, long maxSize, int maxCount) {
		if (!cacheDir.exists() && !cacheDir.mkdirs()) return;
		diskCache = new DiskCache(cacheDir, maxSize, maxCount);
	}

	public byte[] getBytes(String key) {
		RandomAccessFile RAFile = null;
		boolean removeFile = false;
		try {
			// touch stamps both the file and lastModifiedMap with the current time before the
			// read.
			File file = diskCache.touch(key);
			if (!file.exists()) return null;
			RAFile = new RandomAccessFile(file, "r");
			// Reads the entire file into one buffer; any I/O or header parse error is caught below
			// and yields null.
			byte[] byteArray = new byte[(int) RAFile.length()];
			RAFile.read(byteArray);
			if (!CacheUtils.isExpired(byteArray)) return CacheUtils.stripHeader(byteArray);
			else {
				removeFile = true;
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (RAFile != null) {
				try {
					RAFile.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (removeFile) remove(key);
		}
	}


	public static class CacheUtils {
		public static boolean isExpired(byte[] data) {
			String[] header = parseHeader(data);
			// Data without a valid header never expires. Example: header 0000000001000-60 gives
			// save time 1000 and lifetime 60 s, so the entry expires once the clock passes 61000
			// ms.
			if(header != null && header.length == 2) {
				String saveTimeStr = header[0];
				while ( saveTimeStr.startsWith("0") ) {
					saveTimeStr = saveTimeStr.substring(1, saveTimeStr.length());
				}
				long saveTime = Long.valueOf(saveTimeStr);
				long deleteAfter = Long.valueOf(header[1]);
				return System.currentTimeMillis() > saveTime + deleteAfter * 1000L;
			}
			return false;
		}

		public static byte[] stripHeader(byte[] data) {
			return removeHeader(data);
		}

		/**
		 * Header layout: bytes 0 to 12 hold the save time in milliseconds, byte 13 is '-', the
		 * lifetime in seconds runs from byte 14 up to the first space, and the payload follows
		 * that space.
		 */
		public static String[] parseHeader(byte[] data) {
			if(hasHeader(data)) {
				//first 13 bytes are the save time
				String saveTime = new String(copyRange(data, 0, 13));
				String deleteAfter = new String(copyRange(data, 14, indexOf(data, ' ')));
				return new String[] { saveTime, deleteAfter };
			}
			return null;
		}

		public static byte[] removeHeader(byte[] data) {
			if (hasHeader(data)) return copyRange(data, indexOf(data, ' ') + 1, data.length);
			else return data;
		}

		public static boolean hasHeader(byte[] data) {
			// Requires more than 15 bytes, '-' at index 13, and the first space in the whole array
			// after index 14, so at least one lifetime digit.
			return data != null && data.length > 15 && data[13] == '-' && indexOf(data, ' ') > 14;
		}

		public static int indexOf(byte[] data, char c) {
			for (int i = 0; i < data.length; i++) {
				if (data[i] == c) return i;
			}
			return -1;
		}

		public static byte[] copyRange(byte[] original, int from, int to) {
			int newLength = to - from;
			if (newLength < 0) throw new IllegalArgumentException(from + " > " + to);
			byte[] copy = new byte[newLength];
			// Throws when to < from; if to runs past the array end, only the available bytes are
			// copied and the rest stay zero.
			System.arraycopy(original, from, copy, 0, Math.min(original.length - from, newLength));
			return copy;
		}

	}

	/**
	 * 移除
	 *
	 */
	public boolean remove(String key) {
		return diskCache.remove(key);
	}

	/**
	 * Deserializes the unexpired payload with Java serialization; returns null when the key is
	 * missing, expired or unreadable, and closes both streams either way.
	 */
	public Object get(String key) {
		byte[] data = getBytes(key);
		ByteArrayInputStream bis = null;
		ObjectInputStream ois = null;
		try {
			if (data != null) {
				bis = new ByteArrayInputStream(data);
				ois = new ObjectInputStream(bis);
				return ois.readObject();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			try {
				if (bis != null) bis.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				if (ois != null) ois.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	public class DiskCache{
		public File cacheDir;

		public final Map<File, Long> lastModifiedMap = Collections.synchronizedMap(new HashMap<File, Long>());

		public final AtomicLong totalSize;
		public final AtomicInteger fileCount;

		public DiskCache(File file, long limitSize, int limitCount) {
			this.cacheDir = file;
			this.totalSize = new AtomicLong();
			this.fileCount = new AtomicInteger();
			// scan runs on its own thread, so totalSize and fileCount read 0 until it finishes.
			scan();
		}

		public final boolean remove(String key) {
			return touch(key).delete();
		}

		public final File getFile(String key) {
			// Files are named by the key's hashCode, so keys with equal hash codes share one file.
			return new File(cacheDir, key.hashCode() + "");
		}


		public final void scan() {
			new Thread(new Runnable() {

				@Override
				public void run() {
					int totalSize = 0;
					int count = 0;
					File[] files = cacheDir.listFiles();
					if(files != null) {
						for(File file : files) {
							totalSize += fileSize(file);
							count++;
							lastModifiedMap.put(file, file.lastModified());
						}
						DiskCache.this.totalSize.set(totalSize);
						DiskCache.this.fileCount.set(count);
					}
				}
			}).start();
		}

		public final File touch(String key) {
			File file = getFile(key);
			Long now = System.currentTimeMillis();
			file.setLastModified(now);
			lastModifiedMap.put(file, now);
			return file;
		}
		public final long fileSize(File file) {
			return file.length();
		}

	}

}
