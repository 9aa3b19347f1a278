package com.fenterel.client.util;

import java.io.File;
import java.util.Arrays;

/**
 * A folder on disk whose tree can be listed for the log.
 */
public class Directory {

    private final File root;

    public Directory(String path) {
        this.root = new File(path);
    }

    /**
     * Every folder and file below the root, one path a line, folders before their content, in
     * name order.
     */
    public String walk() {
        StringBuilder sb = new StringBuilder();
        walk(root, sb);
        return sb.toString();
    }

    private static void walk(File file, StringBuilder sb) {
        sb.append(file.getPath()).append('\n');
        File[] children = file.listFiles();
        if (children == null) {
            return;
        }
        Arrays.sort(children);
        for (File child : children) {
            walk(child, sb);
        }
    }
}
