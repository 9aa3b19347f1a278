package com.fenterel.client.pages.home.bottom

import com.fenterel.client.bean2.BookSearchFilterBean
import com.fenterel.client.bean2.ShopFilterContentBean
import com.fenterel.client.bean2.home.HomeTabItemBean
import com.fenterel.client.pages.home.HomeItemModel
import java.io.Serializable

/**
 * One bottom tab, with its loaded rows, the next page to ask for, its load status and its request
 * parameters.
 */
data class HomeBottomTabModel(
    var tab:HomeTabItemBean,
    var pageData:MutableList<HomeItemModel>,
    var nextPage:Int,
    var status: Status,
    var req:ReqParams,
){
    /** The older four-argument form: the tab starts on plain paging parameters. */
    constructor(tab: HomeTabItemBean, pageData: MutableList<HomeItemModel>, nextPage: Int, status: Status) :
            this(tab, pageData, nextPage, status, ReqParams())

    // The older names the bottom tab views and their provider use for the same fields.
    val bean: HomeTabItemBean get() = tab
    fun getHomeTab(): HomeTabItemBean = tab
    var params: ReqParams
        get() = req
        set(value) { req = value }
    var reqParams: ReqParams
        get() = req
        set(value) { req = value }
    val pageInfo: ReqParams get() = req
    val items: MutableList<HomeItemModel> get() = pageData
    val dataList: MutableList<HomeItemModel> get() = pageData

    /** Set on the first type-0 (near-by) tab, the default one. */
    var selected = false
    /** A new tab model asks the filter bar to clear the previous choices once, on its first page. */
    var needReset = true
    /** Area and cooking-style filters (app/getfiltercontent) for the shop-list tabs. */
    var shopFilter: ShopFilterContentBean? = null
    /** Sort orders and extra filters (app/getsearchfilter) for the shop-list tabs. */
    var bookFilter: BookSearchFilterBean? = null
    val filterContent: ShopFilterContentBean? get() = shopFilter
    val bookSearchFilter: BookSearchFilterBean? get() = bookFilter

    enum class Status{
        INIT,SUUCESS,EMPTY,ERROR
    }
    /**
     * Requests start at page 1 with 10 items per page. Subclasses add their own filters.
     */
    open class ReqParams:Serializable{
        open var page:Int=1
        open var pagesize =10
    }
    class ShopListReqParams:ReqParams(){
        var areaid: Int = 0;//城市地区ID
        var ordersortids = 0
        var bcid: String? ="0";//经营行业分类（父级)
        var cookingstyleid: String? ="0";//烹饪方式(父级)
        var fromway: Int = 1
        var maxprice: String? ="0";//价格（结束）
        var minprice: String? ="0";//价格（开始）
        var serviceids: String? =null;//经营模式（逗号分隔）
        var tag: String? ="0";//商户标签
        var typeids: String? =null;//行业分类
        // Blank or "0" values are cleared so they are left out of the request
        fun check(){
            // After check(), each String filter is either null or a non-blank value other than
            // "0". The Int fields areaid, ordersortids and fromway stay untouched, so 0 stays 0.
            bcid?.let {
                if(it.isBlank()||it.contentEquals("0"))bcid=null
            }
            cookingstyleid?.let {
                if(it.isBlank()||it.contentEquals("0"))cookingstyleid=null
            }
            maxprice?.let {
                if(it.isBlank()||it.contentEquals("0"))maxprice=null
            }
            minprice?.let {
                if(it.isBlank()||it.contentEquals("0"))minprice=null
            }
            serviceids?.let {
                if(it.isBlank()||it.contentEquals("0"))serviceids=null
            }
            tag?.let {
                if(it.isBlank()||it.contentEquals("0"))tag=null
            }
            typeids?.let {
                if(it.isBlank()||it.contentEquals("0"))typeids=null
            }
        }
    }
}
