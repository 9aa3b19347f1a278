/*
 * Maps the multimedia web actions (photo, scanning, ocr, save_image, image_preview, video and the
 * three asr actions) to native clients taken from the container's hybrid settings for the current
 * activity. Most actions follow one pattern: parse the request params, fetch the client and reply
 * 103 when it is absent. They then pass a listener whose callbacks write the single reply to the
 * same request through the Hybrid builder. save_image instead does its own work on a background
 * task, and image_preview opens a viewer activity and writes no reply. asr_start also ties
 * releasing the speech client to the destruction of the current activity.
 */
package cn.raldelor.hybrid.api.controller.multimedia;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import cn.raldelor.hybrid.api.controller.IBaseContainer;
import cn.raldelor.hybrid.api.utils.BitmapUtil;
import cn.raldelor.hybrid.api.utils.LifeSafeAsyncTask;
import cn.raldelor.hybrid.core.client.asr.IAsrClient;
import cn.raldelor.hybrid.core.client.ocr.IOcrClient;
import cn.raldelor.hybrid.core.client.ocr.OnOcrResultListener;
import cn.raldelor.hybrid.core.client.photo.IPhotoClient;
import cn.raldelor.hybrid.core.client.scan.IScanClient;
import cn.raldelor.hybrid.core.client.scan.OnScanResultListener;
import cn.raldelor.hybrid.core.client.video.IVideoClient;
import cn.raldelor.hybrid.core.protocol.Controller;
import cn.raldelor.hybrid.core.protocol.Hybrid;
import cn.raldelor.hybrid.core.protocol.annotation.ActionKey;
import cn.raldelor.hybrid.core.util.EmptyUtils;
import cn.raldelor.hybrid.lib.dragphoto.ImageShowActivity;
import cn.raldelor.hybrid.lib.dragphoto.ImageShownBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Nativie-Multimedia媒体交互对应的Controller
 */
public class MultimediaController extends Controller<IBaseContainer> {

    /**
     * 拍照或选取照片
     */
    @ActionKey("photo")
    public void photo() {
        // The whole params object goes to the client, so quality, maxSize, maxNum and the camera
        // choice are applied there, not here.
        final PhotoParams photoParams = getParams(PhotoParams.class);


        IPhotoClient photoClient = getContainer().getHybridSetting().getPhotoClient(getActivity());
        if (photoClient == null) {
            Hybrid.with(getWebView()).njResponse(getRequest()).errorCode(103).errorMsg("native没有实现此方法").
                    res();
            return;
        }

        // useCamera picks the route: true goes straight to the camera through onlyCamera, and
        // false, the default, goes to chooseImage. Both routes share the same callback shape and
        // codes, 105 for cancel and 101 for error, and differ only in message text.
        if (photoParams.isUseCamera()) {
            photoClient.onlyCamera(photoParams, new IPhotoClient.Callback<List<String>>() {
                @Override
                public void onResult(List<String> bases) {
                    // The returned strings are put into imgs as given, with no conversion or size
                    // check here.
                    PhotoResult photoResult = new PhotoResult();
                    photoResult.setImgs(bases);
                    Hybrid.with(getWebView()).njResponse(getRequest()).data(photoResult).res();
                }

                @Override
                public void onCancel() {
                    Hybrid.with(getWebView()).njResponse(getRequest()).errorCode(105).errorMsg("用户取消了拍照的操作").
                            res();
                }

                @Override
                public void onError(Exception e) {
                    // The exception is not forwarded to the page; only a fixed message goes back.
                    Hybrid.with(getWebView()).njResponse(getRequest()).errorCode(101).errorMsg("拍照发生错误").res();
                }
            });
        } else {
            photoClient.chooseImage(photoParams, new IPhotoClient.Callback<List<String>>() {
                @Override
                public void onResult(List<String> bases) {
                    PhotoResult photoResult = new PhotoResult();
                    photoResult.setImgs(bases);
                    Hybrid.with(getWebView()).njResponse(getRequest()).data(photoResult).res();
                }

                @Override
                public void onCancel() {
                    Hybrid.with(getWebView()).njResponse(getRequest()).errorCode(105).errorMsg("用户取消了获取图片的操作").
                            res();
                }

                @Override
                public void onError(Exception e) {
                    Hybrid.with(getWebView()).njResponse(getRequest()).errorCode(101).errorMsg("获取图片发生错误").res();
                }
            });
        }

    }


