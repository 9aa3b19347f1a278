/*
 * Opens a full-screen viewer for images listed by the page, starting at the requested index. The
 * status bar switches to the BLACK_WHITE style when the viewer opens. The dismiss listener puts it
 * back to WHITE_BLACK when the viewer closes.
 */
package com.fenterel.client.hybridimp.controller.multimedia;

import android.net.Uri;

import cn.raldelor.hybrid.api.controller.IBaseContainer;
import cn.raldelor.hybrid.api.controller.multimedia.ImagePreviewParams;
import cn.raldelor.hybrid.core.protocol.Controller;
import cn.raldelor.hybrid.core.protocol.annotation.ActionKey;

import com.fenterel.client.widget.StatusBarCompat;
import com.fenterel.client.widget.imagewatcher.ImageWatcher;
import com.fenterel.client.widget.imagewatcher.ImageWatcherHelper;
import com.fenterel.client.widget.imagewatcher.SimpleLoader;

import java.util.ArrayList;
import java.util.List;

public class ExtMultimediaController extends Controller<IBaseContainer> {

    @ActionKey("image_preview")
    public void imagePreview() {
        ImagePreviewParams params = this.getParams(ImagePreviewParams.class);
        // Null params, or an absent or empty image list, end the action without any reply to the
        // page.
        if (params == null || params.getImgs() == null || params.getImgs().isEmpty()) return;
        List<Uri> uriList = new ArrayList<>();
        List<String> names = new ArrayList<>();
        // The two lists are filled in step, so the URI and the name at each position come from the
        // same image bean.
        for (int i = 0; i < params.getImgs().size(); i++) {
            ImagePreviewParams.ImageBean bean = params.getImgs().get(i);
            Uri uri = Uri.parse(bean.getImgUrl());
            uriList.add(uri);
            names.add(bean.getName());
        }
        StatusBarCompat.setStatusBarStyle(getActivity(), StatusBarCompat.StatusBarStyle.BLACK_WHITE);
        // The helper is built fresh for each call with a SimpleLoader, and the listener must be
        // attached before show so the dismiss callbacks can restore the bar.
        ImageWatcherHelper iwHelper = ImageWatcherHelper.with(getActivity(), new SimpleLoader());
        iwHelper.setOnPictureDismissListener(new ImageWatcher.OnPictureDismissListener() {
            @Override
            public void dismiss(ImageWatcher imageWatcher) {
                StatusBarCompat.setStatusBarStyle(ExtMultimediaController.this.getActivity(), StatusBarCompat.StatusBarStyle.WHITE_BLACK);
            }

            @Override
            public void dismiss(ImageWatcher imageWatcher, float offset, float maxOffset) {
                // The two-argument dismiss restores the bar only when the offset has reached its maximum.
                if (offset == maxOffset) {
                    StatusBarCompat.setStatusBarStyle(ExtMultimediaController.this.getActivity(), StatusBarCompat.StatusBarStyle.WHITE_BLACK);
                }
            }
        });
        // The viewer takes the parallel lists and opens at the received index.
        iwHelper.show(uriList, names, params.getIndex());
    }
}
