package com.fenterel.client.hybrid;

import android.net.Uri;
import android.util.Base64;

import com.fenterel.client.activity.MyAttentionActivity;
import com.fenterel.client.activity.UserLoginActivity;
import com.fenterel.client.hybridimp.HybridActivity;
import com.fenterel.client.pages.brandlist.BrandListActivity;
import com.fenterel.client.start.AppRunner;
import com.fenterel.client.util.AppEnvironmentManager;
import com.idlefish.flutterboost.containers.FlutterBoostActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mweeclient://<host> deep links (SchemeRoute2Activity) and the hybrid wireless?protocol= links (SchemeRouteHelper). */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

    private AppRunner runner;

    @Before
    public void setUp() throws Exception {
        runner = AppRunner.startApp();
    }

    @After
    public void tearDown() {
        runner.stop();
    }

    @Test
    public void hostsOpenTheirPages() {
        runner.openLink(null, "mweeclient://brandList");
        assertNotNull(runner.startedOf(BrandListActivity.class));

        runner.openLink(null, "mweeclient://mallDetail?id=3");
        FlutterBoostActivity mall = runner.startedOf(FlutterBoostActivity.class);
        assertEquals(3, mall.getUrlParams().get("mallId"));
    }

    @Test
    public void aHostThatNeedsLoginOpensLoginFirst() {
        runner.openLink(null, "mweeclient://myFollowed");

        assertNotNull(runner.startedOf(UserLoginActivity.class));
        assertNull(runner.startedOf(MyAttentionActivity.class));
    }

    @Test
    public void wirelessLinksOpenANativeHostOrAWebPage() {
        runner.openLink(null, "mweeclient://web?url=" + Uri.encode(wireless("native", "brandList")));
        assertNotNull(runner.startedOf(BrandListActivity.class));

        String page = AppEnvironmentManager.getCurrent().getBaseWebUrl() + "index/help.html";
        runner.openLink(null, "mweeclient://web?url=" + Uri.encode(wireless("web", page)));
        HybridActivity web = runner.startedOf(HybridActivity.class);
        String loaded = shadowOf(AppRunner.webView(web)).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(page));
    }

    @Test
    public void aWebLinkToAnotherHostOpensNoPage() {
        String page = "https://example.org/index/help.html";
        runner.openLink(null, "mweeclient://web?url=" + Uri.encode(page));
        runner.openLink(null, "mweeclient://web?url=" + Uri.encode(wireless("web", page)));
        assertNull(runner.startedOf(HybridActivity.class));
    }

    /** A hybrid link as pages give it: the target in base64 with "+" written as "Y-B". */
    private static String wireless(String protocol, String url) {
        String target = Base64.encodeToString(url.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP).replace("+", "Y-B");
        return "meiwei://wireless?protocol=" + protocol + "&target=new&url=" + target;
    }
}
