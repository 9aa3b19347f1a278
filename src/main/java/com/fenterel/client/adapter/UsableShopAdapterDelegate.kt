/*
 * Adapter delegate for the list of shops where an item can be used. Each row shows the name, the
 * distance plus address, and optional book and phone controls. With isNeedBack false, a row tap
 * opens map navigation, the book button hands the shop id to onBookClickListener, and the phone
 * icon opens a call popup. With isNeedBack true, those controls are hidden and a row tap posts the
 * chosen shop name on EventBus before asking the host to finish. loadBookBaseInfo is a separate
 * helper that shows a loading dialog, fetches booking info and either toasts a message or opens
 * the booking page.
 */
package com.fenterel.client.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView

import com.fenterel.client.activity.coupon.CouponManager
import com.fenterel.client.bean2.BaseBookInfoVo
import com.fenterel.client.bean2.Response
import com.fenterel.client.bean2.ShopItemBean
import com.fenterel.client.databinding.ItemUsableShopBinding
import com.fenterel.client.evnet.RefreshEvent
import com.fenterel.client.flutter.FlutterRouteManager
import com.fenterel.client.hybridimp.HybridActivity
import com.fenterel.client.rest.Rest
import com.fenterel.client.rest.rx.RxKtSchedulers
import com.fenterel.client.util.ToastUtil
import com.fenterel.client.widget.CallPopuwindow
import com.fenterel.client.widget.loading.LoadingDialogFragment
import com.fenterel.client.widget.recyclerview.multitypeadapter.MultiTypeAdpater

import org.greenrobot.eventbus.EventBus

class UsableShopAdapterDelegate :
    MultiTypeAdpater.Delegate<ShopItemBean, UsableShopAdapterDelegate.VH>() {

    /**
     * Receives the shop id when the book button is tapped; the delegate does not call
     * loadBookBaseInfo itself.
     */
    public var onBookClickListener: ((shopId: String) -> Unit)? = null

    public var onFinishPageListener: (() -> Unit)? = null

    /**
     * Selection mode: hides the book, phone and divider views and turns a row tap into an EventBus
     * selection.
     */
    public var isNeedBack  = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH = VH(ItemUsableShopBinding.inflate(LayoutInflater.from(parent.context),parent,false))

    override fun onBindViewHolder(vh: VH, position: Int) {
        val model = getItem(position)
        vh.mTvShopName.text = model.shopName
        // A missing judge counts as not bookable.
        val canBook = model.judge?.isBook ?: false
        vh.mTvBook.visibility = if (canBook && isNeedBack.not()) View.VISIBLE else View.GONE
        val hint = model.tel.isNullOrEmpty().not()
        vh.mIvPhone.visibility = if (hint && isNeedBack.not()) View.VISIBLE else View.GONE
        // The divider appears only when both book and phone are visible; for example, bookable
        // with tel "123" and isNeedBack false shows all three, while isNeedBack true hides all
        // three.
        vh.mViewLine1.visibility = if (canBook && hint && isNeedBack.not()) View.VISIBLE  else View.GONE
        vh.mTvLocation.text = StringBuilder().apply {
            val distance = CouponManager.formatDistance(model.distance.toString())
            // An empty formatted distance drops the prefix, leaving only the address.
            append(if (TextUtils.isEmpty(distance)) "" else "距您${distance} | ")
            append(model.address)
        }.toString()
        vh.itemView.setOnClickListener {
            if (isNeedBack){
                // The posted map carries the shop name under the key "exceptionShopName", tagged
                // "usable_shop_selected".
                EventBus.getDefault().post(RefreshEvent("usable_shop_selected", HashMap<String, Any>().apply {
                    put("exceptionShopName", model.shopName)
                }))
                onFinishPageListener?.invoke()
            }else{
                FlutterRouteManager.launchMapNav(model.shopName,model.address,model.latitude,model.longitude)
            }
        }
        vh.mTvBook.setOnClickListener {
            onBookClickListener?.invoke(model.shopId)
        }
        vh.mIvPhone.setOnClickListener {
            val list = arrayListOf<String>()
            // Example: "111,222" gives two numbers to choose from, while "111" gives a single
            // entry.
            if (model.tel.contains(",")) {
                list.addAll(model.tel.split(","))
            } else {
                list.add(model.tel)
            }

            // The popup is titled in Chinese with "contact merchant" and uses from type 2.
            val popuwindow = CallPopuwindow(vh.itemView.context, "联系商家", list)
            popuwindow.setFromType(2)
            popuwindow.show(vh.itemView)
        }
    }

    public fun loadBookBaseInfo(activity: AppCompatActivity,shopId: String) {
        // The dialog is shown before the request so it covers the whole call.
        var dialog = LoadingDialogFragment.newInstance()
        dialog.show(activity.supportFragmentManager, "simple_loading_dialog")
        val params = HashMap<String, Any>()
        params.put("shopid", shopId)
        val observable = Rest.api().loadBaseBookInfo(params)
            .compose(RxKtSchedulers.transform(activity))
            .doOnNext { response: Response<BaseBookInfoVo> ->
                val baseBookInfoVo = response.data
                // The remind title takes precedence over unableBookTip, and chooseDatetimeUrl
                // opens only when both are empty.
                when {
                    baseBookInfoVo.remind != null && !TextUtils.isEmpty(baseBookInfoVo.remind.title) -> {
                        ToastUtil.show(baseBookInfoVo.remind.title)
                    }
                    !TextUtils.isEmpty(baseBookInfoVo.unableBookTip) -> {
                        ToastUtil.show(baseBookInfoVo.unableBookTip)
                    }
                    else -> {
                        HybridActivity.launch(activity, baseBookInfoVo.chooseDatetimeUrl, false)
                    }
                }
            }
            .doOnError { t -> t.printStackTrace() }
            .doFinally {
                // doFinally dismisses on success, error or disposal; the state-loss variant avoids
                // throwing once the activity has saved its state.
                dialog.dismissAllowingStateLoss()
            }
        // The empty error handler stops errors, already printed by doOnError, from surfacing as
        // unhandled RxJava errors.
        observable.subscribe({ }, { })
    }

    /**
     * Caches the binding's views so onBindViewHolder can reach them directly.
     */
    class VH(binding: ItemUsableShopBinding) : RecyclerView.ViewHolder(binding.root) {
        public val mTvShopName: TextView = binding.mTvShopName
        public val mTvBook: TextView = binding.mTvBook
        public val mIvPhone: ImageView = binding.mIvPhone
        public val mViewLine1: View = binding.mViewLine1
        public val mTvLocation: TextView = binding.mTvLocation
    }

}
