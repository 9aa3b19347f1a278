package com.fenterel.client.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

/**
 * Makes a nine-patch drawable from a plain bitmap by naming the parts that stretch, so e.g. a card
 * shadow drawn once can frame views of any size with its corners kept.
 */
public class NinePatchBuilder {

    /**
     * Chunk colour value for a region whose colour is not fixed.
     */
    private static final int NO_COLOR = 0x00000001;

    private final Resources resources;
    private final Bitmap bitmap;
    private final List<Integer> xDivs = new ArrayList<>();
    private final List<Integer> yDivs = new ArrayList<>();

    public NinePatchBuilder(Resources resources, Bitmap bitmap) {
        this.resources = resources;
        this.bitmap = bitmap;
    }

    /**
     * A horizontally stretching band of the given width in the middle of the bitmap.
     */
    public NinePatchBuilder addXCenteredRegion(int width) {
        int start = (bitmap.getWidth() - width) / 2;
        xDivs.add(start);
        xDivs.add(start + width);
        return this;
    }

    /**
     * A vertically stretching band of the given height in the middle of the bitmap.
     */
    public NinePatchBuilder addYCenteredRegion(int height) {
        int start = (bitmap.getHeight() - height) / 2;
        yDivs.add(start);
        yDivs.add(start + height);
        return this;
    }

    public NinePatchDrawable build() {
        return new NinePatchDrawable(resources, bitmap, buildChunk(), new Rect(), null);
    }

    /**
     * The serialized nine-patch chunk: a flag byte, the counts of x divs, y divs and colours,
     * offsets and padding (left at 0), then the divs and one colour per region.
     */
    private byte[] buildChunk() {
        int colors = (xDivs.size() + 1) * (yDivs.size() + 1);
        ByteBuffer buffer = ByteBuffer.allocate(32 + 4 * (xDivs.size() + yDivs.size() + colors))
                .order(ByteOrder.nativeOrder());
        buffer.put((byte) 1);
        buffer.put((byte) xDivs.size());
        buffer.put((byte) yDivs.size());
        buffer.put((byte) colors);
        for (int i = 0; i < 7; i++) {
            buffer.putInt(0);
        }
        for (int x : xDivs) {
            buffer.putInt(x);
        }
        for (int y : yDivs) {
            buffer.putInt(y);
        }
        for (int i = 0; i < colors; i++) {
            buffer.putInt(NO_COLOR);
        }
        return buffer.array();
    }
}
