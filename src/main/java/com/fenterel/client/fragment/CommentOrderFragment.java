/*
 * Lets the user review an order with a star rating, a text of up to 144 characters and compressed
 * photos, which validateAndSubmit sends through submitComment. onViewCreated binds the views and
 * then calls initViews. initViews reads the order details and an optional starting image from the
 * activity intent and preselects the last star. Photos come from the camera, the gallery or that
 * intent image, and are kept in two parallel lists: file paths for upload and Uris for the viewer.
 * While the view exists, EventBus events reopen the photo popup, remove a photo or open the
 * full-screen viewer.
 */
package com.fenterel.client.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.fragment.app.FragmentActivity;

import cn.raldelor.compress.BossCompressor;
import cn.raldelor.compress.CompressListener;
import cn.raldelor.library.aop.Aop;
import cn.raldelor.picture.MwPictureSelector;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.fenterel.client.R;
import com.fenterel.client.activity.CommentOrderActivity;
import com.fenterel.client.base.BaseFragment;
import com.fenterel.client.bean.CommentRespMsg;
import com.fenterel.client.evnet.FeedBackEvent;
import com.fenterel.client.evnet.ImageGalleryEvent;
import com.fenterel.client.rest.Rest;
import com.fenterel.client.rest.continuation.RestContinuation;
import com.fenterel.client.util.BitmapOverlayTransformation;
import com.fenterel.client.util.DM;
import com.fenterel.client.util.SystemUtil;
import com.fenterel.client.util.ToastCompat;
import com.fenterel.client.util.glide.GlideApp;
import com.fenterel.client.widget.StatusBarCompat;
import com.fenterel.client.widget.TakePhotoPopuWindow;
import com.fenterel.client.widget.imagewatcher.ImageWatcher;
import com.fenterel.client.widget.imagewatcher.ImageWatcherHelper;
import com.fenterel.client.widget.tweet.TweetPicturesPreviewer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 点评订单
 */

public class CommentOrderFragment extends BaseFragment implements CommentOrderActivity.IPager{
    /**
     * Trimmed text captured by validateAndSubmit and sent as the "content" parameter by
     * submitComment.
     */
    private String content;
    /**
     * Rating written by the star listener as the clicked index plus one, so it ranges from 0,
     * meaning no star, to the number of star views.
     */
    int star;