    /**
     * 打开扫码界面进行扫码
     */
    @ActionKey("scanning")
    public void scanning() {
        // The scan client is checked before params are parsed, unlike photo and ocr, which parse
        // first.
        IScanClient scanClient = getContainer().getHybridSetting().getScanClient(getActivity());
        if (scanClient == null) {
            Hybrid.with(getWebView()).njResponse(getRequest()).errorCode(103).errorMsg("native没有实现此方法").
                    res();
            return;
        }

        // If the request carried no params, a default ScaningParams is used, so performScan always
        // receives a non-null object.
        ScaningParams scaningParams = getParams(ScaningParams.class);
        scaningParams = scaningParams == null ? new ScaningParams() : scaningParams;
        scaningParams.setItems(scaningParams == null ? new ArrayList<>() : scaningParams.getItems());

        scanClient.performScan(scaningParams, new OnScanResultListener() {
            @Override
            public void onScanResult(String code) {
                ScanningResult scanningResult = new ScanningResult();
                scanningResult.setCode(code);

                // The success path here ends with resSuccess rather than res, unlike every other
                // action in this class.
                Hybrid.with(getWebView()).njResponse(getRequest()).data(scanningResult).resSuccess();
            }

            @Override
            public void onCanceled() {
                // Cancel is the only non-success outcome this listener offers, and it maps to 105.
                Hybrid.with(getWebView()).njResponse(getRequest()).errorCode(105).errorMsg("用户取消了扫描").res();
            }
        });

    }

    /**
     * 打开拍照界面，并对拍摄结果做OCR识别
     */
    @ActionKey("ocr")
    public void ocr() {
        final OcrParams ocrParams = getParams(OcrParams.class);
        IOcrClient ocrClient = getContainer().getHybridSetting().getOcrClient(getActivity());
        if (ocrClient == null) {
            Hybrid.with(getWebView()).njResponse(getRequest()).errorCode(103).errorMsg("native没有实现此方法").res();
            return;
        }

        // Only the OCR type is passed to the client, and the URL it reports is returned as is.
        ocrClient.performOcr(ocrParams.getType(), new OnOcrResultListener() {
            @Override
            public void onOcrResult(String url) {
                OcrResult ocrResult = new OcrResult();
                ocrResult.setUrl(url);
                Hybrid.with(getWebView()).njResponse(getRequest()).data(ocrResult).res();
            }

            @Override
            public void onCanceled() {
                Hybrid.with(getWebView()).njResponse(getRequest()).errorCode(105).errorMsg("用户取消了操作").res();
            }
        });
    }

