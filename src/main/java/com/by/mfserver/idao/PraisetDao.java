/*
 * Declares the praise-count operations PraisetDaoImp carries out: one update reporting a code, and
 * one list lookup by picture id.
 */
package com.by.mfserver.idao;

import com.by.mfserver.entity.Praiset;
import com.by.mfserver.rpc.PraisetListRpc;

import org.json.rpc.commons.RpcSerializable;

public interface PraisetDao {
	
	public RpcSerializable updatePraiset(Praiset praiset);
	public PraisetListRpc findByID(int fk_hairsid);//获取PRAISET表中满足要求的所有数据
	

}
