package com.ixvono.pbpm.common.galvivan.entity;

import com.ixvono.pbpm.bean.PbpmTUser;

/**
 * User of the platform (bos_t_user) as the galvivan user service reads it; the same columns as
 * PbpmTUser, so query results serve where a PbpmTUser is expected.
 */
public class GalviVanTUser extends PbpmTUser {
	private static final long serialVersionUID = 1L;
}
