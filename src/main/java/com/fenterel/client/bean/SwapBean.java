package com.fenterel.client.bean;

import java.io.Serializable;

/**
 * 排队信息里的一项（QueueBean.Swap列表的元素，目前没有读取其内容的地方）
 */
public class SwapBean implements Serializable {
}
