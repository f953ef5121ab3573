/*
 * Reports whether a path names an existing file; null counts as absent.
 */
package cn.zenbedex.android.bugly.util;

import java.io.File;

public class FileUtils {

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }
}
