package cn.raldelor.library.track;

import android.view.View;

/**
 * 忽略自动采集事件的标识
 */

public class IgnoreAutoTrackHandler {
        /**
         * 忽略自动采集的事件
         * @param bean 事件
         * @return 是否忽略
         */
        public boolean ignoreEvent(EventBean bean)
        {
                // Keeps every event by default. Override and return true to drop one.
                return false;
        }

        /**
         * 忽略自动点击采集的view
         * @param v 被点击的view
         * @return 是否忽略
         */
        public boolean ignoreClickedView(View v)
        {
                // Default tracks every clicked view.
                return false;
        }
}
