/*
 * Declares an empty class with no members, constructor or behaviour.
 */
package com.mw.mw_flutter_map_plugin.bean

class `PoiResultBean$$ExternalSyntheticBackport0`
