/*
 * A raw HashMap whose String-keyed put drops any existing entry before storing the new value, and
 * which returns its keys as a String array, or null when empty.
 */
package com.ixtaRel.framework.assemble;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Set;

/**
 * 此类已经弃用.
 *
 * @deprecated
 */
@Deprecated
public class BOSHashMap extends HashMap implements Cloneable, Serializable {
    /**
     * 重写map类,使得存入的值会自动覆盖原来的值
     *
     * @param key String
     * @param ob  Object
     */
    public void put(String key, Object ob) {
        remove(key);
        super.put(key, ob);
    }

    public String[] getKey() {
        if (size() < 1) {
            return null;
        }
        Set set = keySet();
        return (String[]) set.toArray(new String[0]);
    }

}
