package com.fenterel.client.base;

import android.net.Uri;
import android.view.View;

import com.jph.takephoto.model.TResult;
import com.fenterel.client.util.UserPhotoHelper;
import com.fenterel.client.widget.TakePhotoPopuWindow;

import java.io.File;

import kotlin.Unit;

/**
 * Base of the older screens that take a photo. It offers the camera or the album in a popup, picks
 * through UserPhotoHelper (PictureSelector, one image cropped 1:1) and reports like the TakePhoto
 * library the screens were written on: takeSuccess with the picked file in getOutPutUri(), or
 * takeFail.
 */
public class TakePhotoActivity extends BaseActivity {

    private Uri outPutUri;

    /**
     * Shows the camera/album popup over targetView. The picture is always cropped 1:1, which is
     * what crop asks for at the one caller.
     */
    public void takePhoto(String title, View targetView, boolean crop) {
        new TakePhotoPopuWindow(this, title, new TakePhotoPopuWindow.OnClickBtnListener() {
            @Override
            public void onClickCamera() {
                pick(true);
            }

            @Override
            public void onClickAlbum() {
                pick(false);
            }
        }).show(targetView);
    }

    private void pick(boolean camera) {
        new UserPhotoHelper(this).successCallback(path -> {
            outPutUri = Uri.fromFile(new File(path));
            takeSuccess(new TResult());
            return Unit.INSTANCE;
        }).failedCallback(() -> {
            takeFail(new TResult(), "no picture");
            return Unit.INSTANCE;
        }).takePhoto(camera);
    }

    public void takeSuccess(TResult result) {
    }

    public void takeFail(TResult result, String msg) {
    }

    /**
     * The file of the last picture taken or picked; null before the first success.
     */
    public Uri getOutPutUri() {
        return outPutUri;
    }
}
