/*
 * Applies the result of a praise request to one article. On a non-null result it copies likeNum
 * into the bean, flips isLike and passes that same bean to the callback. onFailed leaves the bean
 * untouched and skips the callback.
 */
package com.fenterel.client.fragment.favorite

import com.fenterel.client.bean2.Response
import com.fenterel.client.bean2.discovery.ArticleItemBean
import com.fenterel.client.bean2.discovery.PraiseResultBean
import com.fenterel.client.rest.rx.RestObserver

class RequestPraiseObserver(val articleItemBean: ArticleItemBean,
                                private val callback: (ArticleItemBean)->Unit) : RestObserver<PraiseResultBean>() {
    override fun onSuccess(data: PraiseResultBean?, message: String?) {
        data?.let { result ->
            val bean = articleItemBean
            bean.likeNum = result.likeNum
            // Only 1 turns into 0; any other value becomes 1.
            if (bean.isLike == 1) {
                bean.isLike = 0
            } else {
                bean.isLike = 1
            }
            callback.invoke(bean)
        }
    }

    override fun onComplete() {
    }

    override fun onFailed(response: Response<*>?) {

    }

}
