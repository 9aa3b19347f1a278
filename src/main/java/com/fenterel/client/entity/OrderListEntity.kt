/*
 * Holds one page of an order list response, with page counters and the page's items as raw
 * JsonObject entries, plus nested Parcelable beans for one order's detail. OrderDetailBean pulls
 * in ShopDetailBean for the linked merchant, MinOneBean for the nearest shop and GoodBean for
 * activity and sale times. These beans can then be passed between Android components through a
 * Parcel. Nothing here converts the JsonObject items into OrderDetailBean; that step happens
 * wherever the list is read.
 */
package com.fenterel.client.entity

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.JsonObject
import java.io.Serializable
import kotlinx.android.parcel.Parcelize

@Keep
data class OrderListEntity (
    val total: Int,
    val totalPage: Int,
    val pageNo: Int,
    val pageSize: Int,
    val list: List<JsonObject> = emptyList()
): Serializable{



    /**
     * 优惠券对象
     */
    @Keep
    @Parcelize
    data class OrderDetailBean(
        val orderNo: String,              //订单编号
        val createTime: String,            //*时间，14位数字，精确到秒

        val status: Int,                     //订单状态：0-未支付；1-已支付；2-已完成；3-已过期；4-退款中；5-已退款 ；6-取消
        val num: Int,                    //购买数量
        val title: String,                  //标题
        val gid: Int,                  //商品id
        val code: String?,                //券码
        val canHxTimes: Int,              //当前券码可核销次数
        val refundStatus: Int,           //退款状态:0无退款 1退款中 2退款成功 3退款失败
        val refundStatusDesc: String,    //退款状态描述
        val canRefund: Int,              //能否退款：0-否；1-是

        val amount: String,                   //类型:1 订单,预下单成功时的金额总和
        val amountPayable: String,            //应付金额
        val paidAmount: String,               //实付金额
        val refundedAmount: String,               //refundedAmount
        val thumb: String,                    //商品缩略图
        val shopName: String?,                //关联商户名称

        val shopId: Int = 0,                    //关联商户id

        val shopDetail: ShopDetailBean? = null,                    //关联商户信息

        val refundId: String?,                  //退款流水号
        val refundNum: Int,                 //退款数量
        val groupStatus:Int? = -1,
        val isFail :Int? = 0,
        val unset :Int? = 0,
        val applyRefundNum: String?,         //申请退款数量
        val applyRefundAmount: String?,      //申请退款金额
        val validBeginTime: String?,             //商品有效期开始时间
        val validEndTime: String?,               //商品有效期结束时间
        val codeType: Int ,                  //券码类型0长期有效券1限时券
        val gType: Int ,                       //商品类型 0普通1套券2礼品卡3评分券4优惠券
        val type: Int?,               //订单类型（move）类型:1 订单,5 优惠券
        val sortTime: String?,               //排序时间
        val bizType: Int,                    //业务类型 业务类型 1飞机（店内消费）2门票3酒店（待定） 4景点演出商城
        val anytimeCanRefund: Int,           //是否随时可退(1是,0否)
        val supportExpireRefund: Int,        //是否支持过期退
        val isOldOrder: Int ,                 //是否老订单
        val giftCanRefundCount: Int,        //礼品卡剩余退款份数

        //*订单商品信息，店内消费商品无规格信息，店内消费订单时才有这个信息
        val good: GoodBean?,

        val goodStock: Int,                 //商品时库存（普通商品）

        val goodStatus: Int,               //商品状态1上架0下架

        val isShowLikeBtn: Int,            //是否展示“为你推荐”按钮：1 是；0 否；

        val expireTips: String?,             //过期提示，不为空时弹窗

        val minOne: MinOneBean?,                   //最近店铺
        val multiName: String?,                //所有店铺名称


        val shippingWay: Int,                //配送方式

        val canReturnCartOrder: Int = 0,            //是否支持申请退货退款
    ): Parcelable

    /**
     * Unlike the other beans these properties are var, so a holder can change them after creation.
     * Parcelize writes and reads only the primary constructor properties, so a new field must be
     * added to the constructor to survive a Parcel round trip.
     */
    @Keep
    @Parcelize
    data class MinOneBean(
        var shopName: String,
        var shopId: Int,
        var lat: Double,
        var lng: Double,
        var distance: String?
    ): Parcelable

    /**
     * Every property has a default, so ShopDetailBean() builds an instance with shopId 0 and null
     * names and logo.
     */
    @Keep
    @Parcelize
    data class ShopDetailBean(
        val shopId: Int= 0,
        val shopName: String ?=null,
        val regName: String ?=null,
        val logo: String ?=null
    ): Parcelable
    
   /**
    * timeTags may be null and defaults to an empty list, while providerName is nullable but has no
    * default and must always be passed. All times are kept as strings and are not parsed here.
    */
   @Keep
    @Parcelize
    data class GoodBean(
        val actotimee: String,                //活动结束时间
        val actotimes: String,                //活动起始时间
        val actotype: Int,                  //营销活动类型1抵扣金优惠2价格折扣优惠3门店限时赠送4套券5平台规则优惠
        val ofailt: Int,                  //是否在售:0在售1过期2停售
        val onlineTime: String,                //开售时间
        val orderact: Int,                  //用户是否已经使用营销活动
        val orderstart: Int,                 //活动是否生效1生效  0不生效
        val saleEndTime: String,               //售卖结束时间
        val saleStartTime: String,               //售卖开始时间
        val timeTags: List<String>? = arrayListOf(),              //时间标签

        val providerName :String?
    ): Parcelable

}
