/*
 * Carries a single Hairs record alongside the result code inherited from RpcSerializable.
 */
package com.by.mfserver.rpc;

import com.by.mfserver.entity.Hairs;

import org.json.rpc.commons.RpcSerializable;

public class HairsRpc extends RpcSerializable{
	private Hairs hairs;

	public Hairs getHairs() {
		return hairs;
	}

	public void setHairs(Hairs hairs) {
		this.hairs = hairs;
	}

}
