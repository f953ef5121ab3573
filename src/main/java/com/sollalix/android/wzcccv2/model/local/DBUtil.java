/*
 * Unpacks a zipped database stored as a raw resource into the app's databases directory. The work
 * is skipped when the target file already exists, unless the caller asks to overwrite it. Every
 * zip entry is written into the target directory under its own entry name.
 */
package com.sollalix.android.wzcccv2.model.local;

import android.annotation.SuppressLint;

import com.sollalix.android.wzcccv2.AppApplication;
import com.sollalix.android.wzcccv2.utils.LogUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class DBUtil {
	public static final String QUESTION_DB_NAME = "QuestionDB.db";

	/**
	 * Resolved once at class load, so AppApplication must be initialised before DBUtil is first
	 * used.
	 */
	@SuppressLint("NewApi")
	public static final String APK_INSTALL_PATH = AppApplication.getIns().getApplicationDir();
	/**
	 * The copy code joins the directory path and file names directly, so a directory argument must
	 * end with a separator, as this one does.
	 */
	public static final String APK_DB_PATH = APK_INSTALL_PATH + File.separator + "databases/";

    /**
     * 将软件resource目录下的数据库文件复制到apk的数据库目录下
     * 
     * @param rawResId
     *            raw 中数据库压缩包的资源 id
     * @param dbDirPathString
     *            数据需要复制的地方(路径)
     * @param dbFileName
     *            需要复制的数据库名字
     * @param isCover
     *            是否覆盖(true 覆盖)
     * @return true 复制了，false 已存在，无需复制
     * @throws IOException
     */
	public static boolean copyRawDBToApkDb(int rawResId, String dbDirPathString,
			String dbFileName, boolean isCover) throws IOException {
		LogUtil.e("initQuestionData", "apkDbPath = " + dbDirPathString);
		File dbDir = new File(dbDirPathString);
		if (!dbDir.exists()) {
			LogUtil.e("initQuestionData", "apkDbPath exists = " + false);
			dbDir.mkdirs();
		}
		// 0. 如果目录里没有数据库文件则从raw中复制过来
		File db = new File(dbDirPathString + dbFileName);
		// With isCover true an existing file is deleted first, so this returns false and the copy
		// goes ahead.
		boolean isExists = isDbFileExists(db, isCover);
		LogUtil.e("initQuestionData", "isDbFileExists = " + isExists);
		if (!isExists) {
			InputStream is = AppApplication.getContext().getResources().openRawResource(rawResId);
			ZipInputStream zis = new ZipInputStream(new BufferedInputStream(is));
			ZipEntry ze;
			FileOutputStream fOut;
			BufferedOutputStream dest;
			int count;
			while((ze = zis.getNextEntry()) != null)
			{ //只考虑到db文件的情况
				byte data[] = new byte[2048];
				// The output file takes the entry's name, not dbFileName, so the expected file
				// appears only when the zip entry has that same name.
				fOut = new FileOutputStream(dbDirPathString + ze.getName());
				dest = new BufferedOutputStream(fOut,
						data.length);
				// Reads up to 2048 bytes at a time until read returns -1 at the end of the current
				// entry.
				while((count = zis.read(data, 0, data.length))
						!= -1)
				{
					dest.write(data, 0, count);
				}
				dest.flush();
				dest.close();
			}
			zis.close();
			is.close();
		}
		// true means a copy was made; false means an existing file was kept.
		return !isExists;
	}

    /**
     * File present with isCover false gives true. File present with isCover true is deleted and
     * gives false. An absent file gives false either way.
     */
    private static boolean isDbFileExists(File db, boolean isCover) {
        if (db.exists()) {
            if (isCover) {
                db.delete();
            } else {
                return true;
            }
        }
        return false;
    }
}
