/*
 * Serializable wrapper pairing a Total and a NextCursor with a list of RemarkReplyBean, each
 * stored as given.
 */
package com.fenterel.client.bean;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("serial")
public class RemarkReplyListBean implements Serializable {
	private int Total;
	private int NextCursor;
	private List<RemarkReplyBean> rList;

	public int getTotal() {
		return Total;
	}

	public void setTotal(int total) {
		Total = total;
	}

	public int getNextCursor() {
		return NextCursor;
	}

	public void setNextCursor(int nextCursor) {
		NextCursor = nextCursor;
	}

	/**
	 * Returns the stored reference, so changes to the returned list show in this bean; it is null
	 * until setrList is called.
	 */
	public List<RemarkReplyBean> getrList() {
		return rList;
	}

	public void setrList(List<RemarkReplyBean> rList) {
		this.rList = rList;
	}

}
