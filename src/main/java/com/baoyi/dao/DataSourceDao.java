package com.baoyi.dao;

import com.baoyi.mfserver.MFServer;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.sql.DataSource;

import org.apache.commons.dbutils.DbUtils;
import org.apache.commons.dbutils.QueryRunner;
import org.apache.commons.dbutils.ResultSetHandler;
import org.h2.jdbcx.JdbcDataSource;

/**
 * Base of the server's DAOs: the database named by the "db" setting (its tables are created when
 * missing), a QueryRunner that works on a given connection, and the DAO class's SQL statements by
 * name, read from the <class name>.properties file beside the class.
 */
public class DataSourceDao {

	protected WorkQueryRunner queryRunner = new WorkQueryRunner();
	protected Map<String, String> sqls = new HashMap<String, String>();
	private JdbcDataSource dataSource = new JdbcDataSource();

	public DataSourceDao() {
		dataSource.setURL(MFServer.setting("db"));
		Properties statements = new Properties();
		Connection conn = null;
		try {
			InputStream in = getClass().getResourceAsStream(getClass().getSimpleName() + ".properties");
			try {
				statements.load(in);
			} finally {
				in.close();
			}
			for (String name : statements.stringPropertyNames()) {
				sqls.put(name, statements.getProperty(name));
			}
			conn = dataSource.getConnection();
			conn.createStatement().execute("RUNSCRIPT FROM 'classpath:/com/baoyi/dao/schema.sql'");
		} catch (IOException e) {
			throw new IllegalStateException(e);
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		} finally {
			DbUtils.closeQuietly(conn);
		}
	}

	public DataSource getDataSource() {
		return dataSource;
	}

	/**
	 * Runs a statement on the caller's connection inside a transaction, which is committed when
	 * commit is true and otherwise left to the caller.
	 */
	public static class WorkQueryRunner extends QueryRunner {

		public int updatework(Connection conn, boolean commit, String sql, Object... params) throws SQLException {
			conn.setAutoCommit(false);
			int rows = update(conn, sql, params);
			if (commit) {
				conn.commit();
			}
			return rows;
		}

		public <T> T querywork(Connection conn, boolean commit, String sql, ResultSetHandler<T> rsh,
				Object... params) throws SQLException {
			conn.setAutoCommit(false);
			T result = query(conn, sql, rsh, params);
			if (commit) {
				conn.commit();
			}
			return result;
		}
	}
}
