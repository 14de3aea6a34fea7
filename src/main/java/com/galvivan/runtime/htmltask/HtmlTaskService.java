/*
 * Loads HTML-generation task definitions from XML files in a fixed directory into a static map,
 * then starts background threads to run them. Each direct child of a file's root element becomes
 * one task, keyed by its upper-cased element name. init must run initConfig first and then reads
 * the shared map. It groups the tasks by their raw "sleep" attribute and starts one
 * HtmlGeneratorThread per distinct value, passing that interval and the group's elements.
 */
package com.galvivan.runtime.htmltask;

import com.galvivan.framework.util.BosConstants;
import com.galvivan.framework.xml.biz.XMLUtil;
import com.galvivan.framework.xml.domain.Document;
import com.galvivan.framework.xml.domain.Element;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

public class HtmlTaskService {

    /**
     * Shared by every instance and returned live by getTaskHash. Nothing here clears it, so
     * calling init again reloads into the same map and starts threads again. Keys are upper-cased,
     * so tasks named "news" and "NEWS" collide and the one loaded later wins.
     */
    private static HashMap taskHash = new HashMap();

    public void initConfig() {
        String path = BosConstants.PUBLIC_PATH + File.separator +
                "SYSTEM" + File.separator + "TASK" + File.separator +  "HTM_GENERATOR";

        File dir = new File(path);
        if (!dir.exists()) {
            System.out.println("**********PATH IS NULL*****************");
            return;
        } else {
            System.out.println("**********PATH IS NOT NULL*****************");
        }

        // listFiles returns null when the path is not a readable directory, which is why null is
        // checked alongside an empty array. Its order is unspecified, so which duplicate task wins
        // is not fixed.
        File[] fileList = dir.listFiles();

        if (fileList == null || fileList.length < 1) {
            System.out.println("**********SOFTNETS HTML TASK FILE IS NULL*****************");
            return;
        } else {
            System.out.println(
                    "**********SOFTNETS HTML TASK FILE IS NOT NULL*****************");
        }

        System.out.println("**********SOFTNETS HTML TASK START LOAD*****************");
        for (int i = 0; i < fileList.length; i++) {
            // The extension test is case-insensitive, so "Task.XML" is loaded too.
            if (!fileList[i].getPath().toLowerCase().endsWith(".xml")) {
                System.out.println(fileList[i].getPath() + "is not xml file");
                continue;
            }
            System.out.println("**********LOAD FILE:" + fileList[i].getPath() +
                                   "*****************");
            XMLUtil xml = new XMLUtil();
            Document doc = xml.getDoc(fileList[i]);
            if (doc == null) {
                System.out.println(
                        "**********SOFTNETS HTML CREATE TASK IS NULL*****************");
                continue;
            }

            // Each direct child of the root is stored as one task element; nested elements go in
            // unsplit with their parent.
            List taskList = doc.getRoot().getChildren();
            if (taskList == null || taskList.size() < 1) {
                System.out.println(
                        "**********SOFTNETS HTML CREATE TASK SIZE IS 0*****************");
                continue;
            }

            for (int j = 0; j < taskList.size(); j++) {
                Element task = (Element) taskList.get(j);
                System.out.println("*******ADD TASK:" + task.getName() +
                                   "**************************");
                taskHash.put(task.getName().toUpperCase(), task);
            }
        }
        System.out.println("**********SOFTNETS HTML TASK END LOAD*****************");
    }

    public void init() {
        initConfig();
        System.out.println("**********SOFTNETS HTML TASK INIT IS OVER*****************");
        if (taskHash.size() < 1) {
            System.out.println("**********SOFTNETS HTML TASK SIZE=0*****************");
            return;
        }

        // group the task configurations by their "sleep" attribute
        HashMap hash = new HashMap();

        Object[] ol = taskHash.keySet().toArray();
        for (int i = 0; i < ol.length; i++) {
            Element configE = (Element) taskHash.get(ol[i]);
            String sleep = configE.getAttributeValue("sleep");
            // Tasks without a usable sleep value stay in taskHash but get no thread.
            if (sleep == null || sleep.equals("")) {
                continue;
            }
            Vector v = new Vector();
            // Grouping uses the untrimmed string, so " 60" and "60" form two groups, and after the
            // trim below both start a separate thread with interval 60.
            if (hash.containsKey(sleep)) {
                v = (Vector) hash.get(sleep);
            }
            v.add(configE);
            hash.put(sleep, v);
        }
        if (hash.size() < 1) {
            System.out.println("**********SOFTNETS HTML TASK SIZE=0*****************");
            return;
        }

        ol = hash.keySet().toArray();

        for (int i = 0; i < ol.length; i++) {
            Vector v = (Vector) hash.get(ol[i]);
            HtmlGeneratorThread thread = new HtmlGeneratorThread();
            try {
                // A non-numeric value such as "abc" throws NumberFormatException before setConfig
                // and start, so that group never runs; the loop then goes on with the other
                // groups.
                thread.setSleep(Integer.parseInt(((String) ol[i]).trim()));
                thread.setConfig(v);
                thread.start();
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public static HashMap getTaskHash() {
        return taskHash;
    }
}
