/*
 * Provides AMap privacy consent setup and an asynchronous keyword POI search that converts its
 * results into PoiResultBean lists. initPrivacy marks the privacy policy as both shown and agreed;
 * the plugin calls it before handling every request. keywordPoiSearch builds a query with 20 items
 * per page, optionally limits it to a circle around a point, and hands the converted list to
 * listener from the search callback.
 */
package com.mw.mw_flutter_map_plugin

import android.content.Context

import com.amap.api.location.AMapLocationClient
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItemV2
import com.amap.api.services.poisearch.PoiResultV2
import com.amap.api.services.poisearch.PoiSearchV2
import com.mw.mw_flutter_map_plugin.bean.PoiResultBean

object GdMapManager {

    // 初始化隐私协议
    fun initPrivacy(context : Context){
        /**
         * 设置是否显示高德地图合规
         * 是否显示隐私权政策 ,true为显示，false为不显示
         */
        AMapLocationClient.updatePrivacyShow(context,true,true)
        /**
         * 设置是否已经同意隐私权政策
         * true为已经同意，false为还没同意
         */
        AMapLocationClient.updatePrivacyAgree(context,true)
    }


    /**
     * POI关键字搜索
     *
     * @param keyword   搜索的关键字
     * @param city      搜索的城市
     * @param latLonPoint 搜索的中心点，如果传入，就是附近搜索
     * @param radius    搜索半径，传入中心点时生效
     * @param pageNum   查询页码
     */
    fun keywordPoiSearch(
        context: Context,
        keyword: String,
        city: String = "",
        latLonPoint: LatLonPoint? = null,
        radius : Int = 1000,
        pageNum : Int = 1,
        listener: ((pois : MutableList<PoiResultBean>) -> Unit)? = null) {

        // 构建 Query 对象
        val query = PoiSearchV2.Query(keyword, "", city);
        // pageNum selects a block of 20 results; for example, pageNum 2 asks for items 21 to 40.
        query.pageNum = pageNum;// 设置查询页码
        query.pageSize = 20;// 设置每页多少条
        // 构建 PoiSearchV2 对象
        val poiSearch = PoiSearchV2(context, query)

        // Without a center point the search runs by keyword within city only, and radius is
        // ignored.
        if (latLonPoint != null){
            // 设置圆形周边搜索范围
            poiSearch.setBound(PoiSearchV2.SearchBound(latLonPoint, radius));//设置周边搜索的中心点以及半径
        }

        // 设置监听
        poiSearch.setOnPoiSearchListener(object : PoiSearchV2.OnPoiSearchListener{
            override fun onPoiSearched(result: PoiResultV2?, errorCode: Int) {
                val poiList = mutableListOf<PoiResultBean>()
                // Only code 1000 is treated as success here. Any other code is printed and
                // delivers an empty list.
                if(errorCode==1000){
                    // On success with a null result, the listener is not called.
                    if (result != null) {
                        // Each POI is flattened into its title, snippet, city name and
                        // coordinates.
                        for(item in result.pois){
                            val poiItem = PoiResultBean(
                                item.title,
                                item.snippet,
                                item.cityName,
                                item.latLonPoint.latitude,
                                item.latLonPoint.longitude,
                            )
                            poiList.add(poiItem)
                        }
                        listener?.let { it(poiList) }
                    }
                }
                else{
                    println("====PoiResultV2-errorCode==== $errorCode" );
                    listener?.let { it(poiList) }
                }
            }

            // Single-item lookups are not requested here, so this callback does nothing.
            override fun onPoiItemSearched(result: PoiItemV2?, errorCode: Int) {

            }
        })

        // 开始搜索
        poiSearch.searchPOIAsyn();

    }
}
