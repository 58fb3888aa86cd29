/*
 * Stand-in for the JSON-RPC library's invoker, which no registry serves: get() returns a proxy
 * whose method calls go to "<name>.<method>" at the transport's address through jsonrpc4j. A call
 * that cannot be made returns null.
 */
package org.json.rpc.client;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class JsonRpcInvoker {

	@SuppressWarnings("unchecked")
	public <T> T get(final HttpJsonRpcClientTransport transport, final String name, Class<T> cl) {
		return (T) Proxy.newProxyInstance(cl.getClassLoader(), new Class<?>[] { cl }, new InvocationHandler() {
			public Object invoke(Object proxy, Method method, Object[] args) {
				try {
					return transport.client.invoke(name + "." + method.getName(), args,
							method.getGenericReturnType());
				} catch (Throwable e) {
					e.printStackTrace();
					return null;
				}
			}
		});
	}
}
