package com.fenterel.client.widget.observablescrollview;

/**
 * ScrollView 或者 ListView 公共
 */
public interface Scrollable {  
  
}
