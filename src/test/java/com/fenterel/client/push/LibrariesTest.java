package com.fenterel.client.push;

import android.app.Application;

import com.fenterel.client.db.SQLManager;
import com.fenterel.client.db.entity.ADEntity;
import com.fenterel.client.start.AppRunner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LibrariesTest {

    private AppRunner runner;
    private Application app;

    @Before
    public void setUp() throws Exception {
        runner = AppRunner.startApp();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        runner.stop();
    }

    @Test
    public void theAppDatabaseStoresAndReadsAds() {
        ADEntity ad = new ADEntity();
        ad.ADId = "ad-spring";
        SQLManager.daoSession.getADEntityDao().insert(ad);

        List<ADEntity> stored = SQLManager.daoSession.getADEntityDao().loadAll();
        assertEquals(1, stored.size());
        assertEquals("ad-spring", stored.get(0).ADId);
    }
}
