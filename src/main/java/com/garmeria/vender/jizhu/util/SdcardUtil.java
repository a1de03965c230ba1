/*
 * Locates external-storage directories and reports external-storage sizes in bytes. getDir
 * resolves a relative name under getRootDirectory and creates it on demand. It returns null when
 * the name is blank, no root is found or creation fails; getApkDir is that lookup for the fixed
 * APK path.
 */
package com.garmeria.vender.jizhu.util;

import android.os.Environment;
import android.os.StatFs;
import android.support.annotation.Nullable;
import android.util.Log;

import java.io.File;

public class SdcardUtil {
    public static final String BASE_PATH = "bjs_user/";
    public static final String APK_PATH = "bjs_user/apks/";

    private SdcardUtil() {
    }

    public static @Nullable File getApkDir(){
        return getDir(APK_PATH);
    }

    public static @Nullable File getDir (String dirName) {
        // Names made only of whitespace count as empty, because StringUtil.isEmpty trims.
        if (StringUtil.isEmpty(dirName)) {
            return null;
        }
        File rootDirectory = getRootDirectory();
        if (rootDirectory == null) {
            return null;
        }
        File dir = new File(rootDirectory, dirName);
        // An existing path is returned as is, whether or not it is a directory.
        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                return null;
            }
        }
        return dir;
    }

    public static File getRootDirectory() {
        File rootDir = null;
        try {
            String state = "";
            // If the state query throws, state stays empty, which is not MEDIA_MOUNTED, so the
            // fixed fallback path is used.
            try {
                state = Environment.getExternalStorageState();
            } catch (NullPointerException e) {
            } catch (IncompatibleClassChangeError e) {
            }
            if (Environment.MEDIA_MOUNTED.equals(state)) {
                rootDir = Environment.getExternalStorageDirectory();
            }
            if (rootDir == null) {
                Log.d("cimi", "root dir is null");
                // The fallback path is returned without checking that it exists.
                rootDir = new File("/storage/external_storage/sdcard1/");
            }
            if (rootDir == null) {
                Log.d("cimi", "root dir is null 2");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootDir;
    }
    /**
     * 获取sdCard空余容量
     *
     * @return sdCard空余容量大小
     */
    @SuppressWarnings("deprecation")
    public static long getSDFreeSize() {
        // 取得sdcard文件路径
        File path = Environment.getExternalStorageDirectory();
        // Reads primary external storage without the mounted check that getRootDirectory makes.
        // The block values are widened to long before multiplying, so 4096-byte blocks × 1,000,000
        // blocks gives 4,096,000,000 without int overflow.
        StatFs sf = new StatFs(path.getPath());
        // 获取单个数据块的大小(Byte)
        long blockSize = sf.getBlockSize();
        // 空闲的数据块的数量
        long freeBlocks = sf.getAvailableBlocks();
        // 返回SD卡空闲大小
        return freeBlocks * blockSize; // 单位Byte
    }

    /**
     * 获取sdCard总容量
     *
     * @return sdCard总容量大小
     */
    @SuppressWarnings("deprecation")
    public static long getSDAllSize() {
        // 取得sdcard文件路径
        File path = Environment.getExternalStorageDirectory();
        StatFs sf = new StatFs(path.getPath());
        // 获取单个数据块的大小(Byte)
        long blockSize = sf.getBlockSize();
        // 获取总的数据块数量
        long allBlocks = sf.getBlockCount();
        // 返回SD卡总大小
        return allBlocks * blockSize; // 单位Byte
    }
}
