/*
 * An empty serializable type that declares no fields or methods.
 */
package com.fenterel.client.bean;

import java.io.Serializable;

public class PreOrderBean implements Serializable {
}
