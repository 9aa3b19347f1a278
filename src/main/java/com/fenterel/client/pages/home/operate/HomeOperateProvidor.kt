/*
 * Supplies the home page's operation modules. createDataObservable fetches the list from the REST
 * API on an IO thread, drops modules with no row that can be shown and wraps each remaining module
 * in a HomeOperateModuleModel. Back on the main thread, it replaces the provider's itemList with
 * the result. isValidModuleData both tests and trims each module, and createDelegate returns
 * HomeOperateDelegate for these models.
 */
package com.fenterel.client.pages.home.operate

import com.fenterel.client.bean2.home.HomeNewAdBean
import com.fenterel.client.pages.home.HomeDelegate
import com.fenterel.client.pages.home.HomeFragment
import com.fenterel.client.pages.home.HomeItemProvidor
import com.fenterel.client.rest.Rest
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class HomeOperateProvidor(fragment: HomeFragment) :
    HomeItemProvidor<HomeOperateModuleModel>(fragment) {

    override fun createDataObservable(): Observable<ArrayList<HomeOperateModuleModel>> {
        return Rest.api()
            .getHomeOperateList()
            .map { res ->
                val resultArray = arrayListOf<HomeOperateModuleModel>()
                // A failed response or an empty data list yields an empty result, which still
                // replaces itemList in doOnNext.
                if (res.isSuccess && !res.data.isNullOrEmpty()) {
                    res.data.forEachIndexed { index, it ->
                        if (!isValidModuleData(it)) {
                            return@forEachIndexed
                        }
                        // sort keeps the index from the raw response, so dropped modules leave
                        // gaps: dropping index 1 gives sorts 0 and 2, and the view sends this
                        // value as p_index.
                        resultArray.add(
                            HomeOperateModuleModel(
                                id = it.operateId,
                                data = it,
                                sort = index
                            )
                        )
                    }
                }
                resultArray
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                // Runs on the main thread because of observeOn above, so the list is swapped on
                // the thread the UI runs on.
                itemList.clear()
                itemList.addAll(it)
            }
    }

    /**
     * Mutates module.list, keeping only rows whose mode is known and whose item groups meet that
     * mode's minimum, and returns whether any row is left.
     */
    private fun isValidModuleData(module: HomeNewAdBean): Boolean {
        if (module.list.isNullOrEmpty()) {
            return false
        }

        // Minimum number of item groups a row needs for its layout mode; 0 means unsupported mode
        val getLeastCountByMode = fun(mode: Int): Int {
            return when (mode) {
                1 -> 1
                2 -> 2
                3 -> 3
                4 -> 2
                5 -> 2
                6 -> 3
                7 -> 3
                else -> 0
            }
        }

        // Number of item groups, or 0 as soon as any group is empty
        val items64Count = fun(items64: List<List<HomeNewAdBean.NewAdItemBean>?>): Int {
            if (items64.any { it.isNullOrEmpty() }) {
                return 0
            }

            return items64.size
        }

        // Example: a mode 6 row with three groups, one of them empty, counts as 0 and is dropped;
        // a mode 4 row with two non-empty groups counts as 2 and is kept.
        val validRows = ArrayList(module.list.mapNotNull { row ->
            val leastRequired = getLeastCountByMode(row.mode)
            val items64 = row.items64 ?: return@mapNotNull null
            if (leastRequired == 0 || items64.isNullOrEmpty()) {
                return@mapNotNull null
            }
            if (items64Count(items64) >= leastRequired) {
                return@mapNotNull row
            }
            return@mapNotNull null
        })

        // The filtered rows are held in a separate list before module.list is cleared, so clearing
        // does not lose them.
        module.list.clear()
        module.list.addAll(validRows)
        return module.list.isNotEmpty()
    }

    override fun createDelegate(): HomeDelegate<HomeOperateModuleModel> {
        return HomeOperateDelegate()
    }

}
