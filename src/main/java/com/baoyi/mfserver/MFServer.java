/*
 * Configures and starts the embedded Jetty server for the app. Settings come from
 * mfserver.properties, and a system property can override any single key. start mounts the
 * JSON-RPC, like-count and upload servlets under /MFServer, plus a static servlet over the uploads
 * folder.
 */
package com.baoyi.mfserver;

import com.baoyi.mfserver.servlet.AddHairs;
import com.baoyi.mfserver.servlet.UpdateTimes;
import com.baoyi.mfserver.servlet.V1;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import javax.servlet.MultipartConfigElement;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.DefaultServlet;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;

/**
 * The server that the app talks to: http://host:port/MFServer/ with servlet/V1 (JSON-RPC),
 * servlet/UpdateTimes, servlet/AddHairs and files/ (the uploaded pictures).
 */
public class MFServer {

	private static final Properties SETTINGS = new Properties();

	static {
		// A failed read surfaces as IllegalStateException during class initialisation, so the
		// first call to setting fails.
		try {
			InputStream in = MFServer.class.getResourceAsStream("/mfserver.properties");
			try {
				SETTINGS.load(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * A setting of mfserver.properties, unless the system property mfserver.<key> gives another.
	 */
	public static String setting(String key) {
		return System.getProperty("mfserver." + key, SETTINGS.getProperty(key));
	}

	public static void main(String[] args) throws Exception {
		// join blocks the main thread until the server stops.
		start(Integer.parseInt(setting("port"))).join();
	}

	/**
	 * Starts the server on port (0 takes a free one) and returns it running.
	 */
	public static Server start(int port) throws Exception {
		// The upload folder is made absolute and created before it is handed to both AddHairs and
		// the files servlet.
		File files = new File(setting("files")).getAbsoluteFile();
		files.mkdirs();
		ServletContextHandler context = new ServletContextHandler();
		context.setContextPath("/MFServer");
		context.addServlet(new ServletHolder(new V1()), "/servlet/V1");
		context.addServlet(new ServletHolder(new UpdateTimes()), "/servlet/UpdateTimes");
		ServletHolder addHairs = new ServletHolder(new AddHairs(files));
		// AddHairs reads its request with getPart, which needs this multipart configuration; parts
		// are spooled to the JVM's temp folder.
		addHairs.getRegistration().setMultipartConfig(
				new MultipartConfigElement(System.getProperty("java.io.tmpdir")));
		context.addServlet(addHairs, "/servlet/AddHairs");
		ServletHolder pictures = new ServletHolder(new DefaultServlet());
		pictures.setInitParameter("resourceBase", files.getPath());
		// pathInfoOnly resolves only the part after /files against the folder, so
		// /MFServer/files/a.jpg serves a.jpg from that folder.
		pictures.setInitParameter("pathInfoOnly", "true");
		context.addServlet(pictures, "/files/*");
		Server server = new Server(port);
		server.setHandler(context);
		server.start();
		return server;
	}
}
