/*
 * Takes a photo with the system camera for a host activity, optionally crops and compresses it,
 * and reports one LocalMedia to a result listener. `with` attaches or reuses a headless retained
 * fragment. openCamera stores the config and listener and requests the camera permission if it is
 * missing. startSystemCameraActivity then has the camera write into a temp file exposed through a
 * FileProvider. The capture callback fills mLocalMedia and hands off to startCrop or
 * compressImage, which update the same object and end with onResult or onCancel. mConfig,
 * mListener, mFile and mLocalMedia are set by earlier steps, so openCamera must run before any
 * later step.
 */
package com.luck.picture.lib;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.raldelor.client.lib.al.ActivityLauncher;

import com.luck.picture.lib.compress.Luban;
import com.luck.picture.lib.compress.OnCompressListener;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.dialog.PictureLoadingDialogFragment;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.style.PictureCropParameterStyle;
import com.luck.picture.lib.tools.AttrsUtils;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 调用系统相机和裁剪
 *
 */
public class PictureSelectorCameraFragment extends Fragment {

    /**
     * Only the camera permission is checked before the capture intent is launched.
     */
    private final static String[] PERMISSIONS = {Manifest.permission.CAMERA};
    /**
     * Temp file the camera writes into; createUri makes a new one on each launch, and the capture
     * callback reads it back.
     */
    private File mFile;
    private OnResultCallbackListener<LocalMedia> mListener;
    private PictureSelectionConfig mConfig;
    private PictureLoadingDialogFragment mPictureDialog;
    /**
     * Media entry for the current capture, created in the capture callback and later updated with
     * crop and compression results.
     */
    private LocalMedia mLocalMedia;

    /**
     * Looks the fragment up by its class-name tag, so repeated calls on the same activity reuse
     * one instance instead of adding copies.
     */
    public static PictureSelectorCameraFragment with(FragmentActivity fragmentActivity) {
        PictureSelectorCameraFragment acticitFragment = null;
        Fragment fragment = fragmentActivity.getSupportFragmentManager().findFragmentByTag(PictureSelectorCameraFragment.class.getName());
        if (fragment == null) {
            acticitFragment = new PictureSelectorCameraFragment();
            // The synchronous commit attaches the fragment before the caller goes on to
            // openCamera, which relies on getActivity and requestPermissions; the
            // allowing-state-loss variant also works after the activity has saved its state.
            fragmentActivity.getSupportFragmentManager().beginTransaction().add(acticitFragment, PictureSelectorCameraFragment.class.getName()).commitNowAllowingStateLoss();
            //Must execute immediately!
            fragmentActivity.getSupportFragmentManager().executePendingTransactions();
        } else {
            acticitFragment = (PictureSelectorCameraFragment) fragment;
        }

        return acticitFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps these fields across configuration changes such as rotation
        // while the camera or crop screen is in front.
        setRetainInstance(true);
    }

    /**
     * Config and listener are stored first because both the direct launch and the later permission
     * callback read them.
     */
    public void openCamera(PictureSelectionConfig config, OnResultCallbackListener<LocalMedia> listener) {
        mConfig = config;
        mListener = listener;
        List<String> lacks = checkLackPermission();
        if (lacks.isEmpty()) {
            startSystemCameraActivity();
        } else {
            // Copies the missing permissions into an array; with the one-entry PERMISSIONS list it
            // holds at most the camera permission.
            String[] permissionArray = new String[lacks.size()];
            int count = 0;
            for (String permission : lacks) {
                permissionArray[count] = permission;
                count++;
            }
            // The answer arrives in onRequestPermissionsResult, which checks the permission state
            // again instead of reading the request code.
            requestPermissions(permissionArray, 12);
        }
    }

