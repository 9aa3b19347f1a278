/*
 * Parameter type that jump_to_home fetches; it carries no fields, so that action takes no input.
 */
package com.fenterel.client.hybrid.jn.Util;

import java.io.Serializable;

public class JumpToHomeParams implements Serializable {

	private static final long serialVersionUID = -5914160554966231743L;
}
