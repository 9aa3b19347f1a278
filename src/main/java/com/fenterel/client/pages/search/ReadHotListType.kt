/*
 * Captures the generic type of a nullable list of nullable SearchSmartBean items, for Gson.
 */
package com.fenterel.client.pages.search

import com.google.gson.reflect.TypeToken
import com.fenterel.client.bean2.SearchSmartBean

internal class ReadHotListType : TypeToken<List<SearchSmartBean?>?>()
