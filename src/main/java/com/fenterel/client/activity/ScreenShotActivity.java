/*
 * Shows a queue ticket filled from a QueueOrderBean passed in the launching intent, sizes its
 * parts from the screen dimensions, and saves the ticket view to the gallery as an image. launch
 * stores the bean in the intent. onCreate binds the views and afterViews fills in the text.
 * onStart computes sizes, and one-shot global-layout listeners recompute the ticket height once
 * the top bar has been measured, then apply it. The save button records a tracking event and
 * requests storage permission. Only a grant leads to performScreenShot, which captures the ticket
 * and writes it off the main thread, remembering the resulting Uri.
 */
package com.fenterel.client.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import cn.raldelor.client.permission.PermissionCallback;
import cn.raldelor.client.permission.PermissionManager;
import cn.raldelor.client.permission.PermissionRequest;
import cn.raldelor.library.track.MTrack;

import com.fenterel.client.R;
import com.fenterel.client.base.BaseActivity;
import com.fenterel.client.bean2.QueueOrderBean;
import com.fenterel.client.util.BitmapUtil;
import com.fenterel.client.util.DM;
import com.fenterel.client.util.Live;
import com.fenterel.client.util.ToastCompat;
import com.fenterel.client.widget.ImmTopBar;
import com.fenterel.client.widget.StatusBarCompat;
import com.fenterel.client.widget.popup.PermissionTipPopup;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class ScreenShotActivity extends BaseActivity {


    TextView shopnameScreenShotTv;
    TextView yourQueueNumTvScreenShot;
    TextView queueCountScreenShot;
    TextView queueNumTvScreenShot;
    TextView queueTimeScreenShot;
    TextView passRuleScreenShot;

    Button savePicScreenShot;
    RelativeLayout ticketScreentShot;
    RelativeLayout bottomSaveLayout;
    ImmTopBar topBar;
    ImageView blackHalfLeftCircle;
    ImageView blackHalfRightCircle;
    /**
     * ticketHeight stays 0 until the top bar layout listener in onStart sets it, so anything sized
     * from it before then gets zero.
     */
    private int deviceHeight;
    private int ticketHeight;

    private int deviceWidth;
    /**
     * Height of the bottom save bar, derived from the screen width rather than the height.
     */
    private int bottomHeight;


    private QueueOrderBean queueOrderBean;
    /**
     * Set after the first successful save. While non-null, later save taps only show the success
     * toast and write nothing new.
     */
    private Uri imgUri;
    RelativeLayout imageNowaitLogoRl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_shot);
        shopnameScreenShotTv = findViewById(R.id.shopnameScreenShotTv);
        yourQueueNumTvScreenShot = findViewById(R.id.yourQueueNumTvScreenShot);
        queueNumTvScreenShot = findViewById(R.id.queueNumTvScreenShot);
        queueCountScreenShot = findViewById(R.id.queueCountScreenShot);
        queueTimeScreenShot = findViewById(R.id.queueTimeScreenShot);
        passRuleScreenShot = findViewById(R.id.passRuleScreenShot);
        imageNowaitLogoRl = findViewById(R.id.imageNowaitLogoRl);
        savePicScreenShot = findViewById(R.id.savePicScreenShot);
        ticketScreentShot = findViewById(R.id.ticketScreentShot);
        bottomSaveLayout = findViewById(R.id.bottomSaveLayout);
        topBar = findViewById(R.id.topBar);
        blackHalfLeftCircle = findViewById(R.id.blackHalfLeftCircle);
        blackHalfRightCircle = findViewById(R.id.blackHalfRightCircle);

        // The method reference fits View.OnClickListener because savePicScreenShot takes a single
        // View.
        savePicScreenShot.setOnClickListener(this::savePicScreenShot);
        afterViews();
    }

    @Override
    protected void onStart() {
        super.onStart();

        deviceHeight = DM.getHeightPixels();
        deviceWidth = DM.getWidthPixels();
        // For example, a width of 1080 gives 1080 / 4.5 = 240 pixels.
        bottomHeight = (int) (deviceWidth / 4.5);
        // On a first start ticketHeight is still 0, so every margin here is 0. The real values
        // come from the second call inside the top bar listener.
        initViewHeight();
        topBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes this a one-time measurement instead of a
                // recompute on every later layout pass.
                topBar.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // The ticket fills whatever the top bar and bottom bar leave. For example, 1920 -
                // 144 - 240 = 1536.
                ticketHeight = deviceHeight - topBar.getHeight() - bottomHeight;
                initViewHeight();
            }
        });
        // Reads ticketHeight, which is set by the top bar listener registered above, and forces
        // the ticket to that height at full width.
        ticketScreentShot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ticketScreentShot.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ticketScreentShot.getLayoutParams();
                layoutParams.height = ticketHeight;
                layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                ticketScreentShot.setLayoutParams(layoutParams);

            }
        });

        imageNowaitLogoRl.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                imageNowaitLogoRl.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageNowaitLogoRl.getLayoutParams();
                // The logo area takes about a quarter of the ticket. For example, 1536 / 4.2 =
                // 365.7, truncated to 365.
                layoutParams.height = (int) (ticketHeight / 4.2);
                layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                imageNowaitLogoRl.setLayoutParams(layoutParams);
                //这里需要处理半黑的图标
                //then handle circle icons;
                RelativeLayout.LayoutParams leftCircleParams = (RelativeLayout.LayoutParams) blackHalfLeftCircle.getLayoutParams();
                // Places both half circles so they overlap the lower edge of the logo area by 27
                // raw pixels. For example, 365 - 27 = 338.
                leftCircleParams.topMargin = (int) (ticketHeight / 4.2) - 27;

                blackHalfLeftCircle.setLayoutParams(leftCircleParams);
                RelativeLayout.LayoutParams rightCircleParams = (RelativeLayout.LayoutParams) blackHalfRightCircle.getLayoutParams();
                // The right circle copies the left margin so the two halves sit at the same
                // height.
                rightCircleParams.topMargin = leftCircleParams.topMargin;
                blackHalfRightCircle.setLayoutParams(rightCircleParams);
            }
        });
        // These params are changed in place without calling setLayoutParams, so they take effect
        // only at a later layout pass.
        bottomSaveLayout.getLayoutParams().width = RelativeLayout.LayoutParams.MATCH_PARENT;
        bottomSaveLayout.getLayoutParams().height = bottomHeight;
        bottomSaveLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                bottomSaveLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    /**
     * Spaces the ticket's text rows as fixed fractions of ticketHeight using integer division.
     * With 1536 the results are 153, 118, 29, 118 and 45 for the top margins, and 76 for the
     * rule's bottom margin. It runs twice, first with the current value and again after
     * measurement.
     */
    private void initViewHeight() {
        RelativeLayout.LayoutParams shopNameTvParams = (RelativeLayout.LayoutParams) shopnameScreenShotTv.getLayoutParams();
        shopNameTvParams.topMargin = ticketHeight / 10;
        shopnameScreenShotTv.setLayoutParams(shopNameTvParams);

        RelativeLayout.LayoutParams yourQueueNumTvScreenShotParams = (RelativeLayout.LayoutParams) yourQueueNumTvScreenShot.getLayoutParams();
        yourQueueNumTvScreenShotParams.topMargin = ticketHeight / 13;
        yourQueueNumTvScreenShot.setLayoutParams(yourQueueNumTvScreenShotParams);

        RelativeLayout.LayoutParams queueNumTvScreenShotParams = (RelativeLayout.LayoutParams) queueNumTvScreenShot.getLayoutParams();
        queueNumTvScreenShotParams.topMargin = ticketHeight / 52;
        queueNumTvScreenShot.setLayoutParams(queueNumTvScreenShotParams);

        RelativeLayout.LayoutParams queueCountScreenShotParams = (RelativeLayout.LayoutParams) queueCountScreenShot.getLayoutParams();
        queueCountScreenShotParams.topMargin = ticketHeight / 13;
        queueCountScreenShot.setLayoutParams(queueCountScreenShotParams);


        RelativeLayout.LayoutParams queueTimeScreenShotParams = (RelativeLayout.LayoutParams) queueTimeScreenShot.getLayoutParams();
        queueTimeScreenShotParams.topMargin = ticketHeight / 34;
        queueTimeScreenShot.setLayoutParams(queueTimeScreenShotParams);

        RelativeLayout.LayoutParams freeRuleScreenShotParams = (RelativeLayout.LayoutParams) passRuleScreenShot.getLayoutParams();
        freeRuleScreenShotParams.bottomMargin = ticketHeight / 20;
        passRuleScreenShot.setLayoutParams(freeRuleScreenShotParams);



    }

    /**
     * Styles the top bar for a dark header with light text, then copies the order fields into the
     * text views. If the intent or the bean is missing, the views keep their layout defaults.
     */
    void afterViews() {
        StatusBarCompat.setStatusBarStyle(this, StatusBarCompat.StatusBarStyle.TRANSPARENT_WHITE);
        Intent intent = getIntent();
        topBar.setBackgroundColor(getResources().getColor(R.color.cor30_282828));
        topBar.setTopBarLineVisible(false);
        topBar.setTitle("我的号单");
        topBar.getBackBtn().setImageDrawable(getResources().getDrawable(R.drawable.back_white));
        topBar.getTitleTv().setTextColor(getResources().getColor(R.color.cor3_F0F0F0));
        if (intent != null) {
            // The key must match the one used in launch.
            queueOrderBean = (QueueOrderBean) intent.getSerializableExtra("queueOrderBean");
            if (queueOrderBean != null) {
                shopnameScreenShotTv.setText(queueOrderBean.getShopName());
                // Joins desk name and number with a middle dot, for example "A·12".
                queueNumTvScreenShot.setText(queueOrderBean.getDeskName() + "·" + queueOrderBean.getNum());
                // The party size is followed by a fixed suffix.
                queueCountScreenShot.setText(queueOrderBean.getPeople() + "人就餐");
                queueTimeScreenShot.setText(queueOrderBean.getDate());
                passRuleScreenShot.setText(queueOrderBean.getNotice());
            }
        }

    }



    /**
     * Records the tracking event before anything else. The actual save happens only in the
     * permission callback.
     */
    void savePicScreenShot(View view) {
        MTrack.withAction().setView(view)
                .setName("queuedetail-save-imgdetail-save").track();
        requestWriteExternalStoragePermissions();

    }

    private void requestWriteExternalStoragePermissions() {
        // The tip popup appears only when isFirstShow reports true, yet every callback below
        // dismisses it whether or not it was shown.
        PermissionTipPopup mPermissionTipPopup = new PermissionTipPopup(this, "存储权限使用说明");
        if (mPermissionTipPopup.isFirstShow()) {
            mPermissionTipPopup.show();
        }
        // Among the four outcomes, only onPermissionGranted goes on to save the image. The others
        // just close the tip.
        PermissionManager
                .with(this)
                .addPermissions(PermissionTipPopup.Companion.getSTORAGE_PERMISSION())
                .callback(new PermissionCallback() {
                    @Override
                    public void onPermissionGranted() {
                        mPermissionTipPopup.dismiss();
                        performScreenShot(ScreenShotActivity.this);
                    }

                    @Override
                    public void onShowRationale(FragmentActivity activity, PermissionRequest request) {
                        mPermissionTipPopup.dismiss();
                    }

                    @Override
                    public void onNeverAskAgain(FragmentActivity activity, PermissionRequest request) {
                        mPermissionTipPopup.dismiss();
                        request.process();
                    }

                    @Override
                    public void onPermissionDenied() {
                        mPermissionTipPopup.dismiss();
                    }
                })
                .request();
    }

    /**
     * 真正的截图保存
     */
    private void performScreenShot(Context activityContext) {
        // Error toasts use the application context, while success toasts use the activity itself.
        final Context context = activityContext.getApplicationContext();

        // A save already succeeded during this activity's life, so the ticket is not captured or
        // written again.
        if (imgUri != null) {
            Toast.makeText(ScreenShotActivity.this, "号单图片已保存到相册", Toast.LENGTH_SHORT).show();
        } else {
            // Captures the ticket layout only, not the top bar or the save bar. A null bitmap
            // stops here with an error toast.
            Bitmap bitmap = screenShot(ticketScreentShot);
            if (bitmap == null) {
                ToastCompat.makeText(context, "号单图片已保存出错了...", Toast.LENGTH_SHORT).show();
                return;
            }
            // Writing to the gallery runs on the io scheduler, and the results are handled on the
            // main thread. The chain is composed with Live.bindLifecycle for this activity.
            Observable.create(new ObservableOnSubscribe<Uri>() {
                @Override
                public void subscribe(@NonNull ObservableEmitter<Uri> emitter) throws Exception {
                    // Saved as a JPEG. The title is a fixed prefix plus the shop name, and the
                    // description joins the shop name and desk name with an underscore.
                    Uri uri = BitmapUtil.saveImageToGallery(ScreenShotActivity.this, bitmap, "image/jpeg", "排队号单_" + queueOrderBean.getShopName(), queueOrderBean.getShopName() + "_" + queueOrderBean.getDeskName());
                    if (uri != null) {
                        emitter.onNext(uri);
                        emitter.onComplete();
                    } else {
                        // A null Uri from the save is turned into an error, so doOnError shows the
                        // failure toast.
                        emitter.onError(new Exception("图片保存失败"));
                    }
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(Live.bindLifecycle(ScreenShotActivity.this))
                    .doOnNext(new Consumer<Uri>() {
                        @Override
                        public void accept(Uri uri) throws Exception {
                            // Storing the Uri makes later calls to performScreenShot take the
                            // first branch.
                            imgUri = uri;
                            Toast.makeText(ScreenShotActivity.this, "号单图片已保存到相册", Toast.LENGTH_SHORT).show();

                        }
                    }).doOnError(new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            throwable.printStackTrace();
                            ToastCompat.makeText(context, "号单图片保存出错了...", Toast.LENGTH_SHORT).show();
                        }
                    }).subscribe(uri -> { }, throwable -> { });
        }

    }

    /**
     * 截屏操作
     */
    private Bitmap screenShot(View view) {
        // Drawing cache is left enabled after this, and the bitmap reflects the view at its
        // current laid-out size.
        view.setDrawingCacheEnabled(true);//允许当前窗口保存缓存信息
        view.buildDrawingCache();//获取缓存信息
        return view.getDrawingCache();
    }

    /**
     * Packs the bean under the key that afterViews reads. The bean is put in as Serializable and
     * read back with getSerializableExtra.
     */
    public static void launch(Context activity, QueueOrderBean queueOrderBean) {
        Intent intent = new Intent(activity, ScreenShotActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("queueOrderBean", queueOrderBean);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
