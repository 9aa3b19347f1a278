package com.fenterel.client.push;

import com.fenterel.client.start.AppRunner;
import com.fenterel.client.util.UserLogoutLogUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ReportTest {

    private AppRunner runner;

    @Before
    public void setUp() throws Exception {
        runner = AppRunner.startApp();
    }

    @After
    public void tearDown() {
        runner.stop();
    }

    /** A session that the server ended is logged out and reported (as RestObserver does on that errno). */
    @Test
    public void aLogoutLogReachesTheReportEndpoint() throws Exception {
        UserLogoutLogUtil.saveLogoutLog(RuntimeEnvironment.getApplication(), 2);

        assertTrue(runner.waitFor(() -> {
            try {
                return Files.readString(runner.server.getLogFile()).contains("mwlog/appreport -> errno 0");
            } catch (Exception e) {
                return false;
            }
        }));
    }
}
