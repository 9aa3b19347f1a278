package com.fenterel.client.widget.smarttag;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Builds one tag view per data item for UISmartTag; returning null leaves that item out.
 */
public interface ITagViewCallBack<T> {
   /** 获取子View
    *
    * @param pos 这个pos 从0 到 size - 1
    */
   View getView(Context context, ViewGroup uiSmartTag, T data, int pos);
}
