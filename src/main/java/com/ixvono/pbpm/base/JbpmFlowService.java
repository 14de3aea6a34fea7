package com.ixvono.pbpm.base;

import com.teldemex.framework.conf.TeldeMexConstants;
import com.galvivan.framework.util.Debug;

import org.jbpm.JbpmConfiguration;
import org.jbpm.JbpmContext;
import org.springframework.orm.hibernate3.LocalSessionFactoryBean;

/**
 * <p>
 * Title: JbpmFlowService
 * </p>
 * <p>
 * Description: The service of the jBPM
 * </p>
 * 
 */
public class JbpmFlowService {

	/** configuration */
	static JbpmConfiguration jbpmConfiguration = null;

	private static final String className = JbpmFlowService.class.getName();

	/**
	 * Initialize jBPM Configuration
	 */
	public static void init() {
		// Lazy, one-time lookup of a configuration shared by every caller in the JVM; once set it
		// is never replaced.
		Debug.println("----------------invoke " + className + ":init");
		if (jbpmConfiguration != null) {
			return;
		}
		try {
			jbpmConfiguration = (JbpmConfiguration) TeldeMexConstants.ac
					.getBean("pbpmConfiguration");
		} catch (Exception e) {
			// On failure the configuration stays null, and the next createJbpmContext or
			// createSchema call throws NullPointerException.
			e.printStackTrace();
		}
	}

	/**
	 * get the jBPM context
	 * 
	 * @return JbpmContext jbpmContext
	 */
	public static JbpmContext getJbpmContextInstance() {
		Debug.println("----------------invoke " + className
				+ ":getJbpmContextInstance");
		init();
		if (jbpmConfiguration == null) {
			System.out
					.println("\n\n\n\n\n\n\n-----------****************** is null");
		} else {
			System.out
					.println("\n\n\n\n\n\n\n-----------****************** is not null");
		}
		// Each call creates a new context, which the caller owns and must close.
		return jbpmConfiguration.createJbpmContext();
	}

	public static void createSchema() {
		Debug.println("----------------invoke " + className + ":createSchema");
		init();
		jbpmConfiguration.createSchema();
	}

	/**
	 * Hibernate's schema update of the session factory's mappings (jBPM's tables, columns the
	 * platform's table definitions lack); startup.xml runs it after the platform has created its
	 * tables from their definitions.
	 */
	public static void updateSchema() {
		Debug.println("----------------invoke " + className + ":updateSchema");
		((LocalSessionFactoryBean) TeldeMexConstants.ac.getBean("&sessionFactory")).updateDatabaseSchema();
	}

}
