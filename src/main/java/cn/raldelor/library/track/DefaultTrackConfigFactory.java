/*
 * Supplies a TrackConfig with report strategy 510 and count limit 100; the Application argument is
 * unused.
 */
package cn.raldelor.library.track;

import android.app.Application;

public class DefaultTrackConfigFactory implements TrackConfig.Factory {
    @Override
    public TrackConfig createConfig(Application app) {

        TrackConfig.Builder builder = new TrackConfig.Builder();
        builder.setReportStrategy(510);
        builder.setCountLimit(100);
        return builder.build();
    }
}
