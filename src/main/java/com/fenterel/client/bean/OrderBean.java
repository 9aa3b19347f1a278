package com.fenterel.client.bean;

import java.io.Serializable;

/**
 * 筛选条件里的排序方式（FilterResponse.order列表的元素，目前没有读取其内容的地方）
 */
public class OrderBean implements Serializable {
}
