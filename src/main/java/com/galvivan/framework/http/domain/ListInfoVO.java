package com.galvivan.framework.http.domain;

/**
 * 分页列表的VO
 */
@Deprecated
public class ListInfoVO
{
}
