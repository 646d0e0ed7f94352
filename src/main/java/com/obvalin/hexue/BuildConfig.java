package com.obvalin.hexue;

/**
 * 构建配置（环境码2关闭日志）
 */
public final class BuildConfig {
    public static final int ENVIRONMENTCODE = 1;
}
