package com.standin.mssql;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Logger;

/**
 * Stand-in, not SQL Server's driver: SQL Server cannot be had here, so the supplier module's
 * T-SQL runs on MariaDB through this JDBC driver. It wraps the MariaDB driver and rewrites the
 * T-SQL constructs of TSqlRewriter (dbo. functions, convert(char(n),x,120), datepart, select top n,
 * "delete T where", + between strings, exec of a procedure) into MariaDB's; all other SQL passes
 * unchanged.
 * URL: jdbc:mssql-standin:mariadb://host:port/db  (the part after "mssql-standin:" is handed to
 * the MariaDB driver as jdbc:mariadb://..., with jdbcCompliantTruncation=false: the session keeps the
 * server's sql_mode instead of the driver's strict mode, so an empty date is stored as SQL Server does).
 */
public class Driver implements java.sql.Driver {

	public static final String PREFIX = "jdbc:mssql-standin:";

	static {
		try {
			DriverManager.registerDriver(new Driver());
		} catch (SQLException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	private final java.sql.Driver target = new org.mariadb.jdbc.Driver();

	public boolean acceptsURL(String url) {
		return url != null && url.startsWith(PREFIX);
	}

	public Connection connect(String url, Properties info) throws SQLException {
		if (!acceptsURL(url)) {
			return null;
		}
		Connection conn = target.connect("jdbc:" + url.substring(PREFIX.length()) + (url.indexOf('?') < 0 ? "?" : "&") + "jdbcCompliantTruncation=false", info);
		return conn == null ? null : (Connection) wrap(conn, Connection.class);
	}

	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) throws SQLException {
		return target.getPropertyInfo("jdbc:" + url.substring(PREFIX.length()), info);
	}

	public int getMajorVersion() {
		return target.getMajorVersion();
	}

	public int getMinorVersion() {
		return target.getMinorVersion();
	}

	public boolean jdbcCompliant() {
		return false;
	}

	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException();
	}

	/** Wraps a Connection or Statement so that every SQL string handed to it is rewritten first. */
	static Object wrap(final Object delegate, Class<?> type) {
		return Proxy.newProxyInstance(Driver.class.getClassLoader(), new Class<?>[] { type },
				new InvocationHandler() {
					public Object invoke(Object proxy, Method m, Object[] args) throws Throwable {
						String name = m.getName();
						if (args != null && args.length > 0 && args[0] instanceof String
								&& (name.startsWith("execute") || name.equals("addBatch")
										|| name.startsWith("prepare") || name.equals("nativeSQL"))) {
							args[0] = TSqlRewriter.rewrite((String) args[0]);
						}
						Object ret;
						try {
							ret = m.invoke(delegate, args);
						} catch (InvocationTargetException e) {
							throw e.getCause();
						}
						if (ret instanceof CallableStatement) {
							return wrap(ret, CallableStatement.class);
						}
						if (ret instanceof PreparedStatement) {
							return wrap(ret, PreparedStatement.class);
						}
						if (ret instanceof Statement) {
							return wrap(ret, Statement.class);
						}
						return ret;
					}
				});
	}
}
