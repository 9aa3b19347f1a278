/*
 * Collects feedback made of up to 144 characters of text, a star grade taken from the children of
 * a layout, and up to three images that come from the launching intent, the camera or the album.
 * On submit, the text is checked first, then the data is posted through Rest as a parameter map.
 * The imageFiles and listUri lists are kept index-aligned: one holds file paths for the upload and
 * the previewer, the other holds Uris for the full-screen viewer. EventBus events from the
 * previewer either delete an image or open the viewer. isEmptyData tracks whether anything has
 * been entered, and the host reads it through isEmpty and resets it through clearData.
 */
package com.fenterel.client.fragment;

import android.Manifest;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import cn.raldelor.client.permission.PermissionCallback;
import cn.raldelor.client.permission.PermissionManager;
import cn.raldelor.client.permission.PermissionRequest;
import cn.raldelor.compress.BossCompressor;
import cn.raldelor.compress.CompressListener;
import cn.raldelor.picture.MwPictureSelector;

import com.blankj.utilcode.util.PermissionUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.fenterel.client.R;
import com.fenterel.client.activity.TuCaoActivity;
import com.fenterel.client.base.BaseFragment;
import com.fenterel.client.bean.FeedBackMsg;
import com.fenterel.client.constant.Permissions;
import com.fenterel.client.evnet.FeedBackEvent;
import com.fenterel.client.evnet.ImageGalleryEvent;
import com.fenterel.client.rest.Rest;
import com.fenterel.client.rest.continuation.RestContinuation;
import com.fenterel.client.util.ListUtils;
import com.fenterel.client.util.SystemUtil;
import com.fenterel.client.util.ToastCompat;
import com.fenterel.client.widget.StatusBarCompat;
import com.fenterel.client.widget.TakePhotoPopuWindow;
import com.fenterel.client.widget.dialog.CommDialogFragment;
import com.fenterel.client.widget.imagewatcher.ImageWatcher;
import com.fenterel.client.widget.imagewatcher.ImageWatcherHelper;
import com.fenterel.client.widget.popup.PermissionTipPopup;
import com.fenterel.client.widget.tweet.TweetPicturesPreviewer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 投诉Fragment
 */
public class FeedBackFragment extends BaseFragment implements TuCaoActivity.IPager {

    /**
     * View references are bound in onViewCreated and are null before it runs, so afterViews and
     * every handler depend on that binding having happened.
     */
    EditText editText;
    TextView countTv;
    LinearLayout dianPingLayout;
    TweetPicturesPreviewer recycler_images;
    ImageView iv_img_add;

    /**
     * Parallel to listUri: the same index names the same image in both lists, so every add and
     * remove must touch both lists in the same order.
     */
    private final List<String> imageFiles = new ArrayList<>();       // 拍照图片集合
    private final List<Uri> listUri = new ArrayList<>();
    private String content;
    /**
     * 0 means no star is chosen; otherwise it runs from 1 to the number of children in
     * dianPingLayout.
     */
    private int grade;     // 评价星数
    TakePhotoPopuWindow takePhotoPopuWindow;   //上传图片
    private ImageWatcherHelper iwHelper;
    /**
     * True only while there is no text, no grade and no image; the host reads it through
     * isEmpty().
     */
    private boolean isEmptyData = true;     // 记录是否填写信息

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.feedback, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        editText = view.findViewById(R.id.editText);
        countTv = view.findViewById(R.id.countTv);
        dianPingLayout = view.findViewById(R.id.dianPingLayout);
        recycler_images = view.findViewById(R.id.recycler_images);
        iv_img_add = view.findViewById(R.id.iv_img_add);

