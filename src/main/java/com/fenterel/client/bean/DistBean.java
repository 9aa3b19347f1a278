/*
 * Holds one discount entry of a queue, as listed in QueueBean's DisList, with an ID, a Wait value
 * and a Desc text.
 */
package com.fenterel.client.bean;

import java.io.Serializable;

public class DistBean implements Serializable{
	private static final long serialVersionUID = 1L;
	public int getID() {
		return ID;
	}
	public void setID(int iD) {
		ID = iD;
	}
	public int getWait() {
		return Wait;
	}
	public void setWait(int wait) {
		Wait = wait;
	}
	public String getDesc() {
		return Desc;
	}
	public void setDesc(String desc) {
		Desc = desc;
	}
	private int ID;
	private int Wait;
	private String Desc;

}
