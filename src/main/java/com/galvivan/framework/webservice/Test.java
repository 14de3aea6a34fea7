/*
 * Makes two hand-built client calls to a remote SOAP operation through Apache Axis, each sending
 * the string argument "111111" as the pwd parameter. main sets the endpoint after it declares the
 * operation, prints the result as a String and catches any failure. main1 turns on SOAPAction,
 * declares an array return type, prints each element and lets exceptions escape.
 */
package com.galvivan.framework.webservice;

import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.rpc.ParameterMode;

import org.apache.axis.client.Call;
import org.apache.axis.client.Service;
import org.apache.axis.encoding.XMLType;

public class Test {
	public static void main(String[] args)throws Exception  {
		String url="http://enc.example/demo/InterF/enc.asmx";
		Service service = new Service();
		Call call=(Call) service.createCall();
		call.setOperationName(new QName(url,"encMD5"));
		call.addParameter(new QName(url,"pwd"),
	            XMLType.XSD_STRING,
	            ParameterMode.IN);
		String res="";
		try{
			call.setTargetEndpointAddress(new java.net.URL(url));
			 res = (String) call.invoke( new Object[] { "111111" });
			System.out.println(res);
		}catch(Exception e){
				e.printStackTrace();
		}
	}
	public static void main1(String[] args)throws Exception {
		String method = "encMD5";
		Service service = new Service();
		Call call=(Call) service.createCall();
		call.setTargetEndpointAddress(new URL("http://enc.example/demo/InterF/enc.asmx"));
		call.setOperationName (new QName("http://enc.example/demo/InterF/enc.asmx", method));
		call.addParameter(new QName("http://enc.example/demo/InterF/enc.asmx","pwd"), XMLType.XSD_STRING,
                ParameterMode.IN);
		call.setUseSOAPAction(true);
		// Declaring SOAP_ARRAY as the return type makes Axis deserialize the reply as an array,
		// which the Object[] cast below relies on.
		call.setReturnType(org.apache.axis.encoding.XMLType.SOAP_ARRAY);

        Object[] k = (Object[])
         call.invoke(new Object[] { "111111"});

        for(int i=0;i<k.length;i++)
        System.out.println(k[i]);		
	}
}
