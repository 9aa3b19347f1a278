package com.fenterel.client.pages.home.bottom

interface IHomeBottomPager{
}
