package com.fenterel.client.pages.shopdetail

/**
 * As a stateless singleton, one instance serves every load failure callback.
 */
internal object ShopDetailLoadDataErrorHandler : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        // Load errors are ignored here.
    }
}
