/*
 * Holds a DataSource that is set and read back through plain accessors.
 */
package com.galvivan.framework.database.jdbc;

import javax.sql.DataSource;

public class SpringConnection {
	protected DataSource dataSource;

	public void setDataSource(DataSource dataSource) {
		this.dataSource = dataSource;
	}

	public DataSource getDataSource() {
		return dataSource;
	}
}
