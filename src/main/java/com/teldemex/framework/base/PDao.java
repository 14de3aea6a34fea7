package com.teldemex.framework.base;

/**
 * Dao标记接口
 */
public interface PDao {
}
