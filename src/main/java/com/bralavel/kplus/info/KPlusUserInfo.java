/*
 * One eagerly created, shared holder of the four values kPlusLogin sends as appID, srv, srvz and
 * usrID. Each is null until it is set, and kPlusLogin reads them when it is called, so set them
 * before that.
 */
package com.bralavel.kplus.info;

public class KPlusUserInfo {
	private static final KPlusUserInfo instance = new KPlusUserInfo();
	private String kPlusAppid;
	private String kPlusSrv;
	private String kPlusSrvz;
	private String kPlusUserid;

	public static KPlusUserInfo getInstance() {
		return instance;
	}

	public String getKPlusAppid() {
		return kPlusAppid;
	}

	public void setKPlusAppid(String kPlusAppid) {
		this.kPlusAppid = kPlusAppid;
	}

	public String getKPlusSrv() {
		return kPlusSrv;
	}

	public void setKPlusSrv(String kPlusSrv) {
		this.kPlusSrv = kPlusSrv;
	}

	public String getKPlusSrvz() {
		return kPlusSrvz;
	}

	public void setKPlusSrvz(String kPlusSrvz) {
		this.kPlusSrvz = kPlusSrvz;
	}

	public String getKPlusUserid() {
		return kPlusUserid;
	}

	public void setKPlusUserid(String kPlusUserid) {
		this.kPlusUserid = kPlusUserid;
	}
}
