/*
 * Carries shop-list filter and paging values as private mutable fields, with value equality over
 * the whole set. equals and hashCode read the same twelve fields, so two requests with matching
 * values compare equal and hash alike. Either one can then stand in for the other as a map or set
 * key.
 */
package com.fenterel.client.bean2

class ShopListReq {
  private var areaid = 0
  private var bcid = ""
  private var cookingstyleid = ""
  private var fromway = 0
  private var maxprice = ""
  private var minprice = ""
  private var ordersortids = 0
  private var page = 0
  private var pagesize = 0
  /**
   * serviceids and typeids are the only nullable fields; equals compares them with !=, so a null
   * here matches only another null.
   */
  private var serviceids: String? = null
  private var tag = ""
  private var typeids: String? = null
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ShopListReq) return false
      if (areaid != other.areaid) return false
      if (bcid != other.bcid) return false
      if (cookingstyleid != other.cookingstyleid) return false
      if (fromway != other.fromway) return false
      if (maxprice != other.maxprice) return false
      if (minprice != other.minprice) return false
      if (ordersortids != other.ordersortids) return false
      if (page != other.page) return false
      if (pagesize != other.pagesize) return false
      if (serviceids != other.serviceids) return false
      if (tag != other.tag) return false
      if (typeids != other.typeids) return false
    return true
  }

  /**
   * Starts from areaid and folds in each later field as 31 times the running value plus that
   * field's hash, with Int overflow wrapping silently. A null field adds 0, so with areaid 2 and
   * bcid hashing to h, result after the second step is 62 + h.
   */
  override fun hashCode(): Int {
    var result = areaid
    result = 31 * result + bcid.hashCode()
    result = 31 * result + cookingstyleid.hashCode()
    result = 31 * result + fromway
    result = 31 * result + maxprice.hashCode()
    result = 31 * result + minprice.hashCode()
    result = 31 * result + ordersortids
    result = 31 * result + page
    result = 31 * result + pagesize
    result = 31 * result + (serviceids?.hashCode() ?: 0)
    result = 31 * result + tag.hashCode()
    result = 31 * result + (typeids?.hashCode() ?: 0)
    return result
  }

  /**
   * Prints all twelve fields in declaration order; a null field prints as the text null.
   */
  override fun toString(): String {
    return "ShopListReq(areaid=$areaid, bcid=$bcid, cookingstyleid=$cookingstyleid, fromway=$fromway, maxprice=$maxprice, minprice=$minprice, ordersortids=$ordersortids, page=$page, pagesize=$pagesize, serviceids=$serviceids, tag=$tag, typeids=$typeids)"
  }
}
