/*
 * Stateless companion helpers that turn coupon data into display values. formatTimeTagStatus picks
 * a tag code from status, sale window, stock and shop count, and formatTimeTagText maps that code
 * to its label. The others build the ordered title-tag list, format a distance in metres, pick a
 * category name and map a goods status code to text.
 */
package com.fenterel.client.activity.coupon

import com.fenterel.client.R
import com.fenterel.client.util.DateUtils
import com.fenterel.client.widget.textView.TagTextView
import java.math.BigDecimal
import java.math.RoundingMode

class CouponManager{
    companion object{
        /**
         * 优惠券标签时间状态
         * @param status 当前状态
         * @param saleStartTime 开始出售时间
         * @param saleEndTime 结束出售时间
         * @param stock 券库存
         * @param shopTotal 门店数量
         */

        fun formatTimeTagStatus(status:Int,saleStartTime:String,saleEndTime:String,stock:Int,shopTotal:Int):Int{

            // -1 means no tag. The method returns it unless a time tag or the multi-shop tag
            // applies.
            var labelStatus = -1

            // Only statuses 0 and 2 check the sale window and stock. Any other status goes
            // straight to the shop-count check.
            if (status == 0 || status == 2){

                    val currentTime = DateUtils.getDateByFormat(DateUtils.dateFormat)

                    //开售时间和当前时间
                    val start = DateUtils.compareDate(saleStartTime,currentTime,DateUtils.dateFormat)
                    //结束时间和当前时间差
                    val end = DateUtils.getDifferenceSecond(currentTime,saleEndTime)

                    // The stock check comes first, so stock 20 with end 100 gives 1, not 2.
                    if (start){
                        //已开售

                        when {
                            stock in 1..30 -> {
                                //即将售罄
                                return 1
                            }
                            // Stock 31 or more with end between 1 and 43200 gives 2. An end of 0
                            // or less gives no time tag and falls through to the shop-count check.
                            stock >0 && end in 1L..43200L -> {
                                //即将结束
                                return 2
                            }
                            else -> {
                                //其他情况不展示
                                labelStatus = -1
                            }
                        }

                    }else{
                        //未开售
                        if (stock > 0){
                            //即将开售
                            return 3
                        }
                    }
            }
            //符合条件就展示
            if (shopTotal > 1){
                //多店通用
                labelStatus = 4
            }

            return labelStatus
        }

        /**
         * 优惠券标题显示标签
         * @param timeTags 1：新品 2：预售
         * @param refundTags 无忧购: 5
         */
        fun formatTitleTag(timeTags:List<String>,refundTags:List<Int>):MutableList<TagTextView.TagBean>{
            // 预售 tags are inserted at the head, other time tags are appended, and the 无忧购 tag is
            // inserted at index 0 last, so it ends up first. For example, timeTags ["1","2"] with
            // refundTags [5] gives [无忧购, 预售, 新品].
            val list = mutableListOf<TagTextView.TagBean>()

            timeTags.forEach {
                when (it) {
                    "1" -> {
                        //新品
                        TagTextView.TagBean(type = 0, tagText = "新品", tagDrawable = R.drawable.shape_gradient_e82_orange_fb4_orange_corners_2)
                            .let {tag->
                                list.add(tag)
                            }
                    }
                    "2" -> {
                        //预售
                        TagTextView.TagBean(type = 0, tagText = "预售", tagDrawable = R.drawable.shape_gradient_08f_blue_0bf_blue_corners_2)
                            .let {tag->
                               //预售放在最前面
                                list.add(0,tag)
                            }
                    }
                    else -> {
                        //其他标签按原文显示
                        TagTextView.TagBean(type = 0, tagText =  it, tagDrawable = R.drawable.shape_gradient_e32_red_f53_red_corners_2)
                            .let {tag->
                                list.add(tag)
                            }
                    }
                }
            }

            refundTags.forEach {
                when (it) {
                    // Refund codes other than 5 add nothing.
                    5 -> {
                        //无忧购
                        TagTextView.TagBean(type = 1, tagText =  "无忧购", tagWidth = 42F, imageResource = R.drawable.ic_goods_title_mark_wu)
                            .let {tag->
                                list.add(0,tag)
                            }
                    }
                }
            }
            return list
        }

        /**
         * 格式化距离
         */
        fun formatDistance(distance: String):String{

            // Empty text or exactly "0" gives an empty string. Text such as "0.0" goes on to be
            // parsed.
            if (distance.isNullOrEmpty() || distance == "0"){
                return ""
            }

            val distanceMeters = distance.toDouble()

            val mShowKm = 1000.0

            // Below 1000 the value is rounded half-up to whole metres, so 999.6 gives "1000m". Up
            // to 50000 it is shown in km to one decimal, so 1250 gives "1.3km" and 50000 gives
            // "50.0km". Anything larger, such as 50001, gives ">50km".
            return if (distanceMeters < mShowKm) {
                "${BigDecimal(distanceMeters).setScale(0, RoundingMode.HALF_UP)}m"
            }else if (distanceMeters <= 50000) {
                "${BigDecimal((distanceMeters / 1000)).setScale(1, RoundingMode.HALF_UP)}km"
            }else {
                ">50km"
            }

        }

        /**
         * 格式化分类名称
         * size == 1 : 取第一个
         * size > 1 : 取第二个
         * size == 0 : 给空字符串
         */
        fun formatSortName(sortList: List<String>):String{
            if (sortList.isEmpty()) return ""

            // Entries after the second are ignored, so ["A","B","C"] gives "B".
            return if (sortList.size > 1){
                sortList[1]
            }else{
                sortList[0]
            }
        }

        /**
         * 优惠券状态文案 (the goods status codes of the favourites list: 0 正常, 1 已下架, 2 未开始,
         * 3 已结束, 4 已售罄, 5 已删除); unknown codes give "".
         */
        fun getStatusText(status: Int): String {
            return when (status) {
                0 -> "正常"
                1 -> "已下架"
                2 -> "未开始"
                3 -> "已结束"
                4 -> "已售罄"
                5 -> "已删除"
                else -> ""
            }
        }

        /**
         *  优惠券时间标签
         */
       fun formatTimeTagText(timeTagStatus :Int):String{
            // The codes match those returned by formatTimeTagStatus. Its -1 result, like any other
            // unknown code, gives an empty string.
            return when (timeTagStatus) {
                1 -> {
                    //即将售罄
                    "即将售罄"
                }
                2 -> {
                    //即将结束
                    "即将结束"
                }
                3 -> {
                    //即将开售
                    "即将开售"
                }
                4 -> {
                    //多店通用
                    "多店通用"
                }
                else -> {
                    ""
                }
            }
        }



    }
}
