/*
 * A Role subtype that declares no members of its own.
 */
package com.ixvono.pbpm.common.galvivan.entity;

import com.galvivan.application.bos.model.Role;

public class GalviVanTRole extends Role {
}
