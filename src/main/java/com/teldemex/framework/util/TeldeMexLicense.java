package com.teldemex.framework.util;

import java.text.DateFormat;
import java.util.Date;
import java.util.Properties;

/*
 * TeldeMexLicense checks the license of this software.
 */
public class TeldeMexLicense
{
    private static final String PROPERTY_FILE = "/conf/license.properties";

    private Properties prop = new Properties();

    private static final String LICENSE_KEY = "key";

    private synchronized void init()
    {
        try
        {
            prop.load(this.getClass().getResourceAsStream(PROPERTY_FILE));

        }

        catch(Exception e)
        {
            e.printStackTrace();
        }

    }

    public TeldeMexLicense()
    {

        init();

    }

    public boolean isActive()
    {
        try
        {
            String license = prop.getProperty(LICENSE_KEY);
            com.teldemex.framework.util.Crypt crypt = new com.teldemex.framework.util.Crypt();
            String deLicense = crypt.decrypt(license);
            DateFormat df = DateFormat.getDateInstance();
            Date dt = df.parse(deLicense);
            int result = dt.compareTo(new Date());
            // >=0 is valid(current date ealier than license date),<0 is not
            // valid(software is out of date)
            if(result >= 0) return true;
            else
            return false;
        }
        catch(Exception e)
        {
            return false;
        }
    }

}
