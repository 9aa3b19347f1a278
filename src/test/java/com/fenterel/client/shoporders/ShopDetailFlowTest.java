package com.fenterel.client.shoporders;

import com.fenterel.client.pages.shopdetail.ShopDetailActivity;
import com.fenterel.client.start.AppRunner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import static com.fenterel.client.shoporders.AppSteps.startedOf;
import static com.fenterel.client.shoporders.AppSteps.waitFor;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)

public class ShopDetailFlowTest {

    private AppRunner runner;

    @Before
    public void setUp() throws Exception {
        runner = AppSteps.startApp();
    }

    @After
    public void tearDown() {
        runner.stop();
    }

    @Test
    public void flutterOpensTheShopDetailWithTheShopsName() throws Exception {
        Map<String, Object> args = new HashMap<>();
        args.put("shopId", 1001);
        runner.flutterRoute(null, "openShopDetailPage", args);
        ShopDetailActivity detail = startedOf(runner, ShopDetailActivity.class);
        assertNotNull(detail);

        assertTrue(waitFor(runner, () -> AppRunner.texts(detail).contains("老街火锅(人民广场店)")));
        assertTrue(AppRunner.texts(detail).contains("立即取号"));
    }
}