    /**
     * 保存图片到设备
     */
    @ActionKey("save_image")
    public void saveImage() {
        final SaveImageParams params = getParams(SaveImageParams.class);
        // Empty or missing image data is rejected with 102 before any background work starts.
        if (TextUtils.isEmpty(params.getImageData())) {
            Hybrid.with(getWebView()).njResponse(getRequest()).errorCode(102).errorMsg("imageData不能为空").res();
            return;
        }

        // Decoding and saving run off the main thread in a task that takes the base64 string as
        // input and hands a Bundle with success and msg keys to onPostExecute.
        new LifeSafeAsyncTask<String, Void, Bundle>() {
            @Override
            protected void onPreExecute() {
                // Registration against the current activity happens before the task starts, and
                // the matching unregister happens in onPostExecute after replying; the two calls
                // must stay paired.
                registerLifeSafe(getActivity());
            }

            @Override
            public boolean isCurrentActivity(Activity activity) {
                // Lets the task compare a given activity against the one this controller is bound
                // to.
                return getActivity() == activity;
            }


            @Override
            protected Bundle doInBackground(String... base64Strs) {
                Bundle bundle = new Bundle();
                try {
                    //base64转换成bitmap
                    Bitmap bmp = BitmapUtil.base64ToBitmap(base64Strs[0]);
                    // A false return from the save, or any exception from decoding or saving,
                    // falls through to the failure bundle below, so the task always returns a
                    // bundle.
                    if (BitmapUtil.saveImageToGallery(getActivity(), bmp)) {
                        bundle.putBoolean("success", true);
                        bundle.putString("msg", "图片成功保存到相册");
                        return bundle;
                    }
                } catch (Exception e) {
                    // The exception is only printed, and the page sees the generic failure
                    // message.
                    e.printStackTrace();
                }
                bundle.putBoolean("success", false);
                bundle.putString("msg", "图片保存到相册操作失败");
                return bundle;
            }

            @Override
            protected void onPostExecute(Bundle bundle) {
                // Falls back to an empty message if the key is missing.
                String msg = bundle.getString("msg", "");
                if (bundle.getBoolean("success")) {
                    // Success is signalled by sending only a message with no error code, while
                    // failure adds 101.
                    Hybrid.with(getWebView()).njResponse(getRequest()).errorMsg(msg).res();
                } else {
                    Hybrid.with(getWebView()).njResponse(getRequest()).errorCode(101).errorMsg(msg).res();
                }
                unregisterLifeSafe(getActivity());
            }
        }.execute(params.getImageData());
    }


    /**
     * 图片浏览
     */
    @ActionKey("image_preview")
    public void imagePreview() {
        ImagePreviewParams params = getParams(ImagePreviewParams.class);
        // An imgs list judged empty by EmptyUtils is rejected with 102, and no viewer opens.
        if (EmptyUtils.isEmpty(params.getImgs())) {
            Hybrid.with(this.getWebView()).njResponse(this.getRequest()).errorCode(102)
                    .errorMsg("imgs不能为空").res();
            return;
        }

        // Each ImageBean becomes an ImageShownBean with the same URL and name, and list order is
        // kept so params.getIndex() points at the same image.
        ArrayList<ImageShownBean> shownBeens = new ArrayList<>();
        for (ImagePreviewParams.ImageBean imageBean : params.getImgs()) {
            ImageShownBean shownBean = new ImageShownBean();
            shownBean.imgUrl = imageBean.getImgUrl();
            shownBean.imgName = imageBean.getName();
            shownBeens.add(shownBean);
        }
        // The viewer is started and the method returns without writing a response to the request.
        ImageShowActivity.startImageActivity(getActivity(), shownBeens, params.getIndex());
    }

    /**
     * 打开摄像头或选择视频库视频
     */
    @ActionKey("video")
    public void video() {
        VideoParams videoParams = getParams(VideoParams.class);

        IVideoClient client = getContainer().getHybridSetting().getVideoClient(getActivity());
        if (client == null) {
            Hybrid.with(getWebView()).njResponse(getRequest()).errorCode(103).errorMsg("native没有实现此方法")
                    .res();
            return;
        }

        // The video client reuses IPhotoClient.Callback typed to VideoResult, and a successful
        // result is sent back unchanged as the reply data.
        client.chooseVideo(videoParams, new IPhotoClient.Callback<VideoResult>() {
            @Override
            public void onResult(VideoResult content) {
                Hybrid.with(getWebView()).njResponse(getRequest()).data(content).res();
            }

            @Override
            public void onCancel() {
                Hybrid.with(getWebView()).njResponse(getRequest()).errorCode(105).errorMsg("用户取消了选取视频的操作")
                        .res();
            }

            @Override
            public void onError(Exception e) {
                Hybrid.with(getWebView()).njResponse(getRequest()).errorCode(101).errorMsg("选取视频发生错误").res();
            }
        });

    }


