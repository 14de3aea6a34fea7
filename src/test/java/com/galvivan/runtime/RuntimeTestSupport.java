package com.galvivan.runtime;

import com.galvivan.framework.database.pool.DBCache;
import com.galvivan.framework.database.pool.DBConnection;
import com.galvivan.framework.database.pool.DBConnectionFactory;
import com.galvivan.framework.database.service.IndentityService;
import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.framework.init.ConfigInit;
import com.galvivan.framework.util.BosConstants;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletInputStream;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Runs the page runtime the way the web application does: web root src/main/webapp, database from its
 * SYSTEM/CONFIG/config.xml (MariaDB bos/bos on 127.0.0.1), tables and identities from the table
 * definitions (IndentityService.initBos), requests as plain servlet requests.
 */
public class RuntimeTestSupport {
	private static boolean started = false;

	public static synchronized void start() throws Exception {
		start("bos");
	}

	/** the same on another database of the server (the workflow tests use bos_test) */
	public static synchronized void start(String database) throws Exception {
		if (started) {
			return;
		}
		BosConstants.PUBLIC_PATH = new File("src/main/webapp").getAbsolutePath();
		File config = new File(BosConstants.PUBLIC_PATH + File.separator + "SYSTEM" + File.separator + "CONFIG" + File.separator + "config.xml");
		if (!database.equals("bos")) {
			String cfg = new String(java.nio.file.Files.readAllBytes(config.toPath()), "UTF-8");
			config = File.createTempFile("config", ".xml");
			config.deleteOnExit();
			java.nio.file.Files.write(config.toPath(), cfg.replace("3306/bos<", "3306/" + database + "<")
					.replace(">bos</DB_NAME>", ">" + database + "</DB_NAME>").getBytes("UTF-8"));
		}
		ConfigInit.init(config.getPath());
		DBConnection dbc = new DBConnectionFactory().getConnection();
		dbc.doConn();
		try {
			IndentityService.initBos(dbc);
		} finally {
			dbc.closeConn();
		}
		started = true;
	}

	/** the sample notes table holds exactly the given rows (id, title, content) */
	public static void notes(Object[][] rows) throws Exception {
		DBConnection dbc = new DBConnectionFactory().getConnection();
		dbc.doConn();
		try {
			Connection con = dbc.getConnection();
			con.createStatement().executeUpdate("delete from BOS_T_DEMO_NOTE");
			PreparedStatement ps = con.prepareStatement("insert into BOS_T_DEMO_NOTE(NOTE_ID,TITLE,CONTENT) values(?,?,?)");
			for (int i = 0; i < rows.length; i++) {
				ps.setLong(1, ((Number) rows[i][0]).longValue());
				ps.setString(2, (String) rows[i][1]);
				ps.setString(3, (String) rows[i][2]);
				ps.executeUpdate();
			}
			ps.close();
			// as the platform's own writes do: drop cached results of the table
			new DBCache().clearMainTableNameCache("BOS_T_DEMO_NOTE");
			IndentityService.setTableID("BOS_T_DEMO_NOTE", 100);
		} finally {
			dbc.closeConn();
		}
	}

	/** runs one statement with the given parameters */
	public static void sql(String sql, Object... values) throws Exception {
		DBConnection dbc = new DBConnectionFactory().getConnection();
		dbc.doConn();
		try {
			PreparedStatement ps = dbc.getConnection().prepareStatement(sql);
			for (int i = 0; i < values.length; i++) {
				ps.setObject(i + 1, values[i]);
			}
			ps.executeUpdate();
			ps.close();
		} finally {
			dbc.closeConn();
		}
	}

	public static String[][] noteRows() throws Exception {
		return rows("select NOTE_ID,TITLE,CONTENT from BOS_T_DEMO_NOTE order by NOTE_ID");
	}

	public static String[][] rows(String sql) throws Exception {
		DBConnection dbc = new DBConnectionFactory().getConnection();
		dbc.doConn();
		try {
			// read straight from JDBC: DBConnection.getArr answers a repeated query from its result cache
			java.sql.ResultSet rs = dbc.getConnection().createStatement().executeQuery(sql);
			int n = rs.getMetaData().getColumnCount();
			java.util.List<String[]> rows = new ArrayList<String[]>();
			while (rs.next()) {
				String[] row = new String[n];
				for (int i = 0; i < n; i++) {
					row[i] = rs.getString(i + 1);
				}
				rows.add(row);
			}
			rs.close();
			return rows.toArray(new String[rows.size()][]);
		} finally {
			dbc.closeConn();
		}
	}

	/** parameters as name, value pairs; "a|b" gives a field sent twice */
	public static Map<String, String[]> params(String... nv) {
		Map<String, String[]> p = new HashMap<String, String[]>();
		for (int i = 0; i + 1 < nv.length; i += 2) {
			p.put(nv[i], nv[i + 1].split("\\|"));
		}
		return p;
	}

	public static ServletHttpReqRes reh(Map<String, String[]> params, HttpServletResponse res) {
		return new ServletHttpReqRes(request(params, session()), res);
	}

