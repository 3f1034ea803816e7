package com.example.a.petbnb.IM;

/**
 * 即时通讯登陆批量注册接口
 */
public interface IMRegistListener {
	/**
	 * 注册成功回调
	 */
	public void onRegistSucssec(String cusId, String masterId);
	/**
	 * 注册失败回调
	 */
	public void onRegistFailure();
}
