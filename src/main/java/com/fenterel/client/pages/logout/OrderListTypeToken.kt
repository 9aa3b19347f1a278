package com.fenterel.client.pages.logout

import com.google.gson.reflect.TypeToken
import com.fenterel.client.bean2.orderbean.NewBaseMyOrderBean

/**
 * Gson 获取范型解析
 */
internal class OrderListTypeToken public constructor() : TypeToken<ArrayList<NewBaseMyOrderBean>>()
