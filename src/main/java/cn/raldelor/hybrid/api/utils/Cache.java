/*
 * Stores string values under string keys as Java-serialized files in the app's internal files
 * directory. Each entry is one file named after its key plus ".storage", with slashes and
 * backslashes in the name turned into underscores. Cache.with builds a fresh CacheManager for the
 * context on each call. Writes and reads lock on the CacheManager class, so separate managers
 * still serialize file access. The 32 KB per-item and 4 MB total checks are separate methods that
 * setStorage does not call, so callers must run them before writing.
 */
package cn.raldelor.hybrid.api.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public class Cache {

  public static CacheManager with(Context ctx) {
    return new CacheManager(ctx);
  }

  public static class CacheManager {
    private String rootPath;
    private Context mContext;

    public CacheManager(Context ctx) {
      mContext = ctx;
      initDataCache();
    }

//    /data/data/<application package>/<subpath> 目录
    private void initDataCache() {
      // The root is the internal files directory with a trailing separator; openFileOutput,
      // openFileInput and deleteFile resolve names against that same directory.
      rootPath = this.mContext.getFilesDir() + File.separator;
    }

    class StorageFileter implements FileFilter {

      @Override
      public boolean accept(File file) {
        if (file.getName().endsWith(".storage")) {
          return true;
        }
        return false;
      }
    }

    /**
     * Keys are rebuilt from file names, so they come back in sanitized form: a key "a/b" is listed
     * as "a_b".
     */
    public String[] getStorageInfoKeys() {
      List<String> keysList = new ArrayList<>();
      File dirFile = new File(rootPath);
      if (dirFile.exists() && dirFile.isDirectory()) {
        File files[] = dirFile.listFiles(new StorageFileter());
        if (files != null && files.length > 0) {
          for (int i = 0; i < files.length; i++) {
            keysList.add(files[i].getName().replace(".storage", ""));
          }
        }
      }

      return keysList.toArray(new String[keysList.size()]);
    }

    public int getStorageInfoLimitSize() {
      return 4 * 1024 * 1024;
    }

    public int getStorageInfoCurrentSize() {
      int size = 0;
      File dirFile = new File(rootPath);
      if (dirFile.exists() && dirFile.isDirectory()) {
        File files[] = dirFile.listFiles(new StorageFileter());
        if (files != null && files.length > 0) {
          for (int i = 0; i < files.length; i++) {
            if (files[i].isFile()) {
              // Sums the byte lengths of .storage files only, casting the running total to int at
              // each step.
              size = (int) (size + files[i].length());
            }
          }
        }
      }

      return size;
    }

    public boolean removeStorage(String key) {
      if (!isFileExists(key)) {
        // A missing key counts as already removed and returns true.
        return true;
      }

      return mContext.deleteFile(replaceSlash(addKeySuffix(key)));
    }

    public void clearStorage() {
      File dirFile = new File(rootPath);
      if (dirFile.exists() && dirFile.isDirectory()) {
        File files[] = dirFile.listFiles(new StorageFileter());
        if (files != null && files.length > 0) {
          File f;
          for (int i = 0; i < files.length; i++) {
            f = files[i];
            if (f != null && f.exists() && f.isFile()) {
              f.delete();
            }
          }
        }
      }
    }

    public boolean isValidKey(String key) {
      return !TextUtils.isEmpty(key);
    }

    public boolean isValidData(String data) {
      return !TextUtils.isEmpty(data);
    }

    //每一项storage数据量必须小于32kb
    public boolean isLess32K(String s) {
      // Integer division by 1024 lets up to 32767 bytes pass: 32767 / 1024 is 31, while 32768
      // gives 32. The byte count uses the platform default charset.
      return (s.getBytes().length / 1024) < 32;
    }

    //存入storage后，存入的数据总量必须小于4MB
    public boolean isLess4MAllStorageData(String data) {
      int currentSize = getStorageInfoCurrentSize();
      // Adds the existing .storage bytes to the new data and compares the sum against 4,194,304
      // bytes, so the total after writing must stay strictly below 4 MB.
      if ((currentSize + data.getBytes().length) < 4 * 1024 * 1024) {
        return true;
      } else {
        return false;
      }
    }

    public boolean setStorage(String key, String data) {
      return writeObject(addKeySuffix(key), data);
    }

    public String getStorage(String key) {
      // The stored object is cast to String; a missing file or a read error makes readObject
      // return null.
      Object obj = readObject(addKeySuffix(key));
      if (obj == null) {
        return null;
      }

      return (String) obj;
    }

    private String addKeySuffix(String key) {
      return key + ".storage";
    }

    public boolean isFileExists(final String fileKey) {
      File dirFile = new File(rootPath);
      if (dirFile.exists() && dirFile.isDirectory()) {
        File files[] = dirFile.listFiles(new FileFilter() {

          @Override
          public boolean accept(File file) {
            String fn = file.getName();
            // Matches against the sanitized key, and only a single exact match counts as existing.
            return (fn.endsWith(".storage") && TextUtils.equals(fn.replace(".storage", ""), replaceSlash(fileKey)));
          }
        });

        if (files != null && files.length == 1) {
          return true;
        }
      }

      return false;
    }

    private String replaceSlash(String s) {
      if (!TextUtils.isEmpty(s)) {
        s = s.replace("/", "_");
        s = s.replace("\\", "_");
      }
      return s;
    }

    private boolean writeObject(String key, Object object) {
      try {
        synchronized (CacheManager.class) {
          // MODE_PRIVATE replaces any earlier file for the same key.
          FileOutputStream outPutStream = mContext.openFileOutput(replaceSlash(key), Context.MODE_PRIVATE);
          try {
            outPutStream.getChannel();
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(outPutStream);
            objectOutputStream.writeObject(object);
            objectOutputStream.flush();
            objectOutputStream.close();
            return true;
          } finally {
            outPutStream.close();
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }

      return false;
    }

    private Object readObject(String key) {
      Object object = null;
      try {
        synchronized (CacheManager.class) {
          FileInputStream fileInputStream = mContext.openFileInput(replaceSlash(key));
          try {
            ObjectInputStream objectInputStream = new ObjectInputStream(fileInputStream);
            object = objectInputStream.readObject();
            objectInputStream.close();
          } finally {
            fileInputStream.close();
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
        // Any failure, including a missing file, is logged and reported as null rather than
        // thrown.
        return null;
      }
      return object;
    }

  }
}
