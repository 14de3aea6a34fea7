/*
 * Collects two-dimensional String arrays of equal outer length in v and transposes them, so that
 * the rows sharing an index can go into a TempletHash under one name. For example, appending two
 * arrays of length 3 gives a result of shape [3][2], where re[1][0] is row 1 of the first array.
 */
package com.ixtaRel.framework.assemble;

import com.galvivan.framework.data.LengthNotMatchingException;

import java.util.ArrayList;

/**
 *  代替 <code>com.galvivan.framework.util.ThreeDimension</code> 类。
 *  支持三维数组，方便插入TmpltHash。
 */
@Deprecated
public class ThreeDimension
{
    ArrayList v = new ArrayList();
    int len = 0;


    public void append (String[][] s) {
        // The first non-null, non-empty array fixes len; null arrays are still stored but are
        // never checked against it.
        if (len == 0) {
            if (s != null)
                len = s.length;
        }
        else if (s != null && len != s.length) {
            throw new LengthNotMatchingException("加入的二位数组的第一个向量的长度不一致。");
        }
        v.add(s);
    }

    /**
     * len is not reset here, so arrays appended after clear must still match the earlier length.
     */
    public void clear () {
        v.clear();
    }


    /**
     * 该方法把三维数组中每个二位数组中相同位置的数组插入<code>TempletHash</code>
     *  中。
     * @param hash <code>TempletHash</code>类实例。
     * @param name 与要插入的数组相对应的名称。
     */
    public void addToTempletHash(TempletHash hash, String[] name){

        if (name == null) {
            return;
        }

        String[][][] s = returnStringArray();
        if (s == null) {
            return;
        }

        if (s.length != name.length) {
            throw new LengthNotMatchingException("插入TempletHash的名称长度与值不匹配。\n名称长度为："+name.length+"\n值的长度为："+s.length);
        }

        int len = s.length;
        for (int i = 0; i < len; i++) {
            // A null name or slice is skipped, leaving that key unset in the hash.
            if (name[i] == null || s[i] == null) {
                continue;
            }
            hash.putHtmlString(name[i], s[i]);
        }
    }


    public String[][][] returnStringArray () {

        if (v.isEmpty()) {
            return null;
        }

        int width = v.size();
        // A null or empty entry leaves its column null in every slice.
        String[][][] re = new String[len][width][];

        for (int i=0; i<width; i++) {
            String[][] temp = (String[][])v.get(i);

            for (int j=0; j<len; j++) {
                if (temp == null || temp.length == 0) {
                    re[j][i] = null;
                }
                else {
                    re[j][i] = temp[j];
                }
            }
        }

        return re;
    }


}