    LinearLayout starLayout;
    EditText editText;
    TextView countText;
    TweetPicturesPreviewer picturesPreviewer;
    /**
     * Parallel lists: imagePaths holds the file paths uploaded as "img", and imageUris holds the
     * same files as Uris for the viewer. Every add and remove in this class touches both lists
     * with the same value.
     */
    private final List<String> imagePaths = new ArrayList<>();
    private final List<Uri> imageUris = new ArrayList<>();
    /**
     * Set in onActivityCreated only when the host activity implements ImageWatcherHelper.Provider.
     * Otherwise it stays null and gallery events open no viewer.
     */
    private ImageWatcherHelper imageWatcherHelper;
    TakePhotoPopuWindow takePhotoWindow;
    ImageView addImageButton;
    ImageView orderImage;
    /**
     * Cleared by typing, by selecting a star or by adding an image. It is set again when the text
     * is emptied while star is 0, or when an image removal leaves fewer than three images.
     */
    boolean emptyContent = true;//评价内容是否为空
    private String orderImageUrl;
    private String orderNo;
    private String title;
    TextView orderTitleText;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_comment_order, container, false);
    }

    /**
     * Sends orderNo, content and star to Rest.api().commentOrder. The "img" list is added only
     * when at least one image path exists, so a review without photos carries no img key.
     */
    private void submitComment() {
        List<File> files = new ArrayList<>();
        for (String imagePath : imagePaths) {
            files.add(new File(imagePath));
        }
        Map<String, Object> params = new HashMap<>();
        params.put("orderNo", orderNo);
        params.put("content", content);
        params.put("star", star);
        if (!files.isEmpty()) {
            params.put("img", files);
        }
        Rest.api()
                .commentOrder(params)
                .continueWith(new RestContinuation<CommentRespMsg>(this) {
                    @Override
                    public void onError(Exception e) {
                        // Network I/O failures show a network toast; other failures show a
                        // general failure toast.
                        if (e instanceof IOException) {
                            ToastCompat.makeText(CommentOrderFragment.this.getContext(), "网络异常，提交失败，请检查网络后再试", Toast.LENGTH_SHORT).show();
                        } else {
                            ToastCompat.makeText(CommentOrderFragment.this.getContext(), "提交失败，请稍后再试", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        // Clears the loading state that onStart showed, balancing the two calls.
                        CommentOrderFragment.this.cancelLoading();
                    }

                    @Override
                    public void onSuccess(CommentRespMsg commentRespMsg, String reqUrl) {
                        // A null message, or exactly "成功", shows no toast, and any other message
                        // is shown. In both cases the activity is then finished and the keyboard
                        // hidden.
                        if (commentRespMsg.getErrMsg() != null && !commentRespMsg.getErrMsg().equals("成功")) {
                            ToastCompat.makeText(CommentOrderFragment.this.getActivity(), commentRespMsg.getErrMsg(), Toast.LENGTH_SHORT).show();
                        }
                        CommentOrderFragment.this.getActivity().finish();
                        SystemUtil.hideSoftInput(CommentOrderFragment.this.getActivity());
                    }

                    @Override
                    public void onStart() {
                        CommentOrderFragment.this.showLoading();
                    }
                });

    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        editText = view.findViewById(R.id.editText);
        countText = (TextView) view.findViewById(R.id.text_count);
        starLayout = view.findViewById(R.id.dianPingLayout);
        picturesPreviewer = (TweetPicturesPreviewer) view.findViewById(R.id.recycler_images);
        addImageButton = (ImageView) view.findViewById(R.id.iv_img_add);
        orderImage = view.findViewById(R.id.img_order);
        orderTitleText = view.findViewById(R.id.tv_order_title);

        // initViews uses every view looked up above, so the lookups must come first.
        initViews();
        addImageButton.setOnClickListener(this::onAddImageClick);
    }

    /**
     * Sets up the character countdown, the star row, the order header and an optional preselected
     * photo. It reads the intent extras "imagePath", "orderNo", "orderImageUrl" and "title".
     */
    void initViews() {

        // Paired with EventBus.getDefault().unregister(this) in onDestroyView, so the two @Subscribe handlers below
        // are tied to the view's lifetime.
        EventBus.getDefault().register(this);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                final String text = s.toString();
                // Counts down from 144, so typing 10 characters shows "134字". The LengthFilter set
                // below stops input past 144 characters, keeping the count at or above 0.
                final int remaining = 144 - text.length();
                countText.setText(String.format(Locale.getDefault(), "%d字", remaining));

                // Non-empty text always clears the flag. Emptied text sets it only while star is
                // 0, so a selected rating keeps the content counted as non-empty.
                if (!TextUtils.isEmpty(text)) {
                    emptyContent = false;
                } else if (star == 0) {
                    emptyContent = true;
                }
            }
        });
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(144)});
        editText.requestFocus();

        // Tags and listeners must exist before the simulated tap. Tapping the last star takes the
        // same listener path as a user tap, and its selection sets star to the child count, for
        // example 5 in a five-star row.
        bindStarViews();
        starLayout.getChildAt(starLayout.getChildCount() - 1).performClick();

        // Any of these extras may be absent. A null orderImageUrl skips the header image, and a
        // null or empty imagePath skips the preselected photo.
        String imagePath = getActivity().getIntent().getStringExtra("imagePath");
        orderNo = getActivity().getIntent().getStringExtra("orderNo");
        orderImageUrl = getActivity().getIntent().getStringExtra("orderImageUrl");
        title = getActivity().getIntent().getStringExtra("title");

        orderTitleText.setText(title);

        // The default shop logo, rounded to the same 2dp radius, serves as placeholder, error and
        // fallback drawable, so the header looks rounded whether or not the load succeeds.
        if (orderImageUrl != null) {
            int radius = (int) DM.dp2px(2.0F);
            Bitmap placeholderBitmap = BitmapFactory.decodeResource(
                    getActivity().getResources(),
                    R.drawable.shop_logo_default);
            RoundedBitmapDrawable roundedDrawable =
                    RoundedBitmapDrawableFactory.create(getActivity().getResources(), placeholderBitmap);
            roundedDrawable.setCornerRadius(radius);

            //加载圆角图片
            try {
                GlideApp.with(getActivity())
                        .load(orderImageUrl)
                        .placeholder(roundedDrawable)
                        .error(roundedDrawable)
                        .fallback(roundedDrawable)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transform(BitmapOverlayTransformation.create(117440512, radius)) //设置圆角
                        .into(orderImage);
            } catch (Exception e) {
                // A failure while starting the Glide request is only printed, so the rest of
                // initViews still runs.
                e.printStackTrace();
            }
        }

        // The intent image is compressed to a file first. Only a successful result is added to
        // both lists and the previewer, so a failed compression leaves no photo attached.
        if (imagePath != null && !TextUtils.isEmpty(imagePath)) {
            List<String> paths = new ArrayList<>();
            paths.add(imagePath);
            BossCompressor.with(getActivity())
                    .load(paths)
                    .ignoreSize(100)
                    .compressForFile(new CompressListener<File>() {
                        @Override
                        public void onFinished() {

                        }

                        @Override
                        public void onTakeCompress(boolean success, File result, long size, Exception e) {

                            if (success) {
                                imagePaths.add(result.getPath());
                                picturesPreviewer.set(imagePaths);
                                emptyContent = false;
                                Uri imageUri = Uri.fromFile(result);
                                imageUris.add(imageUri);
                            }


                        }
                    });

        }


    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() instanceof ImageWatcherHelper.Provider) {
            imageWatcherHelper = ((ImageWatcherHelper.Provider) getActivity()).getImageWatcherHelper();
        }

    }

    private void onAddImageClick(View view) {
        openPhotoPopup();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    void openPhotoPopup() {
        showPhotoPopup();
    }

    /**
     * A FeedBackEvent either reopens the photo popup or removes one photo from both lists. After a
     * removal, with fewer than three left, the add button is shown again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final FeedBackEvent event) {
        if (event.isOpenDialog()) {
            showPhotoPopup();
        } else {
            imagePaths.remove(event.getPosition());
            imageUris.remove(event.getPosition());
            if (imageUris.size() < 3) {
                addImageButton.setVisibility(View.VISIBLE);
                emptyContent = true;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final ImageGalleryEvent event) {
        // The status bar style changes even when no helper is available, in which case no viewer
        // opens.
        if (imageUris != null || imageUris.size() > 0) {
            StatusBarCompat.setStatusBarStyle(getActivity(), StatusBarCompat.StatusBarStyle.BLACK_WHITE);
            if (imageWatcherHelper != null) {
                imageWatcherHelper.setOnPictureDismissListener(new ImageWatcher.OnPictureDismissListener() {
                    @Override
                    public void onPictureMove(ImageWatcher i, float viewX, float viewY) {
                        // Restores the light style on dismissal, and also on a move event whose
                        // viewX equals viewY.
                        if (viewX == viewY) {
                            StatusBarCompat.setStatusBarStyle(getActivity(), StatusBarCompat.StatusBarStyle.WHITE_BLACK);
                        }
                    }

                    @Override
                    public void onPictureDismissed(ImageWatcher i) {
                        StatusBarCompat.setStatusBarStyle(getActivity(), StatusBarCompat.StatusBarStyle.WHITE_BLACK);
                    }
                });
                imageWatcherHelper.show(imageUris, event.getPosition());
            }
        }
    }

    /**
     * Trims the text, then rejects it with a toast when empty or shorter than 10 characters. For
     * example, "  good  " trims to 4 characters and is rejected. The confirmation toast follows
     * the submitComment call, whatever the request's outcome.
     */
    public void validateAndSubmit() {
        content = editText.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastCompat.makeText(getActivity(), "请先填写内容后再提交", Toast.LENGTH_SHORT).show();
            return;

        }

        if (content.length() < 10) {
            ToastCompat.makeText(getActivity(), "请输入至少10个字符再提交", Toast.LENGTH_SHORT).show();
            return;

        }
        submitComment();
        ToastCompat.makeText(getActivity(), "已提交评价", Toast.LENGTH_SHORT).show();

    }

    /**
     * Builds the upload popup with camera and album callbacks, notifies the Aop aspect after
     * construction, then anchors the popup to the add-image button.
     */
    private void showPhotoPopup() {
        FragmentActivity activity = getActivity();
        TakePhotoPopuWindow.OnClickBtnListener listener = new TakePhotoPopuWindow.OnClickBtnListener() {
            @Override
            public void onClickCamera() {
                // The camera choice dismisses the popup before opening the camera. The album
                // choice leaves it open.
                takePhotoWindow.dismiss();
                pickImageWithCamera();
            }

            @Override
            public void onClickAlbum() {
                pickImageFromGallery();
            }
        };

        // The join point is made before construction and afterPopupWindowCreate runs in finally,
        // so the aspect is notified even if the constructor throws. popupCreateStaticPart is
        // already set by the static initializer.
        JoinPoint joinPoint = Factory.makeJP(popupCreateStaticPart, this, null, new Object[]{activity, "上传图片", listener});
        try {
            takePhotoWindow = new TakePhotoPopuWindow(activity, "上传图片", listener);
        } finally {
            Aop.aspectOf().afterPopupWindowCreate(joinPoint);
        }
        takePhotoWindow.show(addImageButton);
    }

    private static JoinPoint.StaticPart popupCreateStaticPart;



    static {
        initPointcuts();
    }

    /**
     * Describes the TakePhotoPopuWindow(Activity, String, OnClickBtnListener) constructor call
     * used for the join point in showPhotoPopup.
     */
    private static void initPointcuts() {
        Factory factory = new Factory("CommentOrderFragment.java", CommentOrderFragment.class);
        popupCreateStaticPart = factory.makeSJP("constructor-call", factory.makeConstructorSig("1", "com.fenterel.client.widget.TakePhotoPopuWindow", "android.app.Activity:java.lang.String:com.fenterel.client.widget.TakePhotoPopuWindow$OnClickBtnListener", "context:title:listener", ""), 393);
    }

    /**
     * Opens the camera through MwPictureSelector with compression on and previews enabled.
     */
    private void pickImageWithCamera() { // 1.拍照图片经过压缩


        MwPictureSelector.create(getActivity())
                .openCamera(PictureMimeType.ofImage())
                .isPreviewImage(true)   // 是否可预览图片 true or false
                .minimumCompressSize(100)// 小于多少kb的图片不压缩
                .isCompress(true)// 是否压缩true or false
                .forResult(225, new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // Each returned item adds its compressed path to imagePaths and a file Uri
                        // of the same path to imageUris. The previewer is refreshed even when
                        // result is null.
                        if (result != null) {
                            for (int i = 0; i < result.size(); i++) {
                                imagePaths.add(result.get(i).getCompressPath());
                                Uri imageUri = Uri.fromFile(new File(result.get(i).getCompressPath()));
                                imageUris.add(imageUri);
                            }
                        }

                        picturesPreviewer.set(imagePaths);
                        // The add button hides only when the previewer holds exactly three items.
                        // emptyContent is cleared even if nothing was returned.
                        if (picturesPreviewer.getAdapter().getItemCount()==3) {
                            addImageButton.setVisibility(View.GONE);
                        }
                        emptyContent = false;
                    }

                    @Override
                    public void onCancel() {
                        // 取消
                    }
                });

    }

    private void pickImageFromGallery() {
/** 2.图片经过压缩 */

        int size = 3 - imagePaths.size();

        MwPictureSelector.create(getActivity())
                .openGallery(PictureMimeType.ofImage())
                .isCamera(false)
                .isPreviewImage(true)
                .maxSelectNum(size > 0 ? size : 1)
                .minimumCompressSize(100)// 小于多少kb的图片不压缩
                .isCompress(true)
                .isCamera(false)
                .forResult(225, new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // Same handling as the camera path: both lists grow together, then the
                        // previewer and add button are updated.
                        if (result != null) {
                            for (int i = 0; i < result.size(); i++) {
                                imagePaths.add(result.get(i).getCompressPath());
                                Uri imageUri = Uri.fromFile(new File(result.get(i).getCompressPath()));
                                imageUris.add(imageUri);
                            }

                        }

                        picturesPreviewer.set(imagePaths);
                        if (picturesPreviewer.getAdapter().getItemCount()==3) {
                            addImageButton.setVisibility(View.GONE);
                        }
                        emptyContent = false;

                    }

                    @Override
                    public void onCancel() {
                        // 取消
                    }
                });
    }

    /**
     * Tags each star with its 0-based position, which applyStarSelection reads back as the star
     * index, and gives every star its own listener. That listener casts each child to ImageView,
     * so the row must hold only ImageViews.
     */
    private void bindStarViews() {

        for (int i = 0; i < starLayout.getChildCount(); i++) {
            View child = starLayout.getChildAt(i);
            child.setTag(i);
            child.setOnClickListener(new CommentOrderFragment$3(this));
        }
    }


}
