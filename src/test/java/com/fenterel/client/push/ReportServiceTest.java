package com.fenterel.client.push;

import android.app.Activity;
import android.app.job.JobInfo;
import android.app.job.JobWorkItem;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.fenterel.client.R;
import com.fenterel.client.bigdata.BigdataUtils;
import com.fenterel.client.bigdata.EventVo;
import com.fenterel.client.start.AppRunner;

import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowJobScheduler;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import cn.raldelor.report.BDReportService;
import cn.raldelor.report.BDReportor;
import cn.raldelor.report.db.ReportDatabase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * BDReportService's queued work (JobIntentService), run as the system runs it. Robolectric's JobScheduler drops the
 * work of enqueue, so this test's shadow keeps it; BDReportor registers its foreground/background monitor on the
 * first Application of the JVM only, so the test through that switch runs first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ReportServiceTest.KeptJobWork.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ReportServiceTest {

    private static final String TAG = "mwapp_bigdata";

    private AppRunner runner;

    @Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
    public static class KeptJobWork extends ShadowJobScheduler.ShadowJobSchedulerImpl {
        static final List<Intent> work = new ArrayList<>();

        @Implementation
        @Override
        public int enqueue(JobInfo job, JobWorkItem item) {
            work.add(item.getIntent());
            return super.enqueue(job, item);
        }
    }

    @Before
    public void setUp() throws Exception {
        runner = AppRunner.startApp();
        KeptJobWork.work.clear();
    }

    @After
    public void tearDown() {
        runner.stop();
    }

    /** The job the system starts for the queued work: the service's onHandleWork for each work item, in order. */
    private void runQueuedWork() throws Exception {
        BDReportService service = Robolectric.buildService(BDReportService.class).create().get();
        Method handle = BDReportService.class.getDeclaredMethod("onHandleWork", Intent.class);
        handle.setAccessible(true);
        for (Intent intent : new ArrayList<>(KeptJobWork.work)) {
            handle.invoke(service, intent);
        }
        KeptJobWork.work.clear();
    }

    private List<String> uploads() throws Exception {
        List<String> out = new ArrayList<>();
        for (String line : Files.readAllLines(runner.server.getLogFile())) {
            if (line.contains("uploadlog: ")) {
                out.add(line.substring(line.indexOf("uploadlog: ")));
            }
        }
        return out;
    }

    private int cached() {
        return ReportDatabase.createDb(RuntimeEnvironment.getApplication()).reportDao().queryReports(TAG, 1000).size();
    }

    @Test
    public void aTabTapIsCachedAndUploadedWhenTheAppGoesToTheBackground() throws Exception {
        Activity main = runner.started.get(runner.started.size() - 1).get();
        main.findViewById(R.id.mineTab).performClick();
        runQueuedWork();
        assertEquals(1, cached());
        assertTrue(uploads().isEmpty());

        for (ActivityController<? extends Activity> c : runner.started) {
            try {
                c.pause().stop();
            } catch (RuntimeException ignored) {
                // already finished
            }
        }
        runQueuedWork();
        assertEquals(List.of("uploadlog: 1 events"), uploads());
        assertEquals(0, cached());
    }

    @Test
    public void cachedReportsGoUpInBatchesOfTheLimitAndStayWhileTheUploadFails() throws Exception {
        for (int i = 0; i < 101; i++) {
            BigdataUtils.save(new EventVo());
        }
        BDReportor.report("mwapp_monitor");
        assertEquals(101, KeptJobWork.work.size());
        runQueuedWork();

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        BDReportor.report(TAG);
        List<Intent> opportunity = new ArrayList<>(KeptJobWork.work);
        runQueuedWork();
        assertTrue(uploads().isEmpty());
        assertEquals(101, cached());

        shadowOf(cm).setActiveNetworkInfo(network);
        KeptJobWork.work.addAll(opportunity);
        runQueuedWork();
        assertEquals(List.of("uploadlog: 100 events", "uploadlog: 1 events"), uploads());
        assertEquals(0, cached());
    }
}
