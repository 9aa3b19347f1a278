/*
 * Shows a form for recommending a restaurant (name, address, optional phone, two category
 * checkboxes and up to three photos) and posts it to the server. uriList backs the photo grid and
 * ends with a "last" placeholder entry; tapping that tile opens takePhoto, which leads to a camera
 * or storage permission request and then choseImage, which prepends the picked paths. Submitting
 * runs checkFormat and then sendRequest, which strips the placeholder and sends the fields, photo
 * paths and the dinnerroomType bit set. Back navigation uses checkHaveContent to decide whether to
 * ask before discarding the form.
 */
package com.fenterel.client.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import cn.raldelor.client.permission.PermissionCallback;
import cn.raldelor.client.permission.PermissionManager;
import cn.raldelor.client.permission.PermissionRequest;
import cn.raldelor.picture.MwPictureSelector;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.fenterel.client.R;
import com.fenterel.client.adapter.RecommendDinnerRoomAdapter;
import com.fenterel.client.base.BaseActivity;
import com.fenterel.client.bean2.Response;
import com.fenterel.client.rest.Rest;
import com.fenterel.client.rest.continuation.RestContinuation;
import com.fenterel.client.util.PDialog;
import com.fenterel.client.util.SystemUtil;
import com.fenterel.client.util.ToastCompat;
import com.fenterel.client.widget.ImmTopBar;
import com.fenterel.client.widget.SuccessAlert;
import com.fenterel.client.widget.TakePhotoPopuWindow;
import com.fenterel.client.widget.dialog.CommDialogFragment;
import com.fenterel.client.widget.popup.PermissionTipPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RecommendDinnerRoomActivity extends BaseActivity {

    ImmTopBar topBar;

    EditText etDinnerRoomName;

    EditText etDinnerRoomAddress;

    EditText etDinnerRoomPhone;

    CheckBox checkbox_queue_dinnerroom;

    CheckBox checkbox_booking_dinnerroom;

    GridView gridview_picture;

    private RecommendDinnerRoomAdapter recommendDinnerRoomAdapter;
    /**
     * Category bit set sent as "type": bit 0x1 is set from the start, the queue checkbox adds 0x2
     * and the booking checkbox adds 0x4, so both checked gives 1|2|4 = 7.
     */
    private int dinnerroomType = 1;

    /**
     * Photo paths, newest first, followed by the "last" placeholder, so size() - 1 is the photo
     * count.
     */
    private final List<String> uriList = new ArrayList<>();

    /**
     * Photo-source popup from the latest takePhoto call; dismiss() closes it and clears the
     * reference.
     */
    private  TakePhotoPopuWindow takePhotoPopuWindow;

    /**
     * Kept in a field so onDestroy can cancel an alert that is still showing.
     */
    private SuccessAlert successAlert;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_dinnerroom);
        topBar = findViewById(R.id.topBar);
        etDinnerRoomName = findViewById(R.id.etDinnerRoomName);
        etDinnerRoomAddress = findViewById(R.id.etDinnerRoomAddress);
        etDinnerRoomPhone = findViewById(R.id.etDinnerRoomPhone);
        checkbox_queue_dinnerroom = findViewById(R.id.checkbox_queue_dinnerroom);
        checkbox_booking_dinnerroom = findViewById(R.id.checkbox_booking_dinnerroom);
        gridview_picture = findViewById(R.id.gridview_picture);
        // afterViews uses every view field, so it must run after all findViewById calls.
        afterViews();
    }

    void afterViews() {
        topBar.setTitle("推荐餐厅");
        topBar.showBackBtn(true);
        topBar.showTextBtn(true);
        topBar.setTextBtnText("提交");
        topBar.setTextBtnTextColor(getResources().getColor(R.color.cor1_F03C3C));
        topBar.setOnClickTopBtnListener(new ImmTopBar.OnClickTopBtnListener(){
            @Override
            public boolean onClickBackBtn(View v) {
                // Asks for confirmation only when something was entered; an empty form closes at
                // once.
                if(checkHaveContent()) {
                    pressBack();
                } else {
                    finish();
                }
                return true;
            }

            @Override
            public void onClickTextBtn(View v) {
                super.onClickTextBtn(v);
                // sendRequest runs only if name, address and at least one category pass the
                // checks.
                if(checkFormat())
                    sendRequest();
            }
        });

        Intent intent = getIntent();
        if (intent != null) {
            // Pre-fills the name from the "shopName" extra that launch adds.
            etDinnerRoomName.setText(intent.getStringExtra("shopName"));
        }

        etDinnerRoomName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The toast appears whenever the length becomes exactly 20, whether by typing up
                // to it or deleting down from 21.
                if (s.toString().length() == 20) {
                    showToast("餐厅名称最多支持20个字");
                }
            }
        });
        etDinnerRoomAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule as the name field, at exactly 50 characters.
                if (s.toString().length() == 50) {
                    showToast("餐厅地址最多支持50个字");
                }
            }
        });
        etDinnerRoomPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                s.toString().length();
            }
        });
        // The placeholder is added before the adapter is built, so the grid starts with only the
        // add-photo tile.
        uriList.add("last");
        recommendDinnerRoomAdapter = new RecommendDinnerRoomAdapter(this, uriList);
        recommendDinnerRoomAdapter.setOnItemClickListener(new RecommendDinnerRoomAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The last position is always the placeholder, because photos are inserted at
                // index 0 and only other positions are removed.
                if (position == uriList.size() - 1) {
                    // A size under 4 means at most two photos plus the placeholder. With three
                    // photos the size is 4 and the limit toast is shown instead.
                    if (uriList.size() < 4) {
                        SystemUtil.closeSoftInput(RecommendDinnerRoomActivity.this);
                        takePhoto("添加照片", gridview_picture);
                    } else {
                        ToastCompat.makeText(RecommendDinnerRoomActivity.this,"最多上传三张图片", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Any other tile is a photo. Its position is used directly as the uriList
                    // index, and the entry is removed only after the right button confirms.
                    PDialog.getDoubleBtnDialog(RecommendDinnerRoomActivity.this, new PDialog.OnClickDoubleBtnListener() {

                        @Override
                        public void onClickLeftBtn(PDialog pDialog) {
                            pDialog.dismiss();
                        }

                        @Override
                        public void onClickRightBtn(PDialog pDialog) {
                            pDialog.dismiss();
                            uriList.remove(position);
                            recommendDinnerRoomAdapter.notifyDataSetChanged();
                        }
                    }, "是否删除当前照片", "取消", "确定").show();
                }
            }
        });
        gridview_picture.setAdapter(recommendDinnerRoomAdapter);
        checkbox_queue_dinnerroom.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // OR sets the queue bit, e.g. 1 becomes 3.
                    dinnerroomType = dinnerroomType | 0x2;
                } else {
                    // XOR clears the bit. This is correct because CompoundButton notifies only on
                    // a real state change, so the bit is set whenever an uncheck arrives, e.g. 3 ^
                    // 2 = 1.
                    dinnerroomType = dinnerroomType ^ 0x2;
                }
            }
        });
        checkbox_booking_dinnerroom.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Booking bit, e.g. 3 | 4 = 7.
                    dinnerroomType = dinnerroomType | 0x4;
                } else {
                    // Clears the booking bit, e.g. 7 ^ 4 = 3.
                    dinnerroomType = dinnerroomType ^ 0x4;
                }
            }
        });
    }

    /**
     * Warns that leaving clears the form. Only the right button finishes the activity; the left
     * one just closes the dialog.
     */
    private void pressBack() {
        PDialog dialog = PDialog.getDoubleBtnDialog(this, new PDialog.OnClickDoubleBtnListener() {

            @Override
            public void onClickLeftBtn(PDialog pDialog) {
                pDialog.dismiss();
            }

            @Override
            public void onClickRightBtn(PDialog pDialog) {
                pDialog.dismiss();
                finish();
            }
        }, "提示", "离开当前页面后,已填写的内容将清空,是否继续?", "取消", "继续");
        // Left-aligns the message text in the dialog.
        dialog.getMessageTv().setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // Same rule as the top bar back button, so the system back key behaves the same way.
        if (checkHaveContent()) {
            pressBack();
        } else {
            finish();
        }
    }

    private void sendRequest() {
        // Works on a copy so that removing the placeholder does not change the list the grid
        // shows.
        List<String> realList = getFilterdArrayList(uriList);
        // remove(Object) drops the first "last" entry, which leaves only real photo paths.
        realList.remove("last");
        Iterator<String> it = realList.iterator();
        JsonArray images = new JsonArray();
        while (it.hasNext()) {
            JsonObject image = new JsonObject();
            String url = it.next();
            // Each image is sent as an object with a single "path" property holding the compressed
            // local path.
            image.addProperty("path", url);
            images.add(image);
        }
        String name = etDinnerRoomName.getText().toString();
        String address = etDinnerRoomAddress.getText().toString();
        String phone = etDinnerRoomPhone.getText().toString();
        Map<String, Object> map = new HashMap<>();
        // The "images[]" key is left out entirely when no photo was added.
        if (images.size() > 0) {
            map.put("images[]", images);
        }
        map.put("address", address);
        // Can only be 3, 5 or 7 here, because checkFormat rejects the form unless a checkbox is
        // ticked.
        map.put("type", dinnerroomType);
        map.put("tel", phone);
        map.put("shopname", name);
        // The request goes through Rest's upload client, and the callbacks below run with this
        // activity as the RestContinuation context.
        Rest.api(Rest.uploadOkHttpClient()).recommendShop(map).continueWith(new RestContinuation<Object>(this) {

            @Override
            public void onStart() {
                super.onStart();
                // The loading indicator stays up until onFinished cancels it, whatever the
                // outcome.
                RecommendDinnerRoomActivity.this.showLoading();
            }

            @Override
            public void onSuccess(Object result, String message) {
                // The activity finishes only when the success alert is dismissed. On failure the
                // alert uses flag 1 and the form stays open for another try.
                successAlert = SuccessAlert.makeSuccessAlert(RecommendDinnerRoomActivity.this, "推荐餐厅成功", 0);
                successAlert.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        RecommendDinnerRoomActivity.this.finish();
                    }
                });
                successAlert.show();
            }

            @Override
            public void onFailed(Response response) {
                successAlert = SuccessAlert.makeSuccessAlert(RecommendDinnerRoomActivity.this, "推荐餐厅失败", 1);
                successAlert.show();
            }

            @Override
            public void onFinished() {
                super.onFinished();
                RecommendDinnerRoomActivity.this.cancelLoading();
            }
        });
    }

    @Override
    public void onDestroy() {
        // Closes the photo popup and any alert so that neither outlives the activity.
        dismiss();
        if (successAlert != null) {
            successAlert.cancel();
        }
        super.onDestroy();
    }

    /**
     * Adds the extra only when shopName is non-empty, so null or "" opens a blank name field.
     */
    public static void launch(Context context, String shopName) {
        Intent intent = new Intent(context, RecommendDinnerRoomActivity.class);
        if (!TextUtils.isEmpty(shopName)) {
            intent.putExtra("shopName", shopName);
        }
        context.startActivity(intent);
    }

    /**
     * Checks run in order and only the first failure is toasted. Values are trimmed, so
     * whitespace-only input counts as empty. The phone is never checked.
     */
    private boolean checkFormat() {
        String shopName = etDinnerRoomName.getText().toString().trim();
        if (TextUtils.isEmpty(shopName)) {
            ToastCompat.makeText(this,"请填写餐厅名称", Toast.LENGTH_SHORT).show();
            return  false;
        }
        String shopAddress = etDinnerRoomAddress.getText().toString().trim();
        if (TextUtils.isEmpty(shopAddress)) {
            ToastCompat.makeText(this,"请填写餐厅地址", Toast.LENGTH_SHORT).show();
            return  false;
        }
        if (!(checkbox_booking_dinnerroom.isChecked() || checkbox_queue_dinnerroom.isChecked())) {
            ToastCompat.makeText(this,"请选择餐厅的类别", Toast.LENGTH_SHORT).show();
            return  false;
        }
        return  true;
    }

    /**
     * Returns a new ArrayList with the same elements.
     */
    private List<String> getFilterdArrayList(List<String> list) {
        List<String> newList = new ArrayList<String>();
        newList.addAll(list);
        return newList;
    }

    /**
     * Returns true if any field is non-blank, either checkbox is ticked, or a photo exists. Photos
     * are tested with size() > 1 because the placeholder always occupies one slot.
     */
    private boolean checkHaveContent() {
        String shopName = etDinnerRoomName.getText().toString().trim();
        if (!TextUtils.isEmpty(shopName)) {
            return true;
        }
        String shopAddress = etDinnerRoomAddress.getText().toString().trim();
        if (!TextUtils.isEmpty(shopAddress)) {
            return true;
        }
        String phone = etDinnerRoomPhone.getText().toString().trim();
        if (!TextUtils.isEmpty(phone)) {
            return true;
        }
        if (checkbox_queue_dinnerroom.isChecked()) {
            return true;
        }
        if (checkbox_booking_dinnerroom.isChecked()) {
            return true;
        }
        if (uriList.size() > 1) {
            return true;
        }
        return  false;
    }


    /**
     * Builds a new popup on every call. Both buttons close it before starting the permission flow
     * for their source.
     */
    public void takePhoto(String title, View targetView) {
        takePhotoPopuWindow = new TakePhotoPopuWindow(this, title, new TakePhotoPopuWindow.OnClickBtnListener() {
            @Override
            public void onClickCamera() {
                dismiss();
                showRequestPermissionPurpose(true);
            }

            @Override
            public void onClickAlbum() {
                dismiss();
                showRequestPermissionPurpose(false);
            }
        });
        takePhotoPopuWindow.show(targetView);
    }

    private void dismiss() {
        // The reference is cleared only when the popup was showing; a popup that is already closed
        // keeps its reference.
        if (takePhotoPopuWindow != null && takePhotoPopuWindow.isShowing()) {
            takePhotoPopuWindow.dismiss();
            takePhotoPopuWindow =null;
        }
    }


    /**
     * 显示获取权限目的
     */
    private void showRequestPermissionPurpose(boolean isCamera) {
        // The camera path asks only for CAMERA, while the album path asks for the storage
        // permission set.
        if (isCamera) {
            requestCameraPermission();
        } else {
            requestStoragePermission();
        }
    }

    private void requestCameraPermission() {
            // The usage tip is shown on the first request. Every outcome below dismisses it again.
            PermissionTipPopup mPermissionTipPopup = new PermissionTipPopup(this, "相机权限使用说明");
            if (mPermissionTipPopup.isFirstShow()) {
                mPermissionTipPopup.show();
            }
            PermissionManager.with(this)
                    .addPermission(Manifest.permission.CAMERA)
                    .callback(new PermissionCallback() {
                        @Override
                        public void onPermissionGranted() {
                            mPermissionTipPopup.dismiss();
                            // Opens the camera only after CAMERA is granted.
                            choseImage(true);
                        }

                        @Override
                        public void onShowRationale(FragmentActivity activity, PermissionRequest request) {
                            // Shows the tip and then continues the request.
                            mPermissionTipPopup.show();
                            request.process();
                        }

                        @Override
                        public void onNeverAskAgain(FragmentActivity activity, PermissionRequest request) {
                            // The go-to-settings dialog appears only when the tip is not on its
                            // first showing.
                            if (!mPermissionTipPopup.isFirstShow()) {
                                showDialogWhenNeverAskAgain(activity, "允许美味访问相机权限", "为您实现扫码、拍摄照片、录制视频并上传的功能", request);
                            }
                            mPermissionTipPopup.dismiss();
                        }

                        @Override
                        public void onPermissionDenied() {
                            mPermissionTipPopup.dismiss();
                        }
                    })
                    .request();

    }

    private void requestStoragePermission() {
        PermissionTipPopup mPermissionTipPopup = new PermissionTipPopup(this, "存储权限使用说明");
        if (mPermissionTipPopup.isFirstShow()) {
            mPermissionTipPopup.show();
        }
        PermissionManager.with(this)
                .addPermissions(PermissionTipPopup.Companion.getSTORAGE_PERMISSION())
                .callback(new PermissionCallback() {
                    @Override
                    public void onPermissionGranted() {
                        mPermissionTipPopup.dismiss();
                        // Opens the gallery only after every requested storage permission is
                        // granted.
                        choseImage(false);
                    }

                    @Override
                    public void onShowRationale(FragmentActivity activity, PermissionRequest request) {
                        mPermissionTipPopup.show();
                        request.process();
                    }

                    @Override
                    public void onNeverAskAgain(FragmentActivity activity, PermissionRequest request) {
                        if (!mPermissionTipPopup.isFirstShow()) {
                            showDialogWhenNeverAskAgain(activity, "允许美味访问存储权限", "为您实现照片或视频的取用与保存的功能", request);
                        }
                        mPermissionTipPopup.dismiss();
                    }

                    @Override
                    public void onPermissionDenied() {
                        mPermissionTipPopup.dismiss();
                    }
                })
                .request();
    }

    /**
     * Dialog shown when the system will no longer prompt. "取消" cancels the pending request, and
     * "去开启" processes it.
     */
    private void showDialogWhenNeverAskAgain(FragmentActivity activity, String title, String message, PermissionRequest permissionRequest) {
        CommDialogFragment commDialogFragment = new CommDialogFragment();
        commDialogFragment.setTitle(title); //标题
        commDialogFragment.setMessage(message); //消息
        commDialogFragment.setMessageGravity(Gravity.CENTER); // 消息对齐方式
        commDialogFragment.setLeftBtn("取消", new CommDialogFragment.OnClickListener() {
            @Override
            public void onClick(CommDialogFragment dialogFragment) {
                dialogFragment.dismiss();
                permissionRequest.cancel();
            }
        });//左侧按钮和事件
        commDialogFragment.setRightBtn("去开启", new CommDialogFragment.OnClickListener() {
            @Override
            public void onClick(CommDialogFragment dialogFragment) {
                dialogFragment.dismiss();
                permissionRequest.process();
            }
        });
        commDialogFragment.show(activity.getSupportFragmentManager());
    }

    public void choseImage(boolean isCamera) {
        // Remaining photo slots, e.g. with one photo the size is 2, so 3 - (2 - 1) = 2 more can be
        // picked in the gallery. The camera branch sets no such limit.
        int maxSelectNum = 3 - (uriList.size() - 1);
        (isCamera
                ? MwPictureSelector.create(this).openCamera(PictureMimeType.ofImage())
                : MwPictureSelector.create(this).openGallery(PictureMimeType.ofImage()).maxSelectNum(maxSelectNum))
                .compress(true).forResult(1000, new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        for (LocalMedia media : result) {
                            String imgUri = media.getCompressPath();
                            // Inserting at index 0 keeps the placeholder last, so each new photo
                            // appears before the ones already shown.
                            uriList.add(0, imgUri);
                        }
                        recommendDinnerRoomAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }
}
