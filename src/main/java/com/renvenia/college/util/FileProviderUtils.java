package com.renvenia.college.util;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 文件转Uri（Android 7.0起通过FileProvider）
 */
public class FileProviderUtils {

    public static final String AUTHORITY = "com.obvalin.hexue.fileprovider";

    /**
     * The file must lie under a path the provider exposes (the FileUtil folders).
     */
    public static Uri uriFromFile(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, AUTHORITY, file);
        }
        return Uri.fromFile(file);
    }
}