    private void startSystemCameraActivity() {
        try {
            // Creating the file before the intent means mFile already exists while the camera
            // runs, so the callback can judge success by its length.
            Uri imageUri = createUri(getActivity());

            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // When no activity resolves the capture intent, nothing is started and neither
            // onResult nor onCancel is called.
            if (cameraIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                // EXTRA_OUTPUT makes the camera write the full-size image to the FileProvider URI
                // rather than return a thumbnail in data.
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

                ActivityLauncher.with(getActivity())
                        .startActivityForResult(cameraIntent, (resultCode, data) -> {
                            // The callback reads neither resultCode nor data; the outcome depends
                            // only on whether mFile received bytes.
                            if (mListener != null) {
                                // the temp file already exists, so an empty one means no photo was taken
                                if (mFile.exists() && mFile.length() > 0) {
                                    mLocalMedia = new LocalMedia();
                                    mLocalMedia.setPath(mFile.getPath());
                                    mLocalMedia.setOriginalPath(mFile.getPath());
                                    mLocalMedia.setMimeType(PictureMimeType.getImageMimeType(mFile.getPath()));
                                    // Crop comes first; when both crop and compress are enabled,
                                    // compression runs on the cropped file inside startCrop's
                                    // callback.
                                    if (mConfig.enableCrop) {
                                        startCrop(mFile);
                                    } else if (mConfig.isCompress) {
                                        compressImage(mFile);
                                    } else {
                                        // With neither option set, the result is a one-element
                                        // list whose path and original path are both the camera
                                        // file.
                                        List<LocalMedia> result = new ArrayList<>();
                                        result.add(mLocalMedia);
                                        mListener.onResult(result);
                                    }

                                } else {
                                    mListener.onCancel();
                                }
                            }
                        });
            }
        } catch (IOException e) {
            // Failure to create the temp file is logged and reported as a cancel.
            e.printStackTrace();
            if (mListener != null) {
                mListener.onCancel();
            }
        }
    }

    /**
     * Builds a directory named camera_images under the external cache, where createTempFile adds a
     * unique part between "IMG_" and ".jpg"; the authority is the package name plus ".provider",
     * so a FileProvider with that authority, covering this directory, must be declared.
     */
    private Uri createUri(Context context) throws IOException {
        File file = new File(context.getExternalCacheDir().getPath() + "/camera_images/");
        if (!file.exists()) {
            file.mkdirs();
        }
        mFile = File.createTempFile("IMG_", ".jpg", file);
        return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", mFile);
    }

