/*
 * Marks an Application class or one of its superclasses with the factory that builds its tracking
 * config when the app starts.
 */
package cn.raldelor.library.annotation;

import cn.raldelor.library.track.DefaultTrackConfigFactory;
import cn.raldelor.library.track.TrackConfig;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 应用 config.Factory
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface TrackApplicationTarget {
    // The class is created through its no-argument constructor; if that fails, the config stays
    // null.
    Class<? extends TrackConfig.Factory> value() default DefaultTrackConfigFactory.class;
}
