/*
 * Stand-in for the JSON-RPC library's RpcSerializable, which no registry serves: the base of
 * every RPC result, holding its int code.
 */
package org.json.rpc.commons;

public class RpcSerializable {
	private int code;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}
}
