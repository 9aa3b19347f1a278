/*
 * Declares only ViewType, an annotation with no elements that is kept in source only.
 */
package com.fenterel.client.util;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class StatusBarUtil {

    @Retention(RetentionPolicy.SOURCE)
    @interface ViewType {
    }

}
