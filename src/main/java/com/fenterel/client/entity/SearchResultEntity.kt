/*
 * Parcelable base type for search results, which Gson decodes through SearchResultJsonAdapter.
 */
package com.fenterel.client.entity

import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import kotlinx.android.parcel.Parcelize

@Parcelize
@JsonAdapter(SearchResultJsonAdapter::class)
open class SearchResultEntity : Parcelable
