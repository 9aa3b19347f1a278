/*
 * Extracts a zip archive into a target directory, renaming the first segment of each entry name to
 * a given root. Entries are read in order from one ZipInputStream; directory entries become
 * folders, and file entries are created if missing and overwritten otherwise. Each target path is
 * checked by resolveInDir, whose IOException stops extraction midway and leaves files already
 * written in place.
 */
package com.fenterel.client.util;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class Zip {

    /**
     * Zip解压方法，每个条目名的首段（到第一个"/"或"."为止）替换为rootPath
     *
     * @param zipPath  Zip文件路径
     * @param descDir  保存路径
     * @param rootPath 解压后的根名称
     * @throws Exception
     */
    public static void UnZipFolder(String zipPath, String descDir, String rootPath) throws Exception {
        ZipInputStream inZip = new ZipInputStream(new FileInputStream(zipPath));
        try {
        ZipEntry zipEntry;
        String name;
        String rootName;
        // Example with rootPath "r": "abc/x.png" becomes "r/x.png", and "abc.txt" becomes "r.txt".
        // Only the first segment is swapped, so "a/a.txt" becomes "r/a.txt". A name with neither
        // "/" nor "." maps to rootPath itself.
        while ((zipEntry = inZip.getNextEntry()) != null) {
            name = zipEntry.getName();
            if (name.contains("/")) {
                rootName = rootPath + name.substring(name.indexOf("/"));
            } else if (name.contains(".")) {
                rootName = rootPath + name.substring(name.indexOf("."));
            } else {
                rootName = rootPath;
            }
            // Directory entries are those whose name ends with "/"; after renaming, "abc/" becomes
            // "r/".
            if (zipEntry.isDirectory()) {
                //获取部件的文件夹名
                File folder = resolveInDir(descDir, rootName);
                folder.mkdirs();
            } else {
                Log.e("Zip", descDir + File.separator + rootName);
                File file = resolveInDir(descDir, rootName);
                if (!file.exists()) {
                    Log.e("Zip", "Create the file:" + descDir + File.separator + rootName);
                    file.getParentFile().mkdirs();
                    file.createNewFile();
                }
                // FileOutputStream truncates an existing file, so a later entry that maps to the
                // same name, such as "a.txt" and "b.txt" both becoming "r.txt", replaces the
                // earlier one.
                FileOutputStream out = new FileOutputStream(file);
                try {
                    byte[] buffer = new byte[1024];
                    int len;
                    // read returns -1 at the end of the current entry, not of the whole archive,
                    // so this loop copies exactly one entry.
                    while ((len = inZip.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                        out.flush();
                    }
                } finally {
                    out.close();
                }
            }

        }
        } finally {
            inZip.close();
        }
    }

    private static File resolveInDir(String descDir, String rootName) throws IOException {
        File file = new File(descDir + File.separator + rootName);
        // Canonical paths resolve ".." and links; for descDir "/d" and rootName "r/../../x" the
        // file resolves to "/x", which fails the prefix check.
        String basePath = new File(descDir + File.separator).getCanonicalPath();
        String filePath = file.getCanonicalPath();
        // The trailing separator keeps a path such as "/d2/x" from passing as inside "/d".
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        if (!filePath.equals(basePath) && !filePath.startsWith(prefix)) {
            throw new IOException("Zip entry is outside of the target dir: " + rootName);
        }
        return file;
    }
}
