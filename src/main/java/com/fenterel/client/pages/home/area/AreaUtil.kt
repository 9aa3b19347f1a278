package com.fenterel.client.pages.home.area

object AreaUtil {
}
