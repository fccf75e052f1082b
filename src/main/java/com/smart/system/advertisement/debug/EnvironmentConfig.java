/*
 * Detects the test environment by whether a flag path exists under the SD card path. The path is
 * only checked for existence, never read, and it is appended with no separator added here.
 */
package com.smart.system.advertisement.debug;

import com.smart.system.advertisement.common.data.DataCache;
import com.smart.system.advertisement.common.util.FileUtils;

/**
 * 环境配置
 */
public class EnvironmentConfig {
    private static final String TEST_ENV_FLAG = "Smart_System_Environment_Config/Smart_Advertisement_Sdk_test";
    private static final String TAG = "EnvironmentConfig";

    /**
     * 是否测试环境（测试环境是sdcard_dirs/Smart_System_Environment_Config/Smart_Advertisement_Sdk_test）
     * @return 是否测试环境
     */
    public static boolean testEnvironmentPathOnSDisExist() {
        String testEnvironmentPath = DataCache.getSDCardPath() + TEST_ENV_FLAG;
        return FileUtils.exists(testEnvironmentPath);
    }
}
