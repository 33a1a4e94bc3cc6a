/*
 * Sums the sizes of both cache directories with a recursive walk and formats the total in binary
 * units. It can also empty both directories with a recursive delete.
 */
package nordafen.cn.rtmall.utils;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Size and clearing of the app's cache directories (internal cache and, when present, external cache).
 */
public class DataCleanManager {

    public static String getTotalCacheSize(Context context) {
        // getExternalCacheDir can return null when external storage is unavailable, and folderSize
        // counts that case as 0.
        long size = folderSize(context.getCacheDir()) + folderSize(context.getExternalCacheDir());
        return formatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long folderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += folderSize(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        // listFiles yields null for a null directory or a plain file, which ends the recursion.
        // The cache roots themselves are kept and only their contents are removed.
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            deleteContents(child);
            // Children are emptied first because File.delete removes a directory only when it is
            // empty.
            child.delete();
        }
    }

    /**
     * For example 0 gives "0.0Byte", 12595 gives "12.3KB"; then MB and GB, one decimal place.
     */
    private static String formatSize(long size) {
        if (size < 1024) {
            return (double) size + "Byte";
        }
        String[] units = {"KB", "MB", "GB"};
        // Dividing by 1024.0 keeps the fraction. For example, 1572864 bytes gives 1536.0, and the
        // loop then divides once more to 1.5 with unit MB.
        double value = size / 1024.0;
        int unit = 0;
        // The unit cap keeps GB as the largest unit, so 3 TB of data shows as 3072.0GB.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return new BigDecimal(value).setScale(1, RoundingMode.HALF_UP).toPlainString() + units[unit];
    }
}
