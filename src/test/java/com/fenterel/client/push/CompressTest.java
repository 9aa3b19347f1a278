package com.fenterel.client.push;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.fenterel.client.R;
import com.fenterel.client.activity.TuCaoActivity;
import com.fenterel.client.start.AppRunner;
import com.fenterel.client.util.GlideRoundTransform;
import com.fenterel.client.widget.RatingStar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import cn.raldelor.compress.BossCompressor;
import cn.raldelor.compress.CompressListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** BossCompressor halves an image until its longer side is at most 1280 px; files under ignoreSize KB stay as they are. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CompressTest {

    private AppRunner runner;
    private Application app;

    @Before
    public void setUp() throws Exception {
        runner = AppRunner.startApp();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        runner.stop();
    }

    /** A JPEG of noise (it does not shrink much), so its size in KB grows with its pixels. */
    private File jpeg(String name, int width, int height) throws Exception {
        int[] pixels = new int[width * height];
        Random random = new Random(width);
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = 0xff000000 | random.nextInt(0xffffff);
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        File file = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    private static BitmapFactory.Options bounds(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        return options;
    }

    @Test
    public void aScreenshotSentToFeedbackIsScaledDown() throws Exception {
        File shot = jpeg("shot.jpg", 3000, 2000);
        Activity main = runner.started.get(runner.started.size() - 1).get();
        runner.logIn("13800005555");
        TuCaoActivity.launch(main, 0, shot.getPath());
        runner.follow(main);

        File dir = new File(app.getExternalCacheDir(), "luban_disk_cache");
        assertTrue(runner.waitFor(() -> dir.listFiles() != null && dir.listFiles().length == 1));
        BitmapFactory.Options out = bounds(dir.listFiles()[0]);
        assertEquals(750, out.outWidth);
        assertEquals(500, out.outHeight);
    }

    @Test
    public void filesUnderTheIgnoreSizeStayAndOthersAreHalvedToFit() throws Exception {
        File small = jpeg("small.jpg", 100, 80);
        File large = jpeg("large.jpg", 1300, 900);
        List<File> results = compressed(new ArrayList<>(Arrays.asList(small.getPath(), large.getPath())));

        assertEquals(small, results.get(0));
        assertNotEquals(large, results.get(1));
        assertNotNull(results.get(1));
        assertEquals(650, bounds(results.get(1)).outWidth);
        assertEquals(450, bounds(results.get(1)).outHeight);
    }

    /** A fixed list of paths (as Arrays.asList gives) is compressed whole and left as it was. */
    @Test
    public void aFixedListOfPathsIsCompressedWhole() throws Exception {
        List<String> paths = Arrays.asList(jpeg("small.jpg", 100, 80).getPath(), jpeg("other.jpg", 120, 90).getPath());
        List<File> results = compressed(paths);

        assertEquals(2, results.size());
        assertEquals(2, paths.size());
    }

    /** A screenshot and typed text in the feedback each count as input: removing the other one, back still asks first. */
    @Test
    public void feedbackWithAScreenshotAsksBeforeLeavingOnceTextOrImageIsRemoved() throws Exception {
        File shot = jpeg("shot.jpg", 3000, 2000);
        Activity main = runner.started.get(runner.started.size() - 1).get();
        runner.logIn("13800005555");
        TuCaoActivity.launch(main, 0, shot.getPath());
        TuCaoActivity tuCao = (TuCaoActivity) runner.follow(main);
        RecyclerView images = tuCao.findViewById(R.id.recycler_images);
        assertTrue(runner.waitFor(() -> images.getAdapter() != null && images.getAdapter().getItemCount() == 1));

        EditText text = tuCao.findViewById(R.id.editText);
        text.setText("太慢了");
        text.setText("");
        tuCao.onBackPressed();
        runner.idle();

        assertFalse(tuCao.isFinishing());
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(AppRunner.texts(ask.getWindow().getDecorView()).contains("您是否放弃文字反馈？"));

        // Staying, typing and then deleting the screenshot: the typed text still asks.
        AppRunner.withText(ask.getWindow().getDecorView(), "否").performClick();
        text.setText("太慢了");
        AppRunner.withText(images, "×").performClick();
        runner.idle();
        tuCao.onBackPressed();
        runner.idle();

        assertFalse(tuCao.isFinishing());
        assertNotSame(ask, ShadowDialog.getLatestDialog());
    }

    /** Rounding a picture Glide has loaded: once Glide takes the picture back, its pool holds it once, for one later image. */
    @Test
    public void aRoundedPictureGoesBackToGlidesPoolOnce() {
        LruBitmapPool pool = new LruBitmapPool(1 << 20);
        Glide.init(app, new GlideBuilder().setBitmapPool(pool));
        try {
            Bitmap picture = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
            Resource<Bitmap> loaded = BitmapResource.obtain(picture, pool);
            Resource<Bitmap> rounded = new GlideRoundTransform(app, 6).transform(app, loaded, 40, 40);
            assertNotSame(picture, rounded.get());
            // As Glide's decoding does once a transformation gives a new bitmap.
            loaded.recycle();

            assertSame(picture, pool.get(40, 40, Bitmap.Config.ARGB_8888));
            assertNotSame(picture, pool.get(40, 40, Bitmap.Config.ARGB_8888));
        } finally {
            Glide.tearDown();
        }
    }

    /** Five stars with the default grade 3.5: the first three full, the fourth half, the last one empty. */
    @Test
    public void aRatingOfThreeAndAHalfFillsTheFirstStars() {
        Activity main = runner.started.get(runner.started.size() - 1).get();
        RatingStar stars = new RatingStar(main, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.rsFullStar, "@android:color/black")
                .addAttribute(R.attr.rsHalfStar, "@android:color/darker_gray")
                .addAttribute(R.attr.rsEmptyStar, "@android:color/white")
                .addAttribute(R.attr.rsStarSize, "20px")
                .addAttribute(R.attr.rsTotal, "5")
                .build());
        stars.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        stars.layout(0, 0, stars.getMeasuredWidth(), stars.getMeasuredHeight());
        Bitmap drawn = Bitmap.createBitmap(100, 20, Bitmap.Config.ARGB_8888);
        stars.draw(new Canvas(drawn));

        assertEquals(100, stars.getWidth());
        assertEquals(Color.BLACK, drawn.getPixel(10, 10));
        assertEquals(Color.BLACK, drawn.getPixel(50, 10));
        assertEquals(Color.WHITE, drawn.getPixel(90, 10));
    }

    /** Compresses the paths with an ignore size of 100 KB and returns each target, once all are done. */
    private List<File> compressed(List<String> paths) throws Exception {
        List<File> results = new ArrayList<>();
        boolean[] finished = new boolean[1];
        BossCompressor.with(app).load(paths).ignoreSize(100)
                .compressForFile(new CompressListener<File>() {
                    @Override
                    public void onTakeCompress(boolean status, File target, long size, Exception e) {
                        results.add(target);
                    }

                    @Override
                    public void onFinished() {
                        finished[0] = true;
                    }
                });
        assertTrue(runner.waitFor(() -> finished[0]));
        return results;
    }
}
