/*
 * Subclass of DBPageInfo with no members of its own; ObjectVO stores one per key as list metadata.
 */
package com.ixvono.pbpm.action.base.common.assemble;

import com.galvivan.framework.database.domain.DBPageInfo;

public class ListInfoVO extends DBPageInfo{
}
