/*
 * Resolves directories and files under a single root chosen in the constructor, and creates,
 * checks or empties them there. Every dir and name argument is taken relative to that root, so
 * callers never pass absolute paths.
 */
package com.brivatix.chaoaicai.common.util;

import android.content.Context;

import java.io.File;
import java.io.IOException;

/**
 * 应用文件目录（外部存储的应用目录，不可用时为内部目录）下的文件操作
 */
public class FileUtil {
    private File root;

    public FileUtil(Context context) {
        root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
    }

    /**
     * 目录路径，目录不存在时创建
     */
    public String getDirPath(String dir) {
        File file = new File(root, dir);
        // mkdirs also returns false when the directory already exists; its result is not checked,
        // so the path is returned either way.
        file.mkdirs();
        return file.getAbsolutePath();
    }

    public String getFilePath(String dir, String name) {
        return new File(getDirPath(dir), name).getAbsolutePath();
    }

    public boolean isExist(String dir, String name) {
        // Unlike getDirPath, this does not create the directory, so a check never leaves an empty
        // folder behind.
        return new File(new File(root, dir), name).exists();
    }

    /**
     * 创建文件，已存在时直接返回
     */
    public File createNewFile(String dir, String name) {
        File file = new File(getDirPath(dir), name);
        try {
            file.createNewFile();
        } catch (IOException e) {
            LogUtil.logE("createNewFile: " + e);
        }
        return file;
    }

    /**
     * 清空目录下的文件
     */
    public void clearDir(String dir) {
        File[] files = new File(root, dir).listFiles();
        if (files != null) {
            for (File file : files) {
                // Only direct children are deleted, and a subdirectory is removed only if it is
                // already empty. A missing directory makes listFiles return null, which is
                // skipped.
                file.delete();
            }
        }
    }
}
