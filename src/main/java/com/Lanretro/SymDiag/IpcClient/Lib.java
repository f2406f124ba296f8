/*
 * Static string helpers: joining a path with the platform separator, and a test that treats null
 * like an empty string.
 */
package com.Lanretro.SymDiag.IpcClient;

import java.io.File;

public class Lib
{
    public static String combinePath(String path, String file)
    {
        return String.format("%s%s%s", path, File.separator, file);
    }

    public static boolean isNullOrEmpty(String s)
    {
        return null == s || s.isEmpty();
    }
}
