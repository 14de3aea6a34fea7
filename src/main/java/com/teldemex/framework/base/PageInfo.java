package com.teldemex.framework.base;

import java.io.Serializable;

/**
 * Hibernate分页查询的分页信息,由BasePHibernateDao的实现填写并原样返回
 */
public class PageInfo implements Serializable {
}