	public static HttpSession session() {
		final Map<String, Object> attrs = new HashMap<String, Object>();
		return (HttpSession) Proxy.newProxyInstance(RuntimeTestSupport.class.getClassLoader(), new Class[] { HttpSession.class }, new InvocationHandler() {
			public Object invoke(Object p, Method m, Object[] a) {
				String n = m.getName();
				if (n.equals("getAttribute")) return attrs.get(a[0]);
				if (n.equals("setAttribute")) { attrs.put((String) a[0], a[1]); return null; }
				if (n.equals("removeAttribute")) { attrs.remove(a[0]); return null; }
				if (n.equals("getAttributeNames")) return Collections.enumeration(new ArrayList<String>(attrs.keySet()));
				if (n.equals("getId")) return "RUNTIME-TEST";
				if (n.equals("hashCode")) return System.identityHashCode(p);
				if (n.equals("equals")) return p == a[0];
				return null;
			}
		});
	}

	public static HttpServletRequest request(final Map<String, String[]> params, final HttpSession s) {
		return request(params, s, null, new byte[0]);
	}

	/** a POST whose body is given (e.g. multipart/form-data) */
	public static HttpServletRequest request(final Map<String, String[]> params, final HttpSession s, final String contentType, final byte[] body) {
		final Map<String, Object> attrs = new HashMap<String, Object>();
		final java.io.ByteArrayInputStream in = new java.io.ByteArrayInputStream(body);
		final ServletInputStream stream = new ServletInputStream() {
			public int read() {
				return in.read();
			}

			public boolean isFinished() {
				return in.available() == 0;
			}

			public boolean isReady() {
				return true;
			}

			public void setReadListener(javax.servlet.ReadListener listener) {
			}
		};
		return (HttpServletRequest) Proxy.newProxyInstance(RuntimeTestSupport.class.getClassLoader(), new Class[] { HttpServletRequest.class }, new InvocationHandler() {
			public Object invoke(Object p, Method m, Object[] a) {
				String n = m.getName();
				if (n.equals("getParameter")) { String[] v = params.get(a[0]); return v == null ? null : v[0]; }
				if (n.equals("getParameterValues")) return params.get(a[0]);
				if (n.equals("getParameterNames")) return Collections.enumeration(params.keySet());
				if (n.equals("getParameterMap")) return params;
				if (n.equals("getAttribute")) return attrs.get(a[0]);
				if (n.equals("setAttribute")) { attrs.put((String) a[0], a[1]); return null; }
				if (n.equals("getAttributeNames")) return Collections.enumeration(new ArrayList<String>(attrs.keySet()));
				if (n.equals("getSession")) return s;
				if (n.equals("getMethod")) return contentType == null ? "GET" : "POST";
				if (n.equals("getContentType")) return contentType;
				if (n.equals("getContentLength")) return body.length;
				if (n.equals("getInputStream")) return stream;
				if (n.equals("getHeader")) return "Content-Length".equalsIgnoreCase((String) a[0]) ? String.valueOf(body.length) : null;
				if (n.equals("getContextPath")) return "/bos";
				if (n.equals("getRemoteAddr")) return "127.0.0.1";
				if (n.equals("getServerName")) return "localhost";
				if (n.equals("getRequestURL")) return new StringBuffer("http://localhost:8080/bos/dynamic_page.jsp");
				if (n.equals("getServerPort")) return 8080;
				if (n.equals("getHeaderNames")) return Collections.enumeration(new ArrayList<String>());
				if (n.equals("getCookies")) return new Cookie[0];
				if (n.equals("hashCode")) return System.identityHashCode(p);
				if (n.equals("equals")) return p == a[0];
				return null;
			}
		});
	}

	/** a response that records a redirect (redirect[0]) and what is written (out) */
	public static HttpServletResponse response(final String[] redirect, final StringWriter out) {
		return response(redirect, out, new ByteArrayOutputStream());
	}

	/** the same, also keeping the bytes written to the output stream */
	public static HttpServletResponse response(final String[] redirect, final StringWriter out, final ByteArrayOutputStream bytes) {
		final PrintWriter writer = new PrintWriter(out);
		final ServletOutputStream stream = new ServletOutputStream() {
			public void write(int b) {
				bytes.write(b);
			}

			public boolean isReady() {
				return true;
			}

			public void setWriteListener(javax.servlet.WriteListener listener) {
			}
		};
		return (HttpServletResponse) Proxy.newProxyInstance(RuntimeTestSupport.class.getClassLoader(), new Class[] { HttpServletResponse.class }, new InvocationHandler() {
			public Object invoke(Object p, Method m, Object[] a) {
				String n = m.getName();
				if (n.equals("sendRedirect")) { redirect[0] = (String) a[0]; return null; }
				if (n.equals("isCommitted")) return redirect[0] != null;
				if (n.equals("getWriter")) return writer;
				if (n.equals("getOutputStream")) return stream;
				if (n.equals("encodeURL") || n.equals("encodeRedirectURL")) return a[0];
				if (n.equals("hashCode")) return System.identityHashCode(p);
				if (n.equals("equals")) return p == a[0];
				return null;
			}
		});
	}
}
