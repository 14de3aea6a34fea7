package com.galvivan.framework.ajax.bean;

import java.io.Serializable;

/**
 * POM动态构造对象基类
 */
public abstract class POMObject implements Serializable{}
