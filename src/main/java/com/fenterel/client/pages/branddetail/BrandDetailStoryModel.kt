/*
 * List model holding brand stories, registered with view type 1.
 */
package com.fenterel.client.pages.branddetail

import com.fenterel.client.bean2.BrandDetailStory

data class BrandDetailStoryModel(val data: List<BrandDetailStory>) : BrandDetailModel(1)
