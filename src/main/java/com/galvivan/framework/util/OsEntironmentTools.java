/*
 * Caches selected JVM system properties in public static fields and reports heap figures.
 * setEntironment fills the fields once, guarded by the init flag, and registers VMShutDownThead as
 * a JVM shutdown hook, so repeated calls neither rescan properties nor add further hooks. The
 * fields stay empty strings until that call, and any property the JVM does not report keeps its
 * empty value. main is a console check that also dumps the process environment through an OS shell
 * command.
 */
package com.galvivan.framework.util;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Properties;

public class OsEntironmentTools {

	public static boolean init = false;
	public static String javaRuntimeName = "";
	public static String javaVmVersion = "";
	public static String javaVersion = "";
	public static String userCountry = "";
	public static String osArch = "";
	public static String osTmpDir = "";
	public static String osName = "";
	public static String osVersion = "";
	public static String javaVendor = "";
	public static String javaClassVersion = "";
	public static String fileEncoding = "";
	public static String userLanguage = "";
	public static String classPath = "";
	
	/**
	 * Returns {total, free} heap bytes from Runtime, and used memory is the difference. For
	 * example, 268435456 total and 104857600 free means 163577856 bytes in use.
	 */
	public static long[] getMemory(){
		Runtime rt = Runtime.getRuntime(); 
        long[] is = new long[2];
        is[0] = rt.totalMemory();
        is[1] = rt.freeMemory();
        Debug.println("Total Memory=" + is[0]+ "  Free Memory = "  +is[1]);       
        return is;
	}
	
    public static void main(String[] args) {
    	
    	OsEntironmentTools.setEntironment();
    	OsEntironmentTools.getMemory();
        Process process = null;
        try {
            Runtime runtime = Runtime.getRuntime();
            String OS = java.lang.System.getProperty("os.name").toLowerCase();
            System.out.println("OS=" + OS);
            // Any OS name containing "nt" or "windows" takes the shell branch, and if cmd.exe
            // cannot be started, command.com is tried. Names containing "unix" use /bin/env, and
            // anything else, such as linux, runs env from the PATH.
            if ((OS.indexOf("nt") > -1) || (OS.indexOf("windows") > -1)) {
                try {
                    process = runtime.exec("cmd.exe   /c   set");
                } catch (Throwable e) {
                    process = runtime.exec("command.com   /c   set");
                }
            } else if (OS.indexOf("unix") > -1) {                
                process = runtime.exec("/bin/env");
            } else {
                process = runtime.exec("env");
            }
            BufferedReader br = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            System.out.println("-----------以下是环境变量---------------");
            int idx;
            String name;
            String value;
            while ((line = br.readLine()) != null) {
            	System.out.println("line:" + line);
                idx = line.indexOf('=');
                // A line without '=' makes idx -1, so substring throws and the outer catch ends
                // the listing.
                name = line.substring(0, idx).toUpperCase();
                value = line.substring(idx + 1);
            }
            System.out.println("\n\n\n\n\n");
            process.destroy();
            
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
    
    
    public static void setEntironment(){
    	if(init){
    		return;
    	}
    	String key;	String value;
    	//取得java虚拟机的环境变量值
        Properties p = java.lang.System.getProperties();
        // Keys are read as a snapshot array and cast to String. Every property is printed, not
        // just the ones cached below.
        Object[] ol = p.keySet().toArray();
        for(int i=0;i<ol.length;i++){
        	key = (String)ol[i];
        	value = p.getProperty(key);
        	System.out.println(key + "=" +  value);
        	if(key.equals("java.runtime.name")){
        		
        		javaRuntimeName = value;
        		
        	}else if(key.equals("java.vm.version")){
        		
        		javaVmVersion = value;
        		
        	}else if(key.equals("user.country")){
        		
        		userCountry = value;
        		
    		}else if(key.equals("os.arch")){
        		
    			osArch = value;
        		
    		}else if(key.equals("java.io.tmpdir")){
        		
    			osTmpDir = value;
        		
    		}else if(key.equals("os.name")){
        		
    			osName = value;
        		
    		}else if(key.equals("java.class.version")){
        		
    			javaClassVersion = value;
        		
    		}else if(key.equals("os.version")){
        		
    			osVersion = value;
        		
    		}else if(key.equals("file.encoding")){
        		
    			fileEncoding = value;
        		
    		}else if(key.equals("user.language")){
        		
    			userLanguage = value;
        		
    		}else if(key.equals("java.version")){
        		
    			javaVersion = value;
        		
    		}else if(key.equals("java.vendor")){
        		
    			javaVendor = value;
        		
    		}else if(key.equals("java.class.path")){
        		
    			classPath = value;
        		
    		}
        }
    	// The hook is registered here so it is added only on the first full pass; init is set
    	// last.
    	Runtime.getRuntime().addShutdownHook(new VMShutDownThead());//JVM关闭时的钩子
        init = true;
    }
    
    
}
