package com.baoyi.mfserver;

import com.dalnevo.util.Utils;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import org.apache.commons.dbutils.QueryRunner;
import org.apache.commons.dbutils.handlers.MapListHandler;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.h2.jdbcx.JdbcDataSource;

/**
 * Starts the real server on a free port of 127.0.0.1 with a new in-memory database and files
 * folder, and points the app's address setting at it.
 */
public class TestServer {

	public static File files;

	public static Server start() throws Exception {
		System.setProperty("mfserver.db", "jdbc:h2:mem:" + UUID.randomUUID() + ";DB_CLOSE_DELAY=-1");
		files = Files.createTempDirectory("mfserver").toFile();
		System.setProperty("mfserver.files", files.getPath());
		Server server = MFServer.start(0);
		Utils.server = "http://127.0.0.1:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/MFServer/";
		Utils.url = Utils.server + "servlet/V1";
		return server;
	}

	/** A connection to the running server's database, opened as the server opens its own. */
	private static Connection connect() throws Exception {
		JdbcDataSource dataSource = new JdbcDataSource();
		dataSource.setURL(System.getProperty("mfserver.db"));
		return dataSource.getConnection();
	}

	public static List<Map<String, Object>> rows(String sql, Object... params) throws Exception {
		Connection conn = connect();
		try {
			return new QueryRunner().query(conn, sql, new MapListHandler(), params);
		} finally {
			conn.close();
		}
	}

	public static int update(String sql, Object... params) throws Exception {
		Connection conn = connect();
		try {
			return new QueryRunner().update(conn, sql, params);
		} finally {
			conn.close();
		}
	}

	/** Writes a small JPEG picture of the given size. */
	public static File picture(File file, int width, int height) throws Exception {
		ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", file);
		return file;
	}

	/** Waits up to 10 s for the condition, running what background threads posted meanwhile. */
	public static void await(Callable<Boolean> condition, Runnable idle) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(20);
			idle.run();
		}
	}
}
