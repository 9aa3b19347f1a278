/*
 * Compresses a list of images, or passes small ones through unchanged, on a background serial
 * executor and reports each outcome on the main thread. The public Builder methods collect the
 * paths, minimum size and quality. Then compressForFile or compressForBase64 picks an output type,
 * builds a compressor and launches it. Each path is resolved to an absolute file path with Utils,
 * checked with Checker, compressed by Engine when needed, and delivered through postAction. The
 * counter mSize, decremented only on the main thread, triggers onFinished once the delivered
 * results reach the path count.
 */
package cn.raldelor.compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BossCompressor {
    /**
     * A private copy of the builder's list, which launch() empties while queuing.
     */
    private List<String> mImagePaths;

    private String mTargetDir;

    private int mLeastCompressSize;
    private int mQuality;

    private Handler mHandler;
    /**
     * Results still to be delivered; it starts at the path count and postAction decrements it.
     */
    private int mSize;

    /**
     * Output kind as dispatched in launch(): 0 File, 1 byte array, 2 Base64 string, 3 file Uri.
     */
    private int mForType;


    /**
     * Returns a builder to configure a new {@link BossCompressor}.
     */
    public static Builder with(Context context) {
        return new Builder(context);
    }

    private BossCompressor(Builder builder) {
        this.mTargetDir = builder.mTargetDir;
        // The builder's list is copied here, so load() must have been called. The copy happens
        // when compressForFile or compressForBase64 runs, so the caller's list may still change
        // until then.
        this.mImagePaths = new ArrayList<>(builder.mImagePaths);
        this.mLeastCompressSize = builder.mLeastCompressSize;
        this.mQuality = builder.quality;
        this.mForType = builder.forType;
        // With an empty list nothing is queued, so neither listener method is ever called.
        mSize = mImagePaths.size();
        // Bound to the main looper, so listener calls run on the main thread whichever thread
        // launches.
        mHandler = new Handler(Looper.getMainLooper());
    }

    private void launch(final Context context, final CompressListener compressListener) {
        final Iterator<String> iterator = mImagePaths.iterator();

        while (iterator.hasNext()) {
            final String srcPath = iterator.next();
            // SERIAL_EXECUTOR runs the tasks one at a time in queue order, so results arrive in
            // path order. srcPath is captured per task, so the later iterator.remove() does not
            // affect it.
            AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
              @Override
              public void run() {
                  try {
                      String filePath = Utils.getFileAbsolutePath(context, pathToUri(srcPath));
                      if (Checker.isImage(filePath)) {
                          if (mForType == 0) {
                              File result;
                              // When no compression is needed, the original file is returned as is
                              // and its on-disk length is reported.
                              if (Checker.isNeedCompress(mLeastCompressSize, filePath)) {
                                  result = new Engine(mQuality, filePath, getImageCacheFile(context, Checker.checkSuffix(filePath))).compressToFile();
                              } else {
                                  result = new File(filePath);
                              }
                              postAction(compressListener, true, result, result.length(), null);
                          } else if (mForType == 1) {
                              byte[] result;
                              if (Checker.isNeedCompress(mLeastCompressSize, filePath)) {
                                  result = new Engine(mQuality, filePath).compressToByteArray();
                              } else {
                                  // readBitmap re-encodes the image, so even an uncompressed
                                  // result is a new JPEG byte array.
                                  result = readBitmap(filePath);
                              }
                              postAction(compressListener, true, result, result.length, null);
                          } else if (mForType == 2) {
                              byte[] data;
                              if (Checker.isNeedCompress(mLeastCompressSize, filePath)) {
                                  data = new Engine(mQuality, filePath).compressToByteArray();
                              } else {
                                  data = readBitmap(filePath);
                              }
                              // Base64.DEFAULT inserts line breaks, and the reported size is the
                              // byte length before encoding. For example, 3000 bytes give 4000
                              // Base64 characters plus line breaks, but size 3000.
                              String result = Base64.encodeToString(data, Base64.DEFAULT);
                              postAction(compressListener, true, result, data.length, null);
                          } else if (mForType == 3) {
                              File result;
                              if (Checker.isNeedCompress(mLeastCompressSize, filePath)) {
                                  result = new Engine(mQuality, filePath, getImageCacheFile(context, Checker.checkSuffix(filePath))).compressToFile();
                              } else {
                                  result = new File(filePath);
                              }
                              postAction(compressListener, true, Uri.fromFile(result), result.length(), null);
                          }
                      } else {
                          // A path that is not an image becomes a failure result, and nothing is
                          // thrown to the caller.
                          postAction(compressListener, false, null, 0, new IllegalArgumentException("can not read the path : " + srcPath));
                      }
                  } catch (IOException | IllegalStateException e) {
                      // An IOException or IllegalStateException becomes a failure result with null
                      // data and size 0.
                      postAction(compressListener, false, null, 0, e);
                  }
              }
            });

            // Removes each path from this compressor's copy of the list once queued; the list
            // given to load() stays as it was.
            iterator.remove();
        }
    }

    private Uri pathToUri(@NonNull String path) {
        if (path.startsWith("/")) {
            return Uri.fromFile(new File(path));
        } else {
            return Uri.parse(path);
        }
    }

    /**
     * Each call, success or failure, counts once toward mSize. With three paths, the third posted
     * result drops mSize from 1 to 0, and onFinished follows it.
     */
    private <T> void postAction(final CompressListener compressListener, final boolean state, final T data, final long size, final Exception e) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                compressListener.onTakeCompress(state, data, size, e);
                mSize--;
                if (mSize == 0) compressListener.onFinished();
            }
        });

    }

    private byte[] readBitmap(String filePath) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        if (bitmap == null) {
            // launch() turns this into a failure result.
            throw new IOException("can not decode the path : " + filePath);
        }
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        // Re-encodes as JPEG at a fixed quality of 60, whatever quality is configured, and
        // recycles the bitmap right after to free its pixels.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 60, os);
        bitmap.recycle();
        byte[] data = os.toByteArray();
        os.close();
        return data;
    }

    private File getImageCacheFile(Context context, String suffix) {
        // The default cache folder is looked up on first use and stored in mTargetDir, so later
        // files reuse it. An unavailable folder throws IllegalStateException, which launch() turns
        // into a failure result.
        if (TextUtils.isEmpty(mTargetDir)) {
            File cacheDir = getImageCacheDir(context);
            if (cacheDir == null) {
                throw new IllegalStateException("image cache dir is unavailable");
            }
            mTargetDir = cacheDir.getAbsolutePath();
        }

        // The name is the current millisecond time, followed directly by a random number from 0 to
        // 999, then the suffix, or ".jpg" when the suffix is empty. For example, time 12345,
        // random 42 and ".png" give "1234542.png".
        String cacheBuilder = mTargetDir
                + "/"
                + System.currentTimeMillis()
                + (int) (Math.random() * 1000)
                + (TextUtils.isEmpty(suffix) ? ".jpg" : suffix);
        return new File(cacheBuilder);

    }

    /**
     * 获取默认的图片缓存文件夹
     */
    @Nullable
    private File getImageCacheDir(Context context) {
        return getImageCacheDir(context, "luban_disk_cache");
    }

    /**
     * 获取图片缓存文件夹
     */
    @Nullable
    private File getImageCacheDir(Context context, String cacheName) {
        File cacheDir = context.getExternalCacheDir();
        if (cacheDir != null) {
            File result = new File(cacheDir, cacheName);
            // mkdirs() returns false when the folder already exists, so that case still succeeds;
            // null comes back only when no directory is there afterwards.
            if (!result.mkdirs() && (!result.exists() || !result.isDirectory())) {
                // File wasn't able to create a directory, or the result exists but not a directory
                return null;
            }
            return result;
        }
        if (Log.isLoggable("BossCompressor", Log.ERROR)) {
            Log.e("BossCompressor", "default disk cache dir is null");
        }
        return null;
    }

    /**
     * The builder class to build a compressor
     */
    public static class Builder {
        private Context context;
        private List<String> mImagePaths;
        private String mTargetDir;
        /**
         * Zero until ignoreSize is called, and quality and forType likewise default to zero.
         */
        private int mLeastCompressSize;
        private int quality;
        private int forType;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder load(List<String> mImagePaths) {
            this.mImagePaths = mImagePaths;
            return this;
        }

        /**
         * Do not compress image when image size smaller than least compress size
         *
         * @param ignoreSize least compress size
         */
        public Builder ignoreSize(int ignoreSize) {
            this.mLeastCompressSize = ignoreSize;
            return this;
        }

        public Builder quality(int photoQuality) {
            this.quality = photoQuality;
            return this;
        }

        /**
         * Private, so only the two compressFor methods choose the type.
         */
        private Builder forType(int forType) {
            this.forType = forType;
            return this;
        }

        private BossCompressor build() {
            return new BossCompressor(this);
        }

        public void compressForFile(CompressListener<File> compressListener) {
            // Type 0 delivers each result as a File.
            forType(0).build().launch(context, compressListener);
        }

        public void compressForBase64(CompressListener<String> compressListener) {
            // Type 2 delivers each result as a Base64 string.
            forType(2).build().launch(context, compressListener);
        }

    }
}
