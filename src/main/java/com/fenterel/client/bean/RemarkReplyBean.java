/*
 * Serializable bean for one reply record whose accessors pass values through unchanged; with no
 * declared serialVersionUID, Java derives one from the class shape.
 */
package com.fenterel.client.bean;

import java.io.Serializable;

@SuppressWarnings("serial")
public class RemarkReplyBean implements Serializable {

	private int ID;
	private String Reply;
	private String NickName;
	/**
	 * Zero until set; nothing here ties it to ToUser, so the two can disagree.
	 */
	private int ToID;
	private String ToUser;
	private String CreateDate;

	public int getID() {
		return ID;
	}

	public void setID(int iD) {
		ID = iD;
	}

	public String getReply() {
		return Reply;
	}

	public void setReply(String reply) {
		Reply = reply;
	}

	public String getNickName() {
		return NickName;
	}

	public void setNickName(String nickName) {
		NickName = nickName;
	}

	public int getToID() {
		return ToID;
	}

	public void setToID(int toID) {
		ToID = toID;
	}

	public String getToUser() {
		return ToUser;
	}

	public void setToUser(String toUser) {
		ToUser = toUser;
	}

	public String getCreateDate() {
		return CreateDate;
	}

	public void setCreateDate(String createDate) {
		CreateDate = createDate;
	}

}
