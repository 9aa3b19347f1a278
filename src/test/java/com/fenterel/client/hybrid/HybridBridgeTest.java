package com.fenterel.client.hybrid;

import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fenterel.client.R;
import com.fenterel.client.hybridimp.HybridActivity;
import com.fenterel.client.start.AppRunner;
import com.fenterel.client.util.AppEnvironmentManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Base64;

import static com.fenterel.client.hybrid.HybridSteps.jsCall;
import static com.fenterel.client.hybrid.HybridSteps.jsCallRaw;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The web container opens a page from the app, and a page's JS call reaches its controller and is answered. */
@RunWith(RobolectricTestRunner.class)
public class HybridBridgeTest {

    private AppRunner runner;
    private WebView webView;

    @Before
    public void setUp() throws Exception {
        runner = AppRunner.startApp();
        HybridActivity page = HybridSteps.openWebPage(runner, "index/help.html");
        assertNotNull(page);
        webView = AppRunner.webView(page);
    }

    @After
    public void tearDown() {
        runner.stop();
    }

    @Test
    public void webLinkOpensThePageAndAJsCallGetsItsReply() throws Exception {
        String loaded = shadowOf(webView).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith("http://127.0.0.1:" + runner.server.getPort() + "/index/help.html"));

        JSONObject reply = jsCall(runner, webView, "util", "get_hybrid_info", "{}");

        assertEquals("7", reply.getString("serial"));
        assertEquals(0, reply.getInt("errorCode"));
        assertEquals("mweeclient", reply.getJSONObject("data").getString("appUrlScheme"));
    }

    @Test
    public void actionsMapToTheirControllersTheAppsFirst() throws Exception {
        // set/get_storage: the SDK's StorageController; get_native_info: only in the app's (ext) routes
        jsCall(runner, webView, "storage", "set_storage", "{\"key\":\"k\",\"data\":\"v1\"}");
        assertEquals("v1", jsCall(runner, webView, "storage", "get_storage", "{\"key\":\"k\"}")
                .getJSONObject("data").getString("data"));
        assertEquals(2, jsCall(runner, webView, "util", "get_native_info", "{}").getJSONObject("data").getInt("device_type"));
    }

    @Test
    public void errorCodes() throws Exception {
        JSONObject unknownAction = jsCall(runner, webView, "util", "no_such_action", "{}");
        assertEquals(103, unknownAction.getInt("errorCode"));
        assertEquals("native中不存在方法:util/no_such_action", unknownAction.getString("errorMsg"));

        assertEquals(103, jsCallRaw(runner, webView, "util", "no_such_module",
                "{\"cbId\":\"8\",\"method\":\"back_to_last\",\"apiParams\":\"{}\"}").getInt("errorCode"));
        assertEquals(102, jsCall(runner, webView, "storage", "set_storage", "{\"key\":{\"k\":1}}").getInt("errorCode"));
        assertEquals(104, jsCall(runner, webView, "authorization", "get_user_token", "{}").getInt("errorCode"));
        assertEquals(107, jsCall(runner, webView, "util", "jump_to_previous_view", "{\"name\":\"none\"}").getInt("errorCode"));
    }

    @Test
    public void theCallPopupListsTheNumbersAndItsCancelClosesIt() throws Exception {
        jsCall(runner, webView, "util", "invoke_call_phone", "{\"phone\":\"021-12345678,13800138000\",\"title\":\"联系商家\"}");
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertTrue(AppRunner.texts(popup.getContentView()).containsAll(Arrays.asList("联系商家", "021-12345678", "13800138000", "取消")));

        runner.tap(popup.getContentView(), "取消");
        assertFalse(popup.isShowing());
    }

    @Test
    public void aCallWithoutCallbackIdGetsNoReply() throws Exception {
        assertNull(jsCallRaw(runner, webView, "util", "util", "{\"method\":\"get_hybrid_info\",\"apiParams\":\"{}\"}"));
    }

    /** A key with a slash is stored under "_"; get_storage and remove_storage find that file. */
    @Test
    public void aStorageKeyWithASlashIsReadAndRemoved() throws Exception {
        jsCall(runner, webView, "storage", "set_storage", "{\"key\":\"shop/1\",\"data\":\"v1\"}");
        assertEquals("v1", jsCall(runner, webView, "storage", "get_storage", "{\"key\":\"shop/1\"}")
                .getJSONObject("data").getString("data"));
        assertEquals(0, jsCall(runner, webView, "storage", "remove_storage", "{\"key\":\"shop/1\"}").getInt("errorCode"));
        assertFalse(jsCall(runner, webView, "storage", "get_storage_info", "{}")
                .getJSONObject("data").getJSONArray("keys").toString().contains("shop_1"));
    }

    /** An upload whose server answers with no JSON object (here a picture) completes, without a crash. */
    @Test
    public void anUploadAnsweredWithoutJsonCompletes() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        JSONObject fileParams = new JSONObject().put("filePath", file.getPath()).put("fileName", "photo.jpg").put("fileKey", "file");
        jsCall(runner, webView, "util", "upload_file", new JSONObject()
                .put("url", AppEnvironmentManager.getCurrent().getBaseWebUrl() + "img/upload.png")
                .put("fileParams", fileParams).toString());
        assertTrue(runner.waitFor(() -> {
            String js = String.valueOf(shadowOf(webView).getLastEvaluatedJavascript());
            return js.startsWith("javascript:MWJSBridge.nativeCallback(") && new String(Base64.getDecoder()
                    .decode(js.substring(js.indexOf('"') + 1, js.lastIndexOf('"'))), StandardCharsets.UTF_8).contains("upload_completed");
        }));
    }

    /** Once a page clears the left button it set with defaultAction false, back leaves the page again. */
    @Test
    public void backLeavesThePageAfterItsLeftButtonIsCleared() throws Exception {
        jsCall(runner, webView, "navigator_bar", "set_nav_bar_left", "{\"type\":0,\"defaultAction\":false}");
        jsCall(runner, webView, "navigator_bar", "set_nav_bar_left", "{\"type\":-1}");
        HybridActivity page = runner.startedOf(HybridActivity.class);
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    /** A text button a page sets at the top bar's right takes the app's button colour (an opaque colour is negative). */
    @Test
    public void aRightTextButtonTakesTheAppsButtonColour() throws Exception {
        jsCall(runner, webView, "navigator_bar", "set_nav_bar_right", "{\"buttons\":[{\"tag\":3,\"name\":\"完成\"}]}");
        HybridActivity page = runner.startedOf(HybridActivity.class);
        TextView done = (TextView) AppRunner.withText(page.getWindow().getDecorView(), "完成");
        assertNotNull(done);
        assertEquals(ContextCompat.getColor(page, R.color.cor1_F03C3C), done.getCurrentTextColor());
    }
}
