/*
 * Holds the page name that jump_to_previous_view looks up among the names registered by
 * set_view_name.
 */
package com.fenterel.client.hybrid.jn.Util;

import java.io.Serializable;

public class JumpToPreviousViewParams implements Serializable {

	private static final long serialVersionUID = 2673010392885997088L;
	
	private String name;
	
	public String getName() {
		return name;
	}

}
