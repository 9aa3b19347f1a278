package com.fenterel.client.bean2;

import java.io.Serializable;

/**
 * The booking block shown under a queue order. No screen reads its content yet; it is kept so the
 * order parses.
 */
public class QueueBottomBookinfoBean implements Serializable {
}
