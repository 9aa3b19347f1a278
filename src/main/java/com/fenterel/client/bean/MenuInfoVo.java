package com.fenterel.client.bean;

import java.io.Serializable;

/**
 * The menu block of a queue order. No screen reads its content yet; it is kept so the order parses.
 */
public class MenuInfoVo implements Serializable {
}
