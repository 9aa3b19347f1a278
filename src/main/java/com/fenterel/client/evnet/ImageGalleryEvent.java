package com.fenterel.client.evnet;

/**
 * 图片浏览事件: the picture tapped and whether to open the viewer.
 */
public class ImageGalleryEvent {

    private final int position;
    private final boolean openDialog;

    /**
     * A tap on the picture: the viewer opens at it.
     */
    public ImageGalleryEvent(int position) {
        this(position, true);
    }

    public ImageGalleryEvent(int position, boolean openDialog) {
        this.position = position;
        this.openDialog = openDialog;
    }

    public int getPosition() {
        return position;
    }

    public boolean isOpenDialog() {
        return openDialog;
    }
}
