package com.fenterel.client.bigdata;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Captures List<ListVo> as a generic type so Gson can parse a JSON array into that list.
 */
class ListDataSave$1 extends TypeToken<List<ListVo>> {
}
