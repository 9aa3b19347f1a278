/*
 * Decides whether a URL string can be opened by parsing it with Uri.parse and testing it against a
 * series of checkers. Each checker matches on the scheme, and two also match on the host or query.
 * isValid accepts a URL when any checker does, and three more public methods return isValid's
 * result unchanged. isMWeeClientAvailable applies only the mweeclient check. That check reads
 * NativeHost's fields by reflection, so a new public static final String there becomes a valid
 * host with no change here. Empty input or any exception yields false.
 */
package com.fenterel.client.hybridimp.uri;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import cn.raldelor.hybrid.core.util.UriHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class SchemeHelper {

    public static boolean isValid(String url){
        if(TextUtils.isEmpty(url)){
            Log.d("SchemeHelper", "isValid(String url)中的参数url无效-url="+url);
            return false;
        }

        try {
            Uri uri = Uri.parse(url);
            if(new MweeclientChecker().isAvailable(uri)||
                    new MeiweiChecker().isAvailable(uri)||
                    new WeixinChecker().isAvailable(uri)||
                    new AlipayChecker().isAvailable(uri)||
                    new CommonChecker().isAvailable(uri)){
                return true;
            }else{
                return false;
            }
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
    }

    /** The older names the native pages call: a URL that the hybrid page can open. */
    public static boolean isHybridUrl(String url){
        return isValid(url);
    }

    public static boolean isSchemeUrl(String url){
        return isValid(url);
    }

    public static boolean isSupported(String url){
        return isValid(url);
    }

    public static boolean isMWeeClientAvailable(String url){
        if(TextUtils.isEmpty(url)){
            return false;
        }
        try {
            Uri uri = Uri.parse(url);
            return new MweeclientChecker().isAvailable(uri);
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
    }


    /**
     * A marker with no methods: each checker declares its own isAvailable, so callers invoke it on
     * the concrete class.
     */
    static interface  Checker{
    }

    static class MweeclientChecker implements Checker{

        public boolean isAvailable(Uri uri) {
            if(TextUtils.equals(uri.getScheme(),"mweeclient")){
                return isNativeHostValid(uri.getHost());
            }else{
                return false;
            }
        }

        // the host must equal one of the public static final String constants of NativeHost
        private boolean isNativeHostValid(String host){
            // getDeclaredFields returns only NativeHost's own fields, and setAccessible lets
            // field.get(null) read them.
            Field[] fields = NativeHost.class.getDeclaredFields();
            for (Field field : fields) {
                field.setAccessible(true);
                int modeiif = field.getModifiers();
                // Only public static final String fields are compared, so any other field can
                // never match a host.
                if(Modifier.isPublic(modeiif)&&Modifier.isStatic(modeiif)&&Modifier.isFinal(modeiif)&&
                    TextUtils.equals(field.getType().getName(),String.class.getName())){
                    try {
                        if(TextUtils.equals((String) field.get(null),host)){
                            return true;
                        }
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
            }

            // This is reached when no constant equals the host, including a null host, because
            // every String constant compared here holds text.
            return false;
        }
    }

    static class MeiweiChecker implements Checker{

        public boolean isAvailable(Uri uri) {
            // The scheme must be "meiwei", the host "wireless" and the "protocol" query value one
            // of web, file or native. UriHelper.extractUrl then supplies the target, and a web
            // target must start with "http", which also covers "https".
            if(TextUtils.equals(uri.getScheme(),"meiwei")
                    &&TextUtils.equals(uri.getHost(), "wireless")){
                String protocol = uri.getQueryParameter("protocol");
                if(TextUtils.equals(protocol, "web")){
                    String url = UriHelper.extractUrl(uri);
                    return !TextUtils.isEmpty(url)&&(url.startsWith("http")||url.startsWith("https"));
                }else if(TextUtils.equals(protocol,"file")){
                    return !TextUtils.isEmpty(UriHelper.extractUrl(uri));
                }else if(TextUtils.equals(protocol,"native")){
                    return !TextUtils.isEmpty(UriHelper.extractUrl(uri));
                }
            }

            return false;
        }
    }

    static class WeixinChecker implements Checker{
        public boolean isAvailable(Uri uri) {
            return TextUtils.equals(uri.getScheme(),"meiwei");
        }
    }

    static class AlipayChecker implements Checker{

        public boolean isAvailable(Uri uri) {
            return TextUtils.equals(uri.getScheme(),"alipay");
        }
    }

    static class CommonChecker implements Checker{
        public boolean isAvailable(Uri uri) {
            // Standard web, file, phone, SMS and mail schemes are accepted by exact comparison of
            // the scheme text.
            return TextUtils.equals(uri.getScheme(),"http")
                    ||TextUtils.equals(uri.getScheme(),"https")
                    ||TextUtils.equals(uri.getScheme(),"file")
                    ||TextUtils.equals(uri.getScheme(),"tel")
                    ||TextUtils.equals(uri.getScheme(),"sms")
                    ||TextUtils.equals(uri.getScheme(),"mailto");
        }
    }

}
