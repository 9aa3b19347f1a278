/*
 * Callback that receives one record as a map from string keys to values.
 */
package cn.raldelor.hybrid.core.rescache;

import java.util.Map;

public interface WebResourceCacheCallback {
    public void onRecord(Map<String, Object> map);
}
