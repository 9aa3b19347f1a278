/*
 * Holds only an empty package-private nested class, ZipDownloader, with no behavior.
 */
package com.fenterel.client.util;

public class TabBarManager {

    static class ZipDownloader {
    }
}
