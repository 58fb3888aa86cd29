/*
 * Holds one praise-count row as plain serializable getters and setters, used by PraisetDaoImp.
 */
package com.by.mfserver.entity;

import java.io.Serializable;

public class Praiset implements Serializable {

	private int mk_pidpraiset;
	/**
	 * PraisetDaoImp filters findByID and targets updatePraiset by this value.
	 */
	private int fk_hairsid;//信息编号
	private int praisetime;//点赞次数
	public int getMk_pidpraiset() {
		return mk_pidpraiset;
	}
	public void setMk_pidpraiset(int mk_pidpraiset) {
		this.mk_pidpraiset = mk_pidpraiset;
	}
	public int getFk_hairsid() {
		return fk_hairsid;
	}
	public void setFk_hairsid(int fk_hairsid) {
		this.fk_hairsid = fk_hairsid;
	}
	public int getPraisetime() {
		return praisetime;
	}
	public void setPraisetime(int praisetime) {
		this.praisetime = praisetime;
	}
}
