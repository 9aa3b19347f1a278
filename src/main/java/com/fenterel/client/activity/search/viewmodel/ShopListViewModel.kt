/*
 * Loads one page of shops, 20 per page, and publishes it on shopLiveData. Failures follow the same
 * toast-and-null path as the brand list.
 */
package com.fenterel.client.activity.search.viewmodel

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.fenterel.client.entity.ShopListEntity
import com.fenterel.client.rest.Rest
import com.fenterel.client.rest.rx.RxKtSchedulers
import com.fenterel.client.util.ToastUtil

class ShopListViewModel(application: Application) : AndroidViewModel(application) {

    var shopLiveData = MutableLiveData<ShopListEntity?>()
        private set

    fun getShopList(
        manageShopId: Int,
        shopType: Int,
        mallId: Int,
        bcId: Int,
        page: Int,
        isBlocBrand: Boolean,
        partialShopIds: String?
    ) {
        val map = HashMap<String, Any>()
        // -1 in an Int argument means no filter, so that key is left out of the request.
        // manageShopId is sent as blocBrandId when isBlocBrand is true and as manageShopId
        // otherwise; for example, (7, true) sends blocBrandId=7.
        if (manageShopId != -1) {
            if (isBlocBrand) map["blocBrandId"] = manageShopId
            else map["manageShopId"] = manageShopId
        }
        if (shopType != -1)
            map["shopType"] = shopType
        if (mallId != -1)
            map["mallId"] = mallId
        if (bcId != -1)
            map["bcId"] = bcId
        // isEmpty treats null and "" as empty, so the key is sent only with a non-empty string;
        // the elvis fallback only satisfies the non-null map value type.
        if (!TextUtils.isEmpty(partialShopIds))
            map["partialShopIds"] = partialShopIds ?: ""

        map["page"] = page
        map["pageSize"] = 20
        Rest.api().getNewShopList(map)
            .compose(RxKtSchedulers.transform())
            .doOnNext { response ->
                if (response.isSuccess)
                    shopLiveData.value = response.data
                else {
                    ToastUtil.show(response.errmsg + "(" + response.errno + ")")
                    shopLiveData.value = null
                }
            }
            .doOnError { e ->
                e.printStackTrace()
                shopLiveData.value = null
            }
            .subscribe({ }, { })
    }

}
