/*
 * PageModel whose items are MallDetailArticleItemModel; it adds no members.
 */
package com.fenterel.client.pages.malldetail

import com.fenterel.client.bean2.PageModel

class MallDetailArticleModel : PageModel<MallDetailArticleItemModel>()
