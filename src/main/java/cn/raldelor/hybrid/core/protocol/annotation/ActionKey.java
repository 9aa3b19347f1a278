/*
 * Runtime-visible method annotation holding one string key, so reflection code can read the key
 * from annotated methods.
 */
package cn.raldelor.hybrid.core.protocol.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface ActionKey {

    String value();
}
