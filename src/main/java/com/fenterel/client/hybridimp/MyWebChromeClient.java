/*
 * Connects a WebView's page to native features. Uncaught script errors in the console are reported
 * through Reportor. File inputs that accept images open an image picker instead of the default
 * chooser. When storage permission is missing, the chooser's callback is parked in a field while a
 * permission flow with an explanatory popup runs. A grant resumes the picker, while a denial or a
 * never-ask-again answer delivers null to the page. Picked images are compressed and handed back
 * as Uris of their compressed files, and MimeType splits each accept type to decide whether the
 * picker applies.
 */
package com.fenterel.client.hybridimp;

import android.app.Activity;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentActivity;

import cn.raldelor.client.permission.PermissionCallback;
import cn.raldelor.client.permission.PermissionManager;
import cn.raldelor.client.permission.PermissionRequest;
import cn.raldelor.hybrid.core.util.EmptyUtils;
import cn.raldelor.hybrid.core.util.Logger;
import cn.raldelor.picture.MwPictureSelector;
import cn.raldelor.picture.Utils;

import com.blankj.utilcode.util.PermissionUtils;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.fenterel.client.report.Reportor;
import com.fenterel.client.report.bean.web.WebBaseLogData;
import com.fenterel.client.widget.dialog.CommDialogFragment;
import com.fenterel.client.widget.popup.PermissionTipPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyWebChromeClient extends WebChromeClient {

    /**
     * The context of this WebView is cast to Activity for the picker and to FragmentActivity for
     * the permission flow, so it must be a FragmentActivity when either path runs.
     */
    private final WebView webView;

    /**
     * Callback of a file chooser that is waiting on the storage permission result, or null when
     * none is waiting. It is cleared when a grant resumes that same chooser, or when a refusal
     * answers it with null.
     */
    private ValueCallback<Uri[]> pendingFilePathCallback;

    public MyWebChromeClient(WebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        // Reporting runs before the default handling and does not change the value returned to the
        // WebView.
        reportConsoleMessageError(webView, consoleMessage);
        return super.onConsoleMessage(consoleMessage);
    }


    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        Logger.d("onJsAlert", "url: " + url + "; message: " + message);
        return super.onJsAlert(view, url, message, result);
    }

    /**
     * Only ERROR-level messages whose text starts with "Uncaught" are reported, with the line
     * number, text and source id in the error map. Any exception raised here, such as one from a
     * null message, is caught and printed so console handling goes on.
     */
    private void reportConsoleMessageError(WebView webView, ConsoleMessage consoleMessage) {
        if (webView == null)
            return;
        try {
            if (!TextUtils.equals(consoleMessage.messageLevel().name(), ConsoleMessage.MessageLevel.ERROR.name()))
                return;
            String msg = consoleMessage.message();
            if (msg.startsWith("Uncaught")) {
                WebBaseLogData errorData = new WebBaseLogData();
                errorData.url = webView.getUrl();
                errorData.errorMsg = "webview_console_message_error";

                Map<String, Object> error = new HashMap<>();
                error.put("lineNumber", consoleMessage.lineNumber());
                error.put("message", consoleMessage.message());
                error.put("sourceId", consoleMessage.sourceId());

                errorData.error = error;
                Reportor.report(errorData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // This client takes over only when at least one accept type parses to the major type
        // image. For example, the accept types "image/png" and ".pdf" take over. ".jpg" alone
        // parses to type ".jpg" and falls through to the default chooser.
        String[] filterArr = fileChooserParams.getAcceptTypes();
        if (EmptyUtils.isNotEmpty(filterArr)) {
            boolean hasImageFilter = false;
            for (String type : filterArr) {
                MimeType mimeType = MimeType.parse(type);
                if (EmptyUtils.isNotEmpty(mimeType) && TextUtils.equals(mimeType.type, "image")) {
                    hasImageFilter = true;
                    break;
                }
            }
            if (hasImageFilter) {
                if (!PermissionUtils.isGranted(PermissionTipPopup.Companion.getSTORAGE_PERMISSION())) {
                    // Stored before the request so the grant callback can tell whether this
                    // chooser is still the one waiting. If a later chooser has replaced it, the
                    // earlier grant callback does nothing.
                    pendingFilePathCallback = filePathCallback;
                    requestPermission(() -> {
                        if (pendingFilePathCallback == filePathCallback) {
                            pendingFilePathCallback = null;
                            chooseImage(filePathCallback, fileChooserParams);
                        }
                    });
                } else {
                    chooseImage(filePathCallback, fileChooserParams);
                }
                // Returning true means this client now owns filePathCallback; the selector's
                // result or cancel, or a permission refusal, invokes it.
                return true;
            }
        }
        return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void chooseImage(ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // Single-file mode allows one image, and any other mode allows up to five.
        int maxSelectCount = fileChooserParams.getMode() == FileChooserParams.MODE_OPEN ? 1 : 5;
        MwPictureSelector.create((Activity) webView.getContext())
                .openGallery(PictureMimeType.ofImage())
                .isCamera(fileChooserParams.isCaptureEnabled())
                .maxSelectNum(maxSelectCount)
                .isCompress(true)
                .minimumCompressSize(100)
                .compressQuality(60)
                .forResult(1024, new OnResultCallbackListener() {
                    @Override
                    public void onResult(List result) {
                        // The array is sized to the result, so toArray fills it in place. Each
                        // entry is the Uri of the compressed copy rather than the original file.
                        Uri[] arr = new Uri[result.size()];
                        List<Uri> uriList = new ArrayList<>();
                        for (LocalMedia localMedia : (List<LocalMedia>) result) {
                            Uri uri = Utils.toUri(localMedia.getCompressPath());
                            uriList.add(uri);
                        }
                        Uri[] uriArr = uriList.toArray(arr);
                        filePathCallback.onReceiveValue(uriArr);
                    }

                    @Override
                    public void onCancel() {
                        // Null tells the WebView that nothing was chosen, which ends this file
                        // request.
                        filePathCallback.onReceiveValue(null);
                    }
                });
    }

    /**
     * Answers a chooser still waiting on permission with null and then clears the field, so its
     * callback is invoked at most once from here.
     */
    private void cancelPendingFileChooser() {
        if (pendingFilePathCallback != null) {
            pendingFilePathCallback.onReceiveValue(null);
            pendingFilePathCallback = null;
        }
    }

    /**
     * Builds the storage permission request for the hosting FragmentActivity. The explanatory
     * popup is shown up front only on its first show and again whenever a rationale is due. It is
     * dismissed on the grant, denial and never-ask-again outcomes. Only a grant runs the listener.
     */
    private void requestPermission(OnPermissionListener listener) {
        FragmentActivity activity = (FragmentActivity) webView.getContext();
        PermissionTipPopup mPermissionTipPopup = new PermissionTipPopup(activity, "存储权限使用说明");
        if (mPermissionTipPopup.isFirstShow()) {
            mPermissionTipPopup.show();
        }
        PermissionManager.Builder requester = PermissionManager.with(activity);
        requester.addPermissions(PermissionTipPopup.Companion.getSTORAGE_PERMISSION());
        requester.callback(new PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                mPermissionTipPopup.dismiss();
                listener.onPermissionCallback();
            }

            @Override
            public void onPermissionDenied() {
                mPermissionTipPopup.dismiss();
                cancelPendingFileChooser();
            }

            @Override
            public void onShowRationale(FragmentActivity activity, PermissionRequest request) {
                mPermissionTipPopup.show();
                request.process();
            }

            @Override
            public void onNeverAskAgain(FragmentActivity activity, PermissionRequest request) {
                // The settings dialog is skipped while the popup still counts as a first show.
                // Either way, the waiting chooser is then answered with null.
                if (!mPermissionTipPopup.isFirstShow()) {
                    showDialogWhenNeverAskAgain(activity, "允许美味访问存储权限", "为您实现照片或视频的取用与保存的功能", request);
                }
                mPermissionTipPopup.dismiss();
                cancelPendingFileChooser();
            }
        }).request();
    }

    /**
     * The left button cancels the permission request and the right button lets it proceed. Both
     * buttons dismiss the dialog first.
     */
    private void showDialogWhenNeverAskAgain(FragmentActivity activity, String title, String msg, PermissionRequest request) {
        CommDialogFragment commDialogFragment = new CommDialogFragment();
        commDialogFragment.setTitle(title);
        commDialogFragment.setMessage(msg);
        commDialogFragment.setMessageGravity(Gravity.CENTER);
        commDialogFragment.setLeftBtn("取消", dialogFragment -> {
            dialogFragment.dismiss();
            request.cancel();
        });
        commDialogFragment.setRightBtn("去开启", dialogFragment -> {
            dialogFragment.dismiss();
            request.process();
        });
        commDialogFragment.show(activity.getSupportFragmentManager());
    }

    static class MimeType{
        private String type;
        private String subType;

        public static MimeType parse(String mimeTypeStr){
            if(EmptyUtils.isEmpty(mimeTypeStr))
                return null;
            MimeType mimeType = new MimeType();
            String[] split = mimeTypeStr.split("/");
            mimeType.type = split[0];
            // accept types such as ".jpg" carry no subtype
            mimeType.subType = split.length > 1 ? split[1] : null;
            return mimeType;
        }
    }

    /**
     * Run by requestPermission only after the permission is granted.
     */
    interface OnPermissionListener{
        void onPermissionCallback();
    }
}
