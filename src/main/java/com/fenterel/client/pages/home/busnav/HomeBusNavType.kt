/*
 * Lists the three business kinds a nav tile can belong to.
 */
package com.fenterel.client.pages.home.busnav

//业务类型：排队、预定、优铺
enum class HomeBusNavType {
    QUEUE,
    BOOK,
    YOUPU
}
