/*
 * Disk cache of strings, with LRU eviction by total size and file count. getCache gives one
 * instance per directory and process. put writes the key's file through DiskLruStore, which
 * subtracts the old size and then records the new one, evicting the least recently used files
 * until both limits hold. get reads the whole file, and when it carries a valid header,
 * ExpiryCodec decides whether the entry is expired; an expired entry is deleted, otherwise the
 * header is stripped. The store keeps its counters and access map in memory only.
 */
package com.jalritix.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/*========================================================
 * 缓存工具类
 *  ======================================================*/
public class DiskCache {
	private DiskLruStore store;
	private static Map<String, DiskCache> instances = new HashMap<String, DiskCache>();

	public static DiskCache getCache(Context context, String uniqueName) {
		// A directory named uniqueName inside the app cache dir, capped at 104857600 bytes with
		// Integer.MAX_VALUE files.
		File file = new File(context.getCacheDir(), uniqueName);
		// 100M
		return getCacheForFile(file, 100 * 1024 * 1024, Integer.MAX_VALUE);
	}

	public static DiskCache getCacheForFile(File file, long maxSize, int maxFiles) {
		DiskCache diskCache = instances.get(file.getAbsoluteFile() + processSuffix());
		if (diskCache == null) {
			diskCache = new DiskCache(file, maxSize, maxFiles);
			instances.put(file.getAbsolutePath() + processSuffix(), diskCache);
		}
		return diskCache;
	}

	/**
	 * For example, process id 1234 gives "_1234".
	 */
	private static String processSuffix() {
		return "_" + android.os.Process.myPid();
	}

	private DiskCache(File dir, long maxSize, int maxFiles) {
		if (!dir.exists()) {
			if (!dir.mkdirs()) {
				throw new RuntimeException("can't make dirs in " + dir.getAbsolutePath());
			}
		}
		this.store = new DiskLruStore(dir, maxSize, maxFiles);
	}

