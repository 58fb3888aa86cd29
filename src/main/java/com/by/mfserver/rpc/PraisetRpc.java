/*
 * Carries a single Praiset record alongside the result code inherited from RpcSerializable.
 */
package com.by.mfserver.rpc;

import com.by.mfserver.entity.Praiset;

import org.json.rpc.commons.RpcSerializable;

public class PraisetRpc extends RpcSerializable{
	private Praiset praiset;

	public Praiset getPraiset() {
		return praiset;
	}

	public void setPraiset(Praiset praiset) {
		this.praiset = praiset;
	}
}
