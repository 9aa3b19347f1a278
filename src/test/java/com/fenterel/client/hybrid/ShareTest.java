package com.fenterel.client.hybrid;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.fenterel.client.R;
import com.fenterel.client.activity.ShareAdvancedActivity;
import com.fenterel.client.activity.ShareEnhancedActivity;
import com.fenterel.client.hybridimp.HybridActivity;
import com.fenterel.client.start.AppRunner;

import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static com.fenterel.client.hybrid.HybridSteps.jsCall;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A page's share call opens the share panels; without the WeChat app nothing is shared. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    private AppRunner runner;
    private HybridActivity page;
    private WebView webView;
    private String img;

    @Before
    public void setUp() throws Exception {
        runner = AppRunner.startApp();
        page = HybridSteps.openWebPage(runner, "index/help.html");
        webView = AppRunner.webView(page);
        img = "http://127.0.0.1:" + runner.server.getPort() + "/img/share.png";
    }

    @After
    public void tearDown() {
        runner.stop();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void enhancedShareOpensThePanelWhichSharesNothingWithoutWeChatAndWhoseImagePageSaves() throws Exception {
        jsCall(runner, webView, "util", "enhanced_share", new JSONObject().put("image", img).put("desc", "d")
                .put("userName", "gh_1").put("path", "pages/a").put("thumbDataUrl", img).put("title", "t")
                .put("description", "dd").put("avatar", img).put("nickname", "n").put("qrImgUrl", img).toString());
        Activity panel = runner.follow(page);
        assertEquals(ShareEnhancedActivity.class, panel.getClass());

        panel.findViewById(R.id.shareFriendsBtn).performClick();
        runner.idle();

        assertEquals("您的设备未安装微信", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // The image page's avatar is a small circle and its three buttons lie within the screen
        imagePageKeepsItsButtonsOnTheScreenAndSaves(panel, R.id.shareFriendsBtn, R.id.shareCircleBtn, R.id.saveImgBtn);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void advancedShareOpensThePanelWhichSharesNothingWithoutWeChatAndWhoseImagePageSaves() throws Exception {
        jsCall(runner, webView, "util", "advanced_share", new JSONObject().put("title", "t").put("link", "http://127.0.0.1/p")
                .put("img", img).put("content", "c").put("avatar", img).put("username", "u").put("introduction", "i")
                .put("desc", "d").put("qrCodeUrl", img).put("type", 1).put("bannerImgUrls", new JSONArray().put(img)).toString());
        Activity panel = runner.follow(page);
        assertEquals(ShareAdvancedActivity.class, panel.getClass());

        panel.findViewById(R.id.shareFriendBtn).performClick();
        runner.idle();

        assertFalse(panel.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // The image page's avatar is a small circle and its three buttons lie within the screen
        imagePageKeepsItsButtonsOnTheScreenAndSaves(panel, R.id.saveImgBtn, R.id.imgToFriendBtn, R.id.imgToCircleBtn);
    }

    /** After 生成分享图: the avatar is small, these buttons lie within the screen and a tap at 保存图片's place saves. */
    private void imagePageKeepsItsButtonsOnTheScreenAndSaves(Activity panel, int... buttons) throws Exception {
        runner.tap(panel.getWindow().getDecorView(), "生成分享图");
        ImageView avatar = panel.findViewById(R.id.avatarImg);
        assertTrue(runner.waitFor(() -> avatar.getDrawable() != null));
        int height = panel.getWindow().getDecorView().getHeight();
        assertTrue(avatar.getHeight() > 0 && avatar.getHeight() < height / 8);
        for (int id : buttons) {
            View button = panel.findViewById(id);
            int[] xy = new int[2];
            button.getLocationInWindow(xy);
            assertTrue(button.getHeight() > 0 && xy[1] + button.getHeight() <= height);
        }
        runner.tapAt(panel, panel.findViewById(R.id.saveImgBtn));
        assertTrue(runner.waitFor(() -> "图片保存成功".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void shareWithoutItsParamsAnswers102() throws Exception {
        JSONObject reply = jsCall(runner, webView, "util", "enhanced_share", "{\"title\":\"t\"}");

        assertEquals(102, reply.getInt("errorCode"));
        assertEquals("参数错误：image为必传参数！！！", reply.getString("errorMsg"));
    }

    /** Each share panel lies at the bottom on its white ground; a tap beside it closes its page, one on it doesn't. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void bothSharePanelsLieAtTheBottomOnTheirGroundAndATapBesideClosesTheirPage() throws Exception {
        panelLiesAtTheBottomAndATapBesideClosesIt("advanced_share", "{\"title\":\"t\",\"link\":\"http://127.0.0.1/p\"}",
                R.id.sharePanelLayout, R.id.closedBtn);
        panelLiesAtTheBottomAndATapBesideClosesIt("enhanced_share", new JSONObject().put("image", img).put("desc", "d")
                .put("userName", "gh_1").put("path", "pages/a").put("thumbDataUrl", img).put("title", "t")
                .put("description", "dd").toString(), R.id.sharePaneLayout, R.id.closeBtn);
    }

    private void panelLiesAtTheBottomAndATapBesideClosesIt(String method, String params, int panelId, int closeId) throws Exception {
        jsCall(runner, webView, "util", method, params);
        Activity share = runner.follow(page);
        View decor = share.getWindow().getDecorView(), panel = share.findViewById(panelId), close = share.findViewById(closeId);
        assertEquals(Collections.emptyList(), AppRunner.wordsOnNoGround(decor));
        int[] xy = new int[2];
        panel.getLocationInWindow(xy);
        assertEquals(decor.getHeight(), xy[1] + panel.getHeight());

        // On the panel, beside its close button: the page stays; above the panel, on the page behind: it closes.
        runner.tapWindow(decor, panel.getWidth() * 3 / 4f, xy[1] + close.getTop() + close.getHeight() / 2f);
        assertFalse(share.isFinishing());
        runner.tapWindow(decor, panel.getWidth() / 2f, xy[1] / 2f);
        assertTrue(share.isFinishing());
    }
}
