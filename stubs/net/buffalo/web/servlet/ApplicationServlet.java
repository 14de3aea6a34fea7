/*
 * Stand-in for the Buffalo AJAX bridge servlet (net.buffalo.web.servlet.ApplicationServlet), which no
 * registry serves. It dispatches a browser call "service.method(args)" to a service class registered in
 * the classpath file buffalo-service.properties (name=class): creates the service, calls its
 * init(HttpServletRequest,HttpServletResponse) when it has one, invokes the public method of that name
 * whose String parameters match the argument count, and writes the returned value as JSON (maps as objects,
 * lists and arrays as arrays, other Java beans as objects of their readable properties).
 * Request (POST, UTF-8 form fields): path /bfapp/buffalo/<service> (or field "service"), field
 * "method", field "args" repeated once per argument. Browser side: buffalo.js (Buffalo.remoteCall).
 */
package net.buffalo.web.servlet;

import java.io.IOException;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ApplicationServlet extends HttpServlet {

	private Properties services = new Properties();

	public void init() throws ServletException {
		try {
			InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream("buffalo-service.properties");
			if (in != null) {
				services.load(in);
				in.close();
			}
		} catch (IOException e) {
			throw new ServletException(e);
		}
	}

	protected void doGet(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException {
		doPost(req, res);
	}

	protected void doPost(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException {
		req.setCharacterEncoding("UTF-8");
		String service = req.getParameter("service");
		if (service == null && req.getPathInfo() != null) {
			service = req.getPathInfo().substring(req.getPathInfo().lastIndexOf('/') + 1);
		}
		String methodName = req.getParameter("method");
		String[] args = req.getParameterValues("args");
		if (args == null) {
			args = new String[0];
		}
		String className = service == null ? null : services.getProperty(service.trim());
		res.setContentType("application/json;charset=UTF-8");
		res.setHeader("Cache-Control", "no-cache");
		if (className == null || methodName == null) {
			res.setStatus(HttpServletResponse.SC_NOT_FOUND);
			res.getWriter().write(fault("no such service: " + service + "." + methodName));
			return;
		}
		try {
			Class cls = Class.forName(className.trim());
			Method target = null;
			Method[] methods = cls.getMethods();
			for (int i = 0; i < methods.length; i++) {
				if (methods[i].getName().equals(methodName) && methods[i].getParameterTypes().length == args.length
						&& allString(methods[i].getParameterTypes())) {
					target = methods[i];
					break;
				}
			}
			if (target == null) {
				res.setStatus(HttpServletResponse.SC_NOT_FOUND);
				res.getWriter().write(fault("no such method: " + service + "." + methodName + "/" + args.length));
				return;
			}
			Object obj = cls.newInstance();
			try {
				cls.getMethod("init", new Class[] { HttpServletRequest.class, HttpServletResponse.class }).invoke(obj, new Object[] { req, res });
			} catch (NoSuchMethodException e) {
				// a service without init(req,res) is called as it is
			}
			Object ret = target.invoke(obj, (Object[]) args);
			StringBuilder sb = new StringBuilder("{\"result\":");
			toJson(ret, sb);
			sb.append("}");
			res.getWriter().write(sb.toString());
		} catch (InvocationTargetException e) {
			log("buffalo call " + service + "." + methodName, e.getTargetException());
			res.getWriter().write(fault(String.valueOf(e.getTargetException())));
		} catch (Exception e) {
			log("buffalo call " + service + "." + methodName, e);
			res.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
			res.getWriter().write(fault(String.valueOf(e)));
		}
	}

	private static boolean allString(Class[] types) {
		for (int i = 0; i < types.length; i++) {
			if (types[i] != String.class) {
				return false;
			}
		}
		return true;
	}

	private static String fault(String msg) {
		StringBuilder sb = new StringBuilder("{\"fault\":");
		toJson(msg, sb);
		return sb.append("}").toString();
	}

	static void toJson(Object o, StringBuilder sb) {
		toJson(o, sb, 0);
	}

	/* a Java bean (e.g. a row object a service returns) is written as an object of its readable properties */
	private static void toJson(Object o, StringBuilder sb, int depth) {
		if (o == null) {
			sb.append("null");
		} else if (o instanceof Number || o instanceof Boolean) {
			sb.append(o);
		} else if (o instanceof Map) {
			sb.append('{');
			Iterator it = ((Map) o).entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry en = (Map.Entry) it.next();
				toJson(String.valueOf(en.getKey()), sb, depth);
				sb.append(':');
				toJson(en.getValue(), sb, depth);
				if (it.hasNext()) {
					sb.append(',');
				}
			}
			sb.append('}');
		} else if (o instanceof Collection || o instanceof Object[]) {
			Object[] arr = o instanceof Collection ? ((Collection) o).toArray() : (Object[]) o;
			sb.append('[');
			for (int i = 0; i < arr.length; i++) {
				if (i > 0) {
					sb.append(',');
				}
				toJson(arr[i], sb, depth);
			}
			sb.append(']');
		} else if (depth < 2 && !o.getClass().getName().startsWith("java.")) {
			sb.append('{');
			boolean first = true;
			try {
				PropertyDescriptor[] props = Introspector.getBeanInfo(o.getClass(), Object.class).getPropertyDescriptors();
				for (int i = 0; i < props.length; i++) {
					Method read = props[i].getReadMethod();
					if (read == null) {
						continue;
					}
					Object value;
					try {
						value = read.invoke(o);
					} catch (Exception e) {
						continue;
					}
					if (!first) {
						sb.append(',');
					}
					first = false;
					toJson(props[i].getName(), sb, depth);
					sb.append(':');
					toJson(value, sb, depth + 1);
				}
			} catch (IntrospectionException e) {
				// written as an empty object
			}
			sb.append('}');
		} else {
			String s = o.toString();
			sb.append('"');
			for (int i = 0; i < s.length(); i++) {
				char c = s.charAt(i);
				if (c == '"' || c == '\\') {
					sb.append('\\').append(c);
				} else if (c < 0x20 || c == '<' || c == 0x2028 || c == 0x2029) {
					sb.append(String.format("\\u%04x", (int) c));
				} else {
					sb.append(c);
				}
			}
			sb.append('"');
		}
	}
}
