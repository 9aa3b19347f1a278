package com.fenterel.client.widget.decoration

import com.google.android.flexbox.FlexboxItemDecoration

/**
 * flexbox装饰
 */
class FlexBoxDecoration : FlexboxItemDecoration() {
}
