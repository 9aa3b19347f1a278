/*
 * Base activity for screens that make REST calls. onCreate creates a RestViewHelper, and onDestroy
 * fires that helper's listeners. The activity gives default handling for request exceptions and
 * for error codes in server responses. RestFragment forwards its errors to these handlers.
 */
package com.fenterel.client.rest.restview;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.fenterel.client.activity.UserLoginActivity;
import com.fenterel.client.app.PJComApp;
import com.fenterel.client.bean2.Response;
import com.fenterel.client.evnet.AppUpdateEvent;
import com.fenterel.client.permission.BasePermissionCompatActivity;
import com.fenterel.client.util.ToastCompat;
import com.fenterel.client.util.UserLogoutLogUtil;
import com.fenterel.client.util.UserUtil2;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

import retrofit2.HttpException;

//说明：发送接口网络请求Activity，添加我们的基础处理，比如错误处理等
public abstract class RestActivity extends BasePermissionCompatActivity implements RestView{

    private RestViewHelper restViewHelper;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The helper exists only after onCreate, so adding or removing a listener before then
        // throws NullPointerException.
        restViewHelper = new RestViewHelper();
    }

    /**
     * 添加RestView销毁监听
     * @param listener
     */
    public void addOnRestViewDestroyListener(OnRestViewDestroyListener listener){
        restViewHelper.addOnIRestViewDestroyListener(listener);
    }

    /**
     * 移除RestView销毁监听
     * @param listener
     */
    public void removeOnRestViewDestroyListener(OnRestViewDestroyListener listener){
        restViewHelper.removeOnIRestViewDestroyListener(listener);
    }

    /**
     * 网络请求失败默认处理
     * @param e
     */
    public void onRestErrorDefaultHandle(Exception e) {
        // Only IOException shows a toast to the user. HttpException and other exceptions just
        // print their stack trace.
        if(e instanceof IOException){
            //网络无效
            ToastCompat.makeText(this,"网络无效",Toast.LENGTH_SHORT).show();
        }else if(e instanceof HttpException){
            //服务器错误
            e.printStackTrace();
        } else {
            //未知异常
            e.printStackTrace();

        }
    }

    /**
     * 网络请求成功，但是后台返回错误处理
     * @param response
     */
    public void onRestFailedDefaultHandle(Response response){
        // errno 12 saves a logout log with 2, logs the user out, then opens the login screen.
        if(response.getErrno() == 12){
            //未登录
            UserLogoutLogUtil.saveLogoutLog(PJComApp.getInstance(), 2);
            UserUtil2.logout();
            UserLoginActivity.launch(this);
        }else if(response.getErrno() == 30){//有新版本存在

            // errno 30 posts an AppUpdateEvent carrying 2 and the server message for subscribers
            // to handle.
            EventBus.getDefault().post(new AppUpdateEvent(2, response.getErrmsg()));
        }else if(response.getErrno() == 35){
            //不提示错误信息
        } else {
            // errno 35 is ignored. Any other code shows a toast only when errmsg is non-empty.
            if(!TextUtils.isEmpty(response.getErrmsg())){
                ToastCompat.makeText(this,response.getErrmsg(),Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Listeners run before super.onDestroy, while the activity is still intact.
        restViewHelper.onDestroy();
        super.onDestroy();
    }
}