    /**
     * Returns the PERMISSIONS entries not yet granted; an empty list means the camera can be
     * launched.
     */
    private List<String> checkLackPermission() {
        List<String> permissions = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(permission);
            }
        }

        return permissions;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the current permission state matters here; if the camera permission is still
        // missing, the method returns without launching or notifying the listener.
        List<String> permissionList = checkLackPermission();
        if (permissionList.isEmpty()) {
            startSystemCameraActivity();
        }
    }

    private void startCrop(File cameraFile) {
        try {
            File file = new File(getActivity().getExternalCacheDir().getPath() + "/crop_images/");
            if (!file.exists()) {
                file.mkdirs();
            }
            // The crop output gets its own crop_images directory and, like the camera file, exists
            // before the crop screen opens, so an empty file after it closes signals cancellation.
            File cutFile = File.createTempFile("IMG_CROP_", ".jpg", file);

            Intent intent = UCrop.of(Uri.fromFile(cameraFile), Uri.fromFile(cutFile))
                    .withOptions(basicOptions())
                    .getIntent(getActivity());
            ActivityLauncher.with(getActivity())
                    .startActivityForResult(intent, (resultCode, data) -> {
                        // the temp file already exists, so an empty one means cropping was cancelled
                        if (cutFile.exists() && cutFile.length() > 0) {

                            // The original path set earlier stays as it is; the cropped file is
                            // recorded separately as the cut path.
                            mLocalMedia.setCut(true);
                            mLocalMedia.setCutPath(cutFile.getPath());
                            // Compression works on the cropped file, not the camera file.
                            if (mConfig.isCompress) {
                                compressImage(cutFile);
                            } else {
                                List<LocalMedia> result = new ArrayList<>();
                                result.add(mLocalMedia);
                                mListener.onResult(result);
                            }
                        } else {
                            mListener.onCancel();
                        }
                    });
        } catch (Exception e) {
            // Any failure while creating the file or building the crop intent is reported as a
            // cancel.
            e.printStackTrace();
            mListener.onCancel();
        }
    }

    private void compressImage(File file) {
        // The suffix runs from the last dot to the end and includes the dot, so "/a/IMG_1.jpg"
        // gives ".jpg".
        String suffix = file.getAbsolutePath().substring(file.getAbsolutePath().lastIndexOf("."), file.getAbsolutePath().length());
        LocalMedia localMedia = new LocalMedia();
        localMedia.setPath(file.getAbsolutePath());
        localMedia.setMimeType(MimeTypeMap.getSingleton().getMimeTypeFromExtension(suffix));
        // All compression settings come from mConfig; the listener below ends the flow, and both
        // outcomes close the loading dialog.
        Luban.with(getContext())
                .load(file)
                .isCamera(mConfig.camera)
                .setTargetDir(mConfig.compressSavePath)
                .setCompressQuality(mConfig.compressQuality)
                .setFocusAlpha(mConfig.focusAlpha)
                .setNewCompressFileName(mConfig.renameCompressFileName)
                .ignoreBy(mConfig.minimumCompressSize)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        // 压缩开始前调用，启动 loading UI
                        showProgressDialog(getActivity());
                    }

                    @Override
                    public void onSuccess(List<LocalMedia> list) {
                        // Copies the first entry's compressed path onto mLocalMedia, but the list
                        // passed to onResult is the one from the compressor, not mLocalMedia.
                        mLocalMedia.setCompressed(true);
                        mLocalMedia.setCompressPath(list.get(0).getCompressPath());
                        mListener.onResult(list);
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 当压缩过程出现问题时调用
                        e.printStackTrace();
                        // The listener is told of the cancel before the loading dialog is
                        // dismissed.
                        mListener.onCancel();
                        dismissProgressDialog();
                    }
                }).launch();
    }

    /**
     * 设置裁剪参数
     */
    private UCrop.Options basicOptions() {
        // A single camera shot has no batch, so the cut list passed on is null.
        return basicOptions(null);
    }

    /**
     * 设置裁剪参数
     */
    private UCrop.Options basicOptions(ArrayList<LocalMedia> list) {
        int toolbarColor;
        int statusColor;
        int titleColor;
        boolean isChangeStatusBarFontColor;
        // When cropStyle is set it supplies every color as it stands, and theme attributes are not
        // consulted; for example, cropTitleColor 0 gives titleColor 0. Without cropStyle, a 0
        // config value falls back to the picture_crop_title_color attribute.
        PictureCropParameterStyle lookStylCropStype = mConfig.cropStyle;
        if (lookStylCropStype != null) {
            toolbarColor = lookStylCropStype.cropTitleBarBackgroundColor != 0
                    ? lookStylCropStype.cropTitleBarBackgroundColor
                    : 0;

            statusColor = lookStylCropStype.cropStatusBarColorPrimaryDark != 0
                    ? lookStylCropStype.cropStatusBarColorPrimaryDark
                    : 0;

            titleColor = lookStylCropStype.cropTitleColor != 0
                    ? lookStylCropStype.cropTitleColor
                    : 0;

            isChangeStatusBarFontColor = lookStylCropStype.isChangeStatusBarFontColor;

        } else {
            toolbarColor = mConfig.cropTitleBarBackgroundColor != 0
                    ? mConfig.cropTitleBarBackgroundColor
                    : AttrsUtils.getTypeValueColor(getActivity(), R.attr.picture_crop_toolbar_bg);

            statusColor = mConfig.cropStatusBarColorPrimaryDark != 0
                    ? mConfig.cropStatusBarColorPrimaryDark
                    : AttrsUtils.getTypeValueColor(getActivity(), R.attr.picture_crop_status_color);

            titleColor = mConfig.cropTitleColor != 0
                    ? mConfig.cropTitleColor
                    : AttrsUtils.getTypeValueColor(getActivity(), R.attr.picture_crop_title_color);
            // A true config value is kept; false falls back to the theme's picture_statusFontColor
            // boolean.
            isChangeStatusBarFontColor = mConfig.isChangeStatusBarFontColor ?
                    mConfig.isChangeStatusBarFontColor : AttrsUtils.getTypeValueBoolean(getActivity(), R.attr.picture_statusFontColor);
        }

        // Caller-supplied options are reused, and every setter below is applied to that same
        // object; otherwise a fresh Options instance is built.
        UCrop.Options options = mConfig.uCropOptions != null ? mConfig.uCropOptions : new UCrop.Options();
        options.isOpenWhiteStatusBar(isChangeStatusBarFontColor);

        options.setToolbarColor(toolbarColor);
        options.setStatusBarColor(statusColor);
        options.setToolbarWidgetColor(titleColor);

        // 圆形裁剪框
        options.setCircleDimmedLayer(mConfig.circleDimmedLayer);
        options.setDimmedLayerColor(mConfig.circleDimmedColor);
        options.setDimmedLayerBorderColor(mConfig.circleDimmedBorderColor);
        options.setCircleStrokeWidth(mConfig.circleStrokeWidth);

        options.setShowCropFrame(mConfig.showCropFrame);
        options.setDragFrameEnabled(mConfig.isDragFrame);
        options.setShowCropGrid(mConfig.showCropGrid);
        options.setScaleEnabled(mConfig.scaleEnabled);
        options.setRotateEnabled(mConfig.rotateEnabled);
        options.isMultipleSkipCrop(mConfig.isMultipleSkipCrop);
        options.setHideBottomControls(mConfig.hideBottomControls);

        options.setCompressionQuality(mConfig.cropCompressQuality);
        options.setRenameCropFileName(mConfig.renameCropFileName);

        options.isCamera(mConfig.camera);
        options.setCutListData(list);
        options.isWithVideoImage(mConfig.isWithVideoImage);
        options.setFreeStyleCropEnabled(mConfig.freeStyleCropEnabled);

        // Without a window animation style the exit animation is 0, and without cropStyle the
        // navigation bar color is 0.
        options.setCropExitAnimation(mConfig.windowAnimationStyle != null
                ? mConfig.windowAnimationStyle.activityCropExitAnimation : 0);
        options.setNavBarColor(mConfig.cropStyle != null
                ? mConfig.cropStyle.cropNavBarColor : 0);

        options.withAspectRatio(mConfig.aspect_ratio_x, mConfig.aspect_ratio_y);
        options.isMultipleRecyclerAnimation(mConfig.isMultipleRecyclerAnimation);
        // The maximum result size applies only when both sides are positive; 800 by 0, for
        // example, leaves the size unlimited.
        if (mConfig.cropWidth > 0 && mConfig.cropHeight > 0) {
            options.withMaxResultSize(mConfig.cropWidth, mConfig.cropHeight);
        }
        return options;
    }

    private void showProgressDialog(FragmentActivity activity) {
        // Each call creates a new dialog and replaces the stored reference, so
        // dismissProgressDialog closes only the most recent one.
        mPictureDialog = new PictureLoadingDialogFragment();
        String tag = PictureLoadingDialogFragment.class.getName();
        mPictureDialog.show(activity.getSupportFragmentManager(), tag);
    }

    /**
     * 取消dialog
     */
    private void dismissProgressDialog() {
        // The null check covers the case where no dialog has been shown yet.
        if (null != mPictureDialog) {
            mPictureDialog.dismiss();
        }
    }
}