    /**
     * 开始语音识别
     */
    @ActionKey("asr_start")
    public void onStartAsr() {
        AsrParams asrParams = getParams(AsrParams.class);
        // A null params object is answered with 102 before the client lookup.
        if (asrParams == null) {
            Hybrid.with(getWebView()).njResponse(getRequest()).errorCode(102).errorMsg("参数解析失败").res();
            return;
        }

        IAsrClient asrClient = getContainer().getHybridSetting().getAsrClient(getActivity());
        // The params check comes first, so a bad request gets 102 even when no speech client
        // exists.
        if (asrClient == null) {
            Hybrid.with(getWebView()).njResponse(getRequest()).errorCode(103).errorMsg("native没有实现此方法")
                    .res();
            return;
        }


        // Recognition results and errors are relayed as they arrive; errorCode and msg come from
        // the client, not from this class's fixed codes.
        asrClient.onStartAsr(asrParams, new IAsrClient.OnAsrResultListener() {
            @Override
            public void onResult(String target, String fullResult, boolean isVolumne) {
                Hybrid.with(getWebView()).njResponse(getRequest())
                        .data(new AsrResult(target, fullResult, isVolumne))
                        .res();
            }

            @Override
            public void onError(int errorCode, String msg) {
                Hybrid.with(getWebView()).njResponse(getRequest())
                        .errorCode(errorCode)
                        .errorMsg(msg)
                        .res();
            }
        });


        // Each asr_start call registers a new application-wide lifecycle listener, and only its
        // destroyed callback does anything.
        getActivity().getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Only when the destroyed activity is this controller's own does the listener
                // remove itself and release the speech client, so recognition started here does
                // not outlive that activity.
                if(getActivity() == activity){
                    getActivity().getApplication().unregisterActivityLifecycleCallbacks(this);
                    getContainer().getHybridSetting().getAsrClient(getActivity()).onRelease();
                }
            }
        });

    }


    /**
     * 停止语音识别
     */
    @ActionKey("asr_stop")
    public void onStopAsr() {

        // Stop and cancel read no params and only need the client to exist.
        IAsrClient asrClient = getContainer().getHybridSetting().getAsrClient(getActivity());
        if (asrClient == null) {
            Hybrid.with(getWebView()).njResponse(getRequest()).errorCode(103).errorMsg("native没有实现此方法")
                    .res();
            return;
        }

        // Stopping reuses the listener shape from starting, so a final result or an error arrives
        // through onResult or onError.
        asrClient.onStopAsr(new IAsrClient.OnAsrResultListener() {
            @Override
            public void onResult(String target, String fullResult, boolean isVolumne) {
                Hybrid.with(getWebView()).njResponse(getRequest())
                        .data(new AsrResult(target, fullResult, isVolumne))
                        .res();
            }

            @Override
            public void onError(int errorCode, String msg) {
                Hybrid.with(getWebView()).njResponse(getRequest())
                        .errorCode(errorCode)
                        .errorMsg(msg)
                        .res();
            }
        });
    }


    /**
     * 取消语音识别
     */
    @ActionKey("asr_cancel")
    public void onCancelAsr() {

        IAsrClient asrClient = getContainer().getHybridSetting().getAsrClient(getActivity());
        if (asrClient == null) {
            Hybrid.with(getWebView()).njResponse(getRequest()).errorCode(103).errorMsg("native没有实现此方法")
                    .res();
            return;
        }

        // Cancel follows the same pattern, and whether onResult fires after a cancel is up to the
        // client.
        asrClient.onCancelAsr(new IAsrClient.OnAsrResultListener() {
            @Override
            public void onResult(String target, String fullResult, boolean isVolumne) {
                Hybrid.with(getWebView()).njResponse(getRequest())
                        .data(new AsrResult(target, fullResult, isVolumne))
                        .res();
            }

            @Override
            public void onError(int errorCode, String msg) {
                Hybrid.with(getWebView()).njResponse(getRequest())
                        .errorCode(errorCode)
                        .errorMsg(msg)
                        .res();
            }
        });
    }


}
