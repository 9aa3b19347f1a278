/*
 * Serializable holder whose only field is a nested instance of its own type, with no accessors.
 */
package com.fenterel.client.bean2;

import java.io.Serializable;

public class ApplyKeepOrderBean implements Serializable{

    private ApplyKeepOrderBean data;
}
