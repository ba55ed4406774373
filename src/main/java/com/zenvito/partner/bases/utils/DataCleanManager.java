/*
 * Static helpers that measure and delete the app's storage directories: cache, files, databases,
 * shared prefs and the external cache and files roots. All paths are computed once when the class
 * is first loaded, from MainApplication.appContext, so that context must be set before this class
 * is first touched. The clean methods delete whole directory trees through deleteDir and report
 * success as a boolean. The size methods add file lengths through getFolderSize and turn the byte
 * total into text with getFormatSize.
 */
package com.zenvito.partner.bases.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.zenvito.partner.bases.MainApplication;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class DataCleanManager {
	/**
	 * Static fields start in textual order, so this must stay above the paths that read context.
	 */
	private static Context context = MainApplication.appContext;
	public static final String DATA_CACHE=context.getCacheDir().getAbsolutePath();

    public static final String DATA_FILE = context.getFilesDir().getAbsolutePath();
    /**
     * Built from a fixed /data/data prefix and the package name rather than asked from the
     * context.
     */
    public static final String DATA_DB = "/data/data/" + context.getPackageName() + "/databases";
    public static final String DATA_SHARE_PREFS = "/data/data/" + context.getPackageName() + "/shared_prefs";
    public static String EXTERNAL_CACHE = context.getExternalCacheDir().getAbsolutePath();
    /**
     * The parent of the Music external files folder is the app's external files root, so deleting
     * it removes every type folder under it.
     */
    public static final String EXTERNAL_FILE_DIR = context.getExternalFilesDir(Environment.DIRECTORY_MUSIC).getParentFile().getAbsolutePath();


    public DataCleanManager() {
    }

    public static boolean clean() {
        // Because && stops early, the first directory that fails to delete skips all later ones;
        // databases and shared prefs are left alone here.
        return cleanDataCache() && cleanDataFiles()&&cleanExternalCache()&&cleanExternalFiles();
    }

    public static boolean cleanAll() {
        // Same chain as clean, but it also deletes the databases and shared prefs folders.
        return cleanDataCache() && cleanDataFiles() && cleanDataDb() && cleanDataSharePrefs() && cleanExternalCache() && cleanExternalFiles();
    }

    public static boolean cleanByList(List<String> pathList) {
        boolean allDeleted = true;
        for (String s : pathList) {
            // After one failure, short-circuiting skips deleteDir for the remaining paths; an
            // empty list returns true.
            allDeleted = allDeleted&&deleteDir(new File(s));
        }
        return allDeleted;
    }

    /**
     * 删除指定目录及其下所有文件
     * @param dirPath 要清楚文件的目录
     * @return 是否删除成功
     */
    public static boolean cleanDatAassignCache(String dirPath) {
        return deleteDir(new File(dirPath));
    }


    public static boolean cleanDataCache() {
        return deleteDir(new File(DATA_CACHE));
    }

    public static boolean cleanDataFiles() {
        return deleteDir(new File(DATA_FILE));
    }

    public static boolean cleanDataDb() {
        return deleteDir(new File(DATA_DB));
    }

    public static boolean cleanDataSharePrefs() {
        return deleteDir(new File(DATA_SHARE_PREFS));
    }

    public static boolean cleanExternalCache() {
        return deleteDir(new File(EXTERNAL_CACHE));
    }

    public static boolean cleanExternalFiles() {
        return deleteDir(new File(EXTERNAL_FILE_DIR));
    }

    /**
     * Deletes depth-first and returns true for a null or missing path. It stops at the first child
     * that fails, leaving the remaining entries in place. The directory itself is removed too, not
     * just emptied.
     */
    private static boolean deleteDir(File dir) {
        boolean result=true;
        if (dir == null || !dir.exists()) {
            return true;
        } else {
            if (dir.isDirectory()) {
                String[] children = dir.list();
                for (int i = 0; i < children.length; ++i) {
                    boolean success = deleteDir(new File(dir, children[i]));
                    result=result&&success;
                    if (!success) {
                        return result;
                    }
                }
            }
            // Runs only once all children are gone, since File.delete cannot remove a directory
            // that still has entries.
            result=result&&dir.delete();
            return result;
        }
    }

    public static String getAllSize() {
        // Uses getExternaLCache so that an empty external cache path falls back to the standard
        // Android/data location.
        long size = getFolderSize(new File(DATA_CACHE)) + getFolderSize(new File(DATA_FILE)) + getFolderSize(new File(DATA_DB)) + getFolderSize(new File(DATA_SHARE_PREFS)) + getFolderSize(new File(getExternaLCache())) + getFolderSize(new File(EXTERNAL_FILE_DIR));
        return getFormatSize(size);
    }

    public static String getExternaLCache() {
        // The fallback is built only when the field is empty, and the result is stored back for
        // later calls.
        if (TextUtils.isEmpty(EXTERNAL_CACHE)) {
            EXTERNAL_CACHE = new StringBuilder()
                    .append(Environment.getExternalStorageDirectory().getPath())
                    .append("/Android/data/").append(context.getPackageName())
                    .append("/")
                    .append("cache")
                    .append("/").toString();
        }
        return EXTERNAL_CACHE;
    }

    public static String getAll() {
        long size = getFolderSize(new File(DATA_CACHE)) + getFolderSize(new File(DATA_FILE)) + getFolderSize(new File(DATA_DB)) + getFolderSize(new File(DATA_SHARE_PREFS)) + getFolderSize(new File(getExternaLCache())) + getFolderSize(new File(EXTERNAL_FILE_DIR));
        return getFormatSize(size);
    }

    public static String getAllSizeByList(List<String> pathlist){
        long totalSize=0L;
        for (String path : pathlist) {
            totalSize+=getFolderSize(new File(path));
        }
        return getFormatSize(totalSize);
    }

    public static String getDataCacheSize() {
        long size = getFolderSize(new File(DATA_CACHE));
        return getFormatSize(size);
    }

    public static String getDataFilesSize() {
        long size = getFolderSize(new File(DATA_FILE));
        return getFormatSize(size);
    }

    public static String getDataDbSize() {
        long size = getFolderSize(new File(DATA_DB));
        return getFormatSize(size);
    }

    public static String getDataSharePrefsSize() {
        long size = getFolderSize(new File(DATA_SHARE_PREFS));
        return getFormatSize(size);
    }

    public static String getExternalCacheSize() {
        // Reads the field directly, so unlike getAllSize it gets no fallback path.
        long size = getFolderSize(new File(EXTERNAL_CACHE));
        return getFormatSize(size);
    }

    public static String getExternalFilesSize() {
        long size = getFolderSize(new File(EXTERNAL_FILE_DIR));
        return getFormatSize(size);
    }

    /**
     * Adds file lengths recursively. For a plain file or a missing folder, listFiles gives null;
     * the resulting exception is logged, and the size counted so far is returned, so a single file
     * counts as 0.
     */
    public static long getFolderSize(File file) {
        long size = 0L;
        try {
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; ++i) {
                if (fileList[i].isDirectory()) {
                    size = size + getFolderSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e) {
            Log.e("fk","e.getMessage()=="+e.getMessage());
        }
        return size;
    }

    /**
     * Uses 1024 steps, and rounds half up to two places. For example, 1536 becomes "1.50KB",
     * while 512 stays raw as "512.0Byte".
     */
    public static String getFormatSize(double size) {
        double kiloByte = size / 1024.0D;
        if (kiloByte < 1.0D) {
            return size + "Byte";
        } else {
            double megaByte = kiloByte / 1024.0D;
            if (megaByte < 1.0D) {
                // Going through Double.toString rounds the printed decimal instead of the exact
                // binary value of the double.
                return new BigDecimal(Double.toString(kiloByte)).setScale(2, RoundingMode.HALF_UP).toPlainString() + "KB";
            } else {
                double gigaByte = megaByte / 1024.0D;
                if (gigaByte < 1.0D) {
                    // Example: 1572864 bytes is 1536 KB, which is 1.5 MB, giving "1.50MB".
                    return new BigDecimal(Double.toString(megaByte)).setScale(2, RoundingMode.HALF_UP).toPlainString() + "MB";
                } else {
                    double teraBytes = gigaByte / 1024.0D;
                    if (teraBytes < 1.0D) {
                        return new BigDecimal(Double.toString(gigaByte)).setScale(2, RoundingMode.HALF_UP).toPlainString() + "GB";
                    } else {
                        // Unlike the other branches, this builds the BigDecimal from the double
                        // itself, so the exact binary value is what gets rounded.
                        return new BigDecimal(teraBytes).setScale(2, RoundingMode.HALF_UP).toPlainString() + "TB";
                    }
                }
            }
        }
    }
}
