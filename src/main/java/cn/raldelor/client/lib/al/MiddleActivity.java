package cn.raldelor.client.lib.al;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * Stands in for non-Activity contexts: it launches the target, posts the result on EventBus, then
 * finishes.
 */
public class MiddleActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated (e.g. turned) while the target is open: the retained router fragment still
        // holds the callback, so the target is not launched again.
        if (savedInstanceState != null) return;

        Intent targetIntent = (Intent) getIntent().getParcelableExtra("target");
        // Defaults to 0 if the extra is absent.
        final int serialId = getIntent().getIntExtra("serialId", 0);
        // This is an AppCompatActivity, so the launch takes the FragmentActivity route.
        ActivityLauncher.with(MiddleActivity.this).startActivityForResult(targetIntent, new ActivityLauncher.Callback() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                EventBus.getDefault().post(new ResultEvent(ResultEvent.Action.RESULT, resultCode, data, serialId));
                // Finishes only after the result arrives.
                finish();
            }
        });
    }
}
