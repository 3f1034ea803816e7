package com.example.a.petbnb.IM;

import java.util.Collection;

import org.jivesoftware.smack.RosterEntry;

/**
 * 即时通讯登陆信息回调接口
 */
public interface IIMLoginListener {

	/**
	 * 登陆回调
	 * 
	 * @param afterLogList
	 */
	public void onLogin(Collection<RosterEntry> afterLogList);

	/**
	 * 登陆失败
	 */
	public void onLoginFailre();
}
