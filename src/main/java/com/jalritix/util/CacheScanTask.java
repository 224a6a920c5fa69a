/*
 * Rebuilds a disk store's bookkeeping from its directory: it sums the file sizes and count, seeds
 * each file's last-access time from its modification time, then publishes both totals.
 */
package com.jalritix.util;

import java.io.File;

class CacheScanTask implements Runnable {
    final DiskCache.DiskLruStore holder;

    CacheScanTask(DiskCache.DiskLruStore store) {
        this.holder = store;
    }

    public void run() {
        File[] files = this.holder.dir.listFiles();
        // listFiles gives null for a missing or unreadable directory, and the store's counters
        // then keep their old values.
        if(files != null) {
            int totalSize = 0;
            int fileCount = 0;
            File[] fileArray = files;
            int length = files.length;

            for(int i = 0; i < length; ++i) {
                File file = fileArray[i];
                ++fileCount;
                totalSize = (int)((long)totalSize + this.holder.sizeOf(file));
                this.holder.lastAccess.put(file, Long.valueOf(file.lastModified()));
            }

            this.holder.totalSize.set(totalSize);
            this.holder.fileCount.set(fileCount);
        }

    }
}
