/*
 * Holds one integer listFile setting, zero by default, read and written through its getter and
 * setter.
 */
package com.galvivan.framework.config;

public class FckConfig {

    private int listFile=0;
    public FckConfig() {
    }

    /**
     * @return int
     */
    public int getListFile() {
        return listFile;
    }

    /**
     * @param i
     */
    public void setListFile(int i) {
        listFile = i;
    }

}
