/*
 * An RPC result that carries a list of rows next to its result code.
 */
package com.by.mfserver.rpc;

import java.util.List;

import org.json.rpc.commons.RpcSerializable;

/*
 * 列表查询结果返回
 */
public class ListRpcSerializable<T> extends RpcSerializable {
	private List<T> datas;

	public List<T> getDatas() {
		return datas;
	}

	public void setDatas(List<T> datas) {
		this.datas = datas;
	}
}
