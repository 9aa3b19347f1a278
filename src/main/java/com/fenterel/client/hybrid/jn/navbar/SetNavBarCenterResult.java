/*
 * Has no fields; it is the empty reply sent for set_nav_bar_center.
 */
package com.fenterel.client.hybrid.jn.navbar;

import java.io.Serializable;

public class SetNavBarCenterResult implements Serializable {

    private static final long serialVersionUID = -3607976988857508387L;
}
