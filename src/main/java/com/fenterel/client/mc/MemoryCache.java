package com.fenterel.client.mc;

/**
 * 缓存资源，帮助页面生命周期之间传递数据，但是有的页面需要传数据给多个页面操作，而这些页面的生命周期并不一致
 * 如果单将数据保存在页面内部，则这样会很麻烦。所以使用该方法将页面共有的数据保存在内存中
 *
 */
public interface MemoryCache {
}
