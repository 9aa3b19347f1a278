/*
 * Holds a title, snippet, city name and latitude/longitude pair as a Parcelable, with Parcelize
 * generating the parcelling code.
 */
package com.mw.mw_flutter_map_plugin.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PoiResultBean(
    val title: String,
    val snippet: String,
    val cityName: String,
    val latitude: Double,
    val longitude: Double,
) : Parcelable
