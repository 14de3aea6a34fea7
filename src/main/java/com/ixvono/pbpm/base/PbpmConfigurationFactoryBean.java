package com.ixvono.pbpm.base;

import org.springmodules.workflow.jbpm31.LocalJbpmConfigurationFactoryBean;

/**
 * <p>
 * Title: PbpmConfigurationFactoryBean
 * </p>
 * <p>
 * Description: this is a customized factory bean that creates a single itc.jbpm
 * configuration instance
 * </p>
 *
 */
public class PbpmConfigurationFactoryBean extends
		LocalJbpmConfigurationFactoryBean {
}
