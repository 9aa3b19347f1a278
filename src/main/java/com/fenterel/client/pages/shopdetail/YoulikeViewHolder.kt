/*
 * A plain holder that wraps an inflated recommended-shop card view.
 */
package com.fenterel.client.pages.shopdetail

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class YoulikeViewHolder(itemView: View) : RecyclerView.ViewHolder(
    itemView
)