	/**
	 * 保存对象
	 * @param key
	 * @param string
	 */
	public void put(String key, String string) {
		// Untracks before the writer opens, because untrackFile reads the file's length and
		// FileWriter truncates the file; the old size must be subtracted first.
		File e = store.fileFor(key);
		store.untrackFile(e);
		BufferedWriter bw = null;
		try {
			bw = new BufferedWriter(new FileWriter(e), 1024);
			bw.write(string);
		} catch (IOException ex) {
			ex.printStackTrace();
		} finally {
			if (bw != null) {
				try {
					bw.flush();
					bw.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
			// Runs in finally, so the file is recorded with whatever length it reached, even when
			// the write failed.
			this.store.recordFile(e);
		}
	}

	/**
	 * 取出指定名称的对象 String类型
	 * @param key
	 * @return 指定名称的对象
	 */
	public String get(String key) {
		String accum = null;
		// touchFile updates the access time only when the file exists; a missing file makes get
		// return null.
		File file = this.store.touchFile(key);
		if (file.exists()) {
			BufferedReader reader = null;
			try {
				reader = new BufferedReader(new FileReader(file));
				String content = "";
				char[] buf = new char[1024];
				int n;
				// Reads raw characters so that line breaks are kept.
				while ((n = reader.read(buf)) != -1) {
					content += new String(buf, 0, n);
				}
				// Text without a valid header never counts as expired and is returned whole; an
				// expired entry is removed and null is returned.
				if (!ExpiryCodec.isExpiredString(content)) {
					accum = ExpiryCodec.stripHeader(content);
				} else {
					remove(key);
				}
			} catch (IOException ex) {
				ex.printStackTrace();
			} finally {
				if (reader != null) {
					try {
						reader.close();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
				}
			}
		}
		return accum;
	}

	/**
	 * 移除指定名称的对象
	 * @param key
	 * @return true 移除成功，false，移除失败
	 */
	public boolean remove(String key) {
		return this.store.deleteEntry(key);
	}

	/**
	 * Reads an optional header: 13 bytes of creation time in milliseconds, one separator byte,
	 * then a TTL in seconds up to the first ' ', with the payload after it.
	 */
	private static class ExpiryCodec {
		private static boolean isExpiredString(String text) {
			byte[] rawData = text.getBytes();
			return isExpiredBytes(rawData);
		}

		private static boolean isExpiredBytes(byte[] rawData) {
			String[] parsed = parseHeader(rawData);
			if (parsed != null && parsed.length == 2) {
				long creationTime;
				long ttlInSeconds;
				try {
					while (parsed[0].startsWith("0")) {
						parsed[0] = parsed[0].substring(1, parsed[0].length());
					}
					creationTime = Long.valueOf(parsed[0]).longValue();
					ttlInSeconds = Long.valueOf(parsed[1]).longValue();
				} catch (NumberFormatException e) {
					return false;
				}
				long now = System.currentTimeMillis();
				// Example: creation 1000 and TTL 60 give an expiry of 61000 ms, and any now above
				// that counts as expired; a field that will not parse counts as not expired.
				long expiry = creationTime + ttlInSeconds * 1000;
				if (now > expiry) {
					return true;
				}
			}
			return false;
		}

		private static String stripHeader(String text) {
			if (text != null) {
				byte[] rawData = text.getBytes();
				if (hasValidHeader(rawData)) {
					int realStart = text.indexOf(32);
					int realEnd = text.length();
					return text.substring(realStart + 1, realEnd);
				}
			}
			return text;
		}

		private static boolean hasValidHeader(byte[] rawData) {
			// A header is valid only when the data is longer than 15 bytes, byte 13 holds the
			// separator and the first ' ' lies past index 14, so the TTL field has at least one
			// byte.
			return rawData != null && rawData.length > 15 && rawData[13] == 45
					&& indexOfSpace(rawData, ' ') > 14;
		}

		private static String[] parseHeader(byte[] rawData) {
			return !hasValidHeader(rawData) ? null : new String[] {
					new String(copyRange(rawData, 0, 13)),
					new String(copyRange(rawData, 14, indexOfSpace(rawData, ' '))) };
		}

		private static int indexOfSpace(byte[] data, char target) {
			for (int i = 0; i < data.length; ++i) {
				if (data[i] == target) {
					return i;
				}
			}
			return -1;
		}

		/**
		 * Copies data[start, end) into a new array; bytes past the end of data stay zero, and end
		 * < start throws.
		 */
		private static byte[] copyRange(byte[] data, int start, int end) {
			int size = end - start;
			if (size < 0) {
				throw new IllegalArgumentException(start + " > " + end);
			} else {
				byte[] dest = new byte[size];
				System.arraycopy(data, start, dest, 0, Math.min(data.length - start, size));
				return dest;
			}
		}
	}

	/**
	 * Tracks the files of one directory: totalSize and fileCount add up the tracked files, and
	 * lastAccess gives each tracked file its last use time for eviction.
	 */
	public class DiskLruStore {
		protected File dir;
		private final long maxSize;
		private final int maxFiles;
		/**
		 * Both counters start at zero here and are adjusted by recordFile and untrackFile.
		 */
		final AtomicLong totalSize;
		final AtomicInteger fileCount;
		final Map<File, Long> lastAccess = Collections
				.synchronizedMap(new HashMap<File, Long>());

		private DiskLruStore(File dir, long maxSize, int maxFiles) {
			this.dir = dir;
			this.maxSize = maxSize;
			this.maxFiles = maxFiles;
			this.totalSize = new AtomicLong();
			this.fileCount = new AtomicInteger();
			this.startWorker();
		}

		private void startWorker() {
			new Thread(new CacheScanTask(this)).start();
		}

		private void recordFile(File file) {
			int curCount = this.fileCount.get();
			// First frees one file slot, evicting the oldest file until the count fits within
			// maxFiles.
			while (curCount + 1 > this.maxFiles) {
				long size = this.evictOldest();
				this.totalSize.addAndGet(-size);
				curCount = this.fileCount.addAndGet(-1);
			}

			this.fileCount.addAndGet(1);
			long fileSize = this.sizeOf(file);
			Long curSize = Long.valueOf(this.totalSize.get());

			// Then evicts until the free space covers the new file. With maxSize 100, total 90 and
			// a new file of 30, only 10 is free; evicting a 25-byte file leaves 65, so 35 is free,
			// the loop stops and the total becomes 95.
			for (Long availSpace = Long.valueOf(this.maxSize - curSize.longValue()); availSpace
					.longValue() < fileSize; availSpace = Long
					.valueOf(this.maxSize - curSize.longValue())) {
				long evictedSize = this.evictOldest();
				curSize = Long.valueOf(this.totalSize.addAndGet(-evictedSize));
			}

			this.totalSize.addAndGet(fileSize);
			Long now = Long.valueOf(System.currentTimeMillis());
			file.setLastModified(now.longValue());
			this.lastAccess.put(file, now);
		}

		private File touchFile(String key) {
			File file = this.fileFor(key);
			if (file.exists()) {
				Long now = Long.valueOf(System.currentTimeMillis());
				file.setLastModified(now.longValue());
				this.lastAccess.put(file, now);
			}
			return file;
		}

		private void untrackFile(File file) {
			// Changes the counters only for a tracked file, so untracking the same file twice
			// subtracts it once.
			if (this.lastAccess.remove(file) != null) {
				this.fileCount.addAndGet(-1);
				this.totalSize.addAndGet(-this.sizeOf(file));
			}
		}

		private File fileFor(String key) {
			// The file name is the decimal hashCode of the key; for example, "a" maps to the file
			// "97".
			return new File(this.dir, String.valueOf(key.hashCode()));
		}

		private boolean deleteEntry(String key) {
			File file = this.fileFor(key);
			this.untrackFile(file);
			return file.delete();
		}

		private long evictOldest() {
			if (this.lastAccess.isEmpty()) {
				return 0L;
			} else {
				File oldestFile = null;
				Long oldestTime = null;
				Set<Entry<File, Long>> fileEntries = this.lastAccess.entrySet();
				// Iterating a view of a synchronizedMap needs a lock on the map itself; the loop
				// keeps the file with the smallest timestamp.
				synchronized (this.lastAccess) {
					Iterator<Entry<File, Long>> iterator = fileEntries.iterator();

					while (true) {
						if (!iterator.hasNext()) {
							break;
						}

						Entry<File, Long> entry = (Entry<File, Long>) iterator.next();
						if (oldestFile == null) {
							oldestFile = (File) entry.getKey();
							oldestTime = (Long) entry.getValue();
						} else {
							Long lastValueUsage = (Long) entry.getValue();
							if (lastValueUsage.longValue() < oldestTime.longValue()) {
								oldestFile = (File) entry.getKey();
								oldestTime = lastValueUsage;
							}
						}
					}
				}

				// The size is read before the delete; the entry leaves lastAccess only if the
				// delete succeeds, but the size is returned in both cases.
				long fileSize = this.sizeOf(oldestFile);
				if (oldestFile.delete()) {
					this.lastAccess.remove(oldestFile);
				}

				return fileSize;
			}
		}

		long sizeOf(File file) {
			return file.length();
		}
	}

	/**
	 * 删除指定文件
	 * @param fileOrDirectory
	 */
	public static void deleteRecursive(File fileOrDirectory) {
		// Files are deleted. A directory is deleted only when listFiles returns null or nothing;
		// otherwise each child is visited and the directory stays.
		if (fileOrDirectory.isFile()) {
			fileOrDirectory.delete();
		} else if (fileOrDirectory.isDirectory()) {
			File[] files = fileOrDirectory.listFiles();
			if (files == null || files.length == 0) {
				fileOrDirectory.delete();
				return;
			}
			for (File child : files) {
				deleteRecursive(child);
			}
		}
	}
}