        iv_img_add.setOnClickListener(v -> iv_img_add());
        // Must run after the findViewById calls above, because it uses editText, countTv,
        // dianPingLayout and recycler_images.
        afterViews();
    }

    @SuppressWarnings("all")
    void afterViews() {
        // Registration lets both @Subscribe methods receive events; it is balanced by the
        // unregister in onDestroyView.
        EventBus.getDefault().register(this);
        editText.addTextChangedListener(new TextWatcher() {

            // Matches the LengthFilter(144) below, so the counter shows characters left; for
            // example, 20 typed characters give "124字".
            private int length = 144;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                int remaining = length - text.length();
                countTv.setText(String.format(Locale.getDefault(), "%d字", remaining));

                // Clearing the text marks the page empty only if no star is selected and no image
                // is attached. A chosen grade still counts as entered data.
                if (!TextUtils.isEmpty(text)) {
                    isEmptyData = false;
                } else if (grade == 0 && imageFiles.isEmpty()) {
                    isEmptyData = true;
                }
            }
        });
        // The hard cap keeps the remaining count from going below 0 while typing.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(144)});
        editText.requestFocus();

        //设置点击切换颜色
        initStartClick();

        //判断是否有图片添加
        String imagePath = getActivity().getIntent().getStringExtra("imagePath");
        // An image passed in by the launching activity is compressed before it is attached; if
        // compression fails, the image is dropped without any message.
        if (imagePath != null && !TextUtils.isEmpty(imagePath)) {
            List<String> images = new ArrayList<>();
            images.add(imagePath);

            BossCompressor.with(getActivity()).load(images).ignoreSize(100)
                    .compressForFile(new CompressListener<File>() {
                        @Override
                        public void onFinished() {

                        }

                        @Override
                        public void onTakeCompress(boolean isSuccess, File result, long cost, Exception reason) {
                            if (isSuccess) {
                                // Path and Uri are appended together so the two lists keep the
                                // same indices.
                                imageFiles.add(result.getPath());
                                recycler_images.set(imageFiles);
                                isEmptyData = false;
                                Uri uri = Uri.fromFile(result);
                                listUri.add(uri);

                            }

                        }
                    });
        }
    }

    //设置点击切换颜色
    private void initStartClick() {
        // Each star is tagged with its index so the shared click handler knows which position was
        // tapped.
        for (int i = 0; i < dianPingLayout.getChildCount(); i++) {
            View child = dianPingLayout.getChildAt(i);
            child.setTag(i);
            child.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the child at index 2 selects children 0 to 2, clears the rest, and
                    // sets grade to 3.
                    int index = v.getTag() != null ? (int) v.getTag() : -1;
                    if (index >= 0) {
                        for (int i = 0; i < dianPingLayout.getChildCount(); i++) {
                            ImageView child = (ImageView) dianPingLayout.getChildAt(i);
                            if (i <= index) {
                                child.setSelected(true);
                                isEmptyData = false;
                            } else {
                                child.setSelected(false);
                            }
                        }
                    }
                    // Grade is the index plus one, so it equals the number of selected stars.
                    grade = index + 1;
                }
            });
        }
    }

    //验证
    public void check() {
        // The length check counts the trimmed text, so "  abc  " counts as 3 characters and is
        // rejected.
        content = editText.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastCompat.makeText(getActivity(), "请先填写内容后再提交", Toast.LENGTH_SHORT).show();
        } else if (content.length() < 10) {
            ToastCompat.makeText(getActivity(), "请输入至少10个字符再提交", Toast.LENGTH_SHORT).show();
        } else {
            // The request runs asynchronously, so this toast appears right away, before any reply
            // arrives.
            sendFeedBack();
            ToastCompat.makeText(getActivity(), "正在提交", Toast.LENGTH_SHORT).show();
        }
    }

    //网络请求
    private void sendFeedBack() {
        // Each image path is wrapped as an object with a "path" property; the "images[]" key is
        // sent only when at least one image exists.
        JsonArray array = new JsonArray();
        for (String path : imageFiles) {
            JsonObject object = new JsonObject();
            object.addProperty("path", path);
            array.add(object);
        }
        Map<String, Object> params = new HashMap<>();
        params.put("feedback", content);
        params.put("level", grade);
        if (array.size() > 0) {
            params.put("images[]", array);
        }

        // Spaces are removed from the device model, for example "Pixel 7" becomes "Pixel7".
        params.put("model", Build.MODEL.replaceAll(" ", ""));
        params.put("sdkver", String.valueOf(Build.VERSION.SDK_INT));

        // The upload client sends the map; onStart shows the loading view and onFinished hides it
        // again.
        Rest.api(Rest.uploadOkHttpClient()).getfeedback(params).continueWith(new RestContinuation<FeedBackMsg>(this) {

            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            public void onSuccess(FeedBackMsg data, String msg) {
                ToastCompat.makeText(getActivity(), data.getMsg(), Toast.LENGTH_SHORT).show();
                // On success the hosting activity is closed and the soft keyboard is hidden, using
                // the toast text from the server reply.
                getActivity().finish();
                SystemUtil.closeSoftInput(getActivity());
            }

            @Override
            public void onFinished() {
                cancelLoading();
            }

            @Override
            public void onError(Exception e) {
                // Only IOException gets a message here; other failures show nothing from this
                // handler.
                if (e instanceof IOException) {
                    ToastCompat.makeText(getContext(), "网络异常，提交失败，请检查网络后再试", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    //删除图片事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FeedBackEvent event) {

        // The event either asks to open the picker popup or asks to remove the image at a
        // position.
        boolean isDelete = event.isOpenDialog();
        if (isDelete) {
            openDialog();
        } else {
            // The same position is removed from both lists so they stay aligned.
            imageFiles.remove(event.getPosition());
            listUri.remove(event.getPosition());
            // Below three images the add button returns, and emptiness is worked out again from
            // all three inputs.
            if (listUri.size() < 3) {
                iv_img_add.setVisibility(View.VISIBLE);
                isEmptyData = imageFiles.isEmpty() && TextUtils.isEmpty(editText.getText()) && grade == 0;
            }
        }

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The viewer helper exists only when the activity provides one; while it is null, gallery
        // events do nothing.
        if (getActivity() instanceof ImageWatcherHelper.Provider) {
            iwHelper = ((ImageWatcherHelper.Provider) getActivity()).iwHelper();
        }
    }

    //查看图片
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ImageGalleryEvent event) {
        //更改底层背景
        if (listUri != null || listUri.size() > 0) {
            // The status bar switches to a dark style while the viewer is open, and the dismiss
            // callbacks below switch it back.
            StatusBarCompat.setStatusBarStyle(getActivity(), StatusBarCompat.StatusBarStyle.BLACK_WHITE);
            if (iwHelper != null) {
                iwHelper.setOnPictureDismissListener(new ImageWatcher.OnPictureDismissListener() {
                    @Override
                    public void dismiss(ImageWatcher imageWatcher) {
                        //恢复底层背景
                        StatusBarCompat.setStatusBarStyle(getActivity(), StatusBarCompat.StatusBarStyle.WHITE_BLACK);
                    }

                    @Override
                    public void dismiss(ImageWatcher imageWatcher, float offset, float maxOffset) {
                        //恢复底层背景
                        if (offset == maxOffset) {
                            StatusBarCompat.setStatusBarStyle(getActivity(), StatusBarCompat.StatusBarStyle.WHITE_BLACK);
                        }
                    }
                });
                iwHelper.show(listUri, event.getPosition());
            }

        }

    }

    //清空数据
    private void clear() {
        // This fires the TextWatcher, which may change isEmptyData; the assignment at the end of
        // this method overrides whatever it sets.
        editText.setText("");
        for (int i = 0; i < dianPingLayout.getChildCount(); i++) {
            ImageView childAt = (ImageView) dianPingLayout.getChildAt(i);
            childAt.setSelected(false);
            grade = 0;
        }
        // The lists, the previewer and the add button are reset only when images exist.
        if (!ListUtils.listIsEmpty(imageFiles)) {
            imageFiles.clear();
            listUri.clear();
            recycler_images.set(imageFiles);
            iv_img_add.setVisibility(View.VISIBLE);
        }
        isEmptyData = true;
    }


    /**
     * 上传图片
     */
    void iv_img_add() {
        openDialog();
    }

    private void openDialog() {
        // Each choice checks its permission first; without it, requestPermission runs and the
        // matching opener is called once access is granted.
        takePhotoPopuWindow = new TakePhotoPopuWindow(getActivity(), "上传图片", new TakePhotoPopuWindow.OnClickBtnListener() {
            @Override
            public void onClickCamera() {
                // The camera path closes the popup before going on; the album path leaves it open.
                takePhotoPopuWindow.dismiss();
                if (!PermissionUtils.isGranted(Permissions.CAMERA)) {
                    requestPermission(true, FeedBackFragment.this::openCamera);
                } else {
                    openCamera();
                }
            }

            @Override
            public void onClickAlbum() {
                if (!PermissionUtils.isGranted(PermissionTipPopup.Companion.getSTORAGE_PERMISSION())) {
                    requestPermission(false, FeedBackFragment.this::openAlbum);
                } else {
                    openAlbum();
                }
            }

        });

        takePhotoPopuWindow.show(iv_img_add);
    }


    /**
     * 打开相册
     */
    private void openAlbum() {
        // Free slots out of three; for example, one attached image allows two more. With no free
        // slots, the limit is set to 1.
        int remainsNum = 3 - imageFiles.size();
        MwPictureSelector.create(getActivity())
                .openGallery(PictureMimeType.ofImage())
                .isCamera(false)
                .isPreviewImage(true)
                .maxSelectNum(remainsNum > 0 ? remainsNum : 1)
                .minimumCompressSize(100)
                .isCompress(true)
                .isCamera(false)
                .forResult(225, new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        if (result != null) {
                            for (int i = 0; i < result.size(); i++) {
                                // The compressed file is used for both the upload path and the
                                // viewer Uri.
                                imageFiles.add(result.get(i).getCompressPath());
                                Uri uri = Uri.fromFile(new File(result.get(i).getCompressPath()));
                                listUri.add(uri);
                            }
                        }

                        recycler_images.set(imageFiles);
                        // The add button is hidden once the previewer holds exactly three items.
                        if (recycler_images.getAdapter().getItemCount() == 3) {
                            iv_img_add.setVisibility(View.GONE);
                        }

                        isEmptyData = false;
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * 打开相机
     */
    private void openCamera() {
        // Camera results are appended the same way as album results, but this builder sets no
        // maximum count.
        MwPictureSelector.create(getActivity())
                .openCamera(PictureMimeType.ofImage())
                .isPreviewImage(true)
                .minimumCompressSize(100)
                .isCompress(true)
                .forResult(225, new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        if (result != null) {
                            for (int i = 0; i < result.size(); i++) {
                                imageFiles.add(result.get(i).getCompressPath());
                                Uri uri = Uri.fromFile(new File(result.get(i).getCompressPath()));
                                listUri.add(uri);
                            }
                        }

                        recycler_images.set(imageFiles);
                        if (recycler_images.getAdapter().getItemCount() == 3) {
                            iv_img_add.setVisibility(View.GONE);
                        }

                        isEmptyData = false;
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    @Override
    public void onPagerVisiable() {

    }

    @Override
    public void clearData() {
        clear();
    }

    @Override
    public boolean isEmpty() {
        // The host uses this flag to decide whether anything has been entered.
        return isEmptyData;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Balances the register call in afterViews so that events stop reaching a fragment whose
        // views are gone.
        EventBus.getDefault().unregister(this);
    }

    private void requestPermission(boolean isCamera, OnPermissionListener listener) {
        // The explanation popup is shown up front only on its first showing; later it is shown
        // again from onShowRationale.
        PermissionTipPopup mPermissionTipPopup = new PermissionTipPopup(requireActivity(), isCamera ? "相机权限使用说明" : "存储权限使用说明");
        if (mPermissionTipPopup.isFirstShow()) mPermissionTipPopup.show();

        String title = isCamera ? "允许美味访问相机权限" : "允许美味访问存储权限";
        String message;

        if (isCamera) {
            message = "为您实现扫码、拍摄照片、录制视频并上传的功能";
        } else {
            message = "为您实现照片或视频的取用与保存的功能";
        }

        // The camera path asks only for CAMERA; the album path asks for the storage permission set
        // defined by PermissionTipPopup.
        PermissionManager.Builder builder = PermissionManager.with(getActivity());
        if (isCamera) {
            builder.addPermission(Manifest.permission.CAMERA);
        } else {
            builder.addPermissions(PermissionTipPopup.Companion.getSTORAGE_PERMISSION());
        }
        builder.callback(new PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                mPermissionTipPopup.dismiss();
                listener.onPermissionCallback();
            }

            @Override
            public void onShowRationale(FragmentActivity activity, PermissionRequest request) {
                mPermissionTipPopup.show();
                // After the popup is shown, the request is allowed to go on to the system prompt.
                request.process();
            }

            @Override
            public void onNeverAskAgain(FragmentActivity activity, PermissionRequest request) {
                // The settings dialog is offered only when the tip popup is not on its first
                // showing.
                if (!mPermissionTipPopup.isFirstShow()) {
                    showDialogWhenNeverAskAgain(activity, title, message, request);
                }
                mPermissionTipPopup.dismiss();
            }

            @Override
            public void onPermissionDenied() {
                mPermissionTipPopup.dismiss();
            }
        }).request();
    }


    /**
     * Explains the permission again; "取消" cancels the pending request and "去开启" lets it go on
     * through process().
     */
    private void showDialogWhenNeverAskAgain(FragmentActivity activity, String title, String message, PermissionRequest request) {

        CommDialogFragment commDialogFragment = new CommDialogFragment();
        commDialogFragment.setTitle(title);
        commDialogFragment.setMessage(message);
        commDialogFragment.setMessageGravity(Gravity.CENTER);
        commDialogFragment.setLeftBtn("取消", commDialogFragment1 -> {
            commDialogFragment1.dismiss();
            request.cancel();
        });
        commDialogFragment.setRightBtn("去开启", commDialogFragment12 -> {
            commDialogFragment12.dismiss();
            request.process();
        });

        commDialogFragment.show(activity.getSupportFragmentManager());
    }

    /**
     * Runs the camera or album opener once permission is granted.
     */
    interface OnPermissionListener {
        void onPermissionCallback();
    }
}
