/*
 * Stand-in for the JSON-RPC library's HTTP transport, which no registry serves: it holds the
 * server address and hands the JSON-RPC work on to jsonrpc4j's HTTP client.
 */
package org.json.rpc.client;

import com.googlecode.jsonrpc4j.JsonRpcHttpClient;

import java.net.URL;

public class HttpJsonRpcClientTransport {
	final JsonRpcHttpClient client;

	public HttpJsonRpcClientTransport(URL url) {
		client = new JsonRpcHttpClient(url);
	}
}
