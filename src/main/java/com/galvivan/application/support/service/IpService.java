/*
 * Loads an IP range table into BOS_T_IP and converts between dotted IPv4 strings and their numeric
 * form. init empties the table, then passes each line of a text file to getVO, which splits the
 * line into start address, end address, country and address words and inserts one row. The loop
 * stops when readLine returns null. getLong, getIPNum and getIp do the conversions: a.b.c.d
 * becomes a*256^3+b*256^2+c*256+d, and getIp turns such a number back into text.
 */
package com.galvivan.application.support.service;

import com.galvivan.application.support.domain.IPVO;
import com.galvivan.framework.data.MyString;
import com.galvivan.framework.database.pool.DBConnection;
import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.java.lang.BDebug;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Vector;

public class IpService {
	private ServletHttpReqRes reh=new ServletHttpReqRes();
	
	public IpService(){
		
	}
	
	public IpService(ServletHttpReqRes reh){
		this.reh=reh;
	}
	
	public static void main(String[] args) {
		try {
			new IpService(new ServletHttpReqRes());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	//这里需要设置文件的编码类型 默认为"ISO8859-1"
	private static String enCode = "ISO8859-1";
	
	public void init(DBConnection dbc)throws Exception{
		InputStream in=new FileInputStream(new File("d:\\ip.txt"));
		DataInputStream din=new DataInputStream(in);
		try{
        dbc.deleteDB("delete from BOS_T_IP");
		
		// getVO returns null only at end of file, so that ends the loop. A blank line yields an
		// empty IPVO with no insert, and the loop goes on. A malformed address makes getLong
		// throw, which stops the load with the rows inserted so far, and the finally block still
		// closes the streams.
		while((getVO(din.readLine(),dbc))!=null){
			
		}
		}finally{
		in.close();
		din.close();
		}
	}
	private IPVO getVO(String line,DBConnection dbc)throws Exception{
		if(line==null)return null;
		IPVO vo=new IPVO();
		
		if (!enCode.equalsIgnoreCase("GBK")) {
			line = new String(line.getBytes(enCode), "GBK");
		}
		
		BDebug.println(line);
		String[] arr = MyString.split(line," ");
		Vector v=new Vector();
		
		for(int i=0;i<arr.length;i++){
			String tmp=arr[i].trim();
			if(!tmp.equals("")){
				v.add(tmp);
			}
		}
		if(v.size()==0)return vo;
		long start = getLong((String)v.get(0));
		vo.setStart(start);
		if(v.size()>1){
			long end =getLong((String)v.get(1));
			vo.setEnd(end);
		}
		if(v.size()>2){ 
			String country=(String)v.get(2);
			vo.setCountry(country);
		}
		if(v.size()>3){
			String address=(String)v.get(3);
			if(v.size()>4){
				for(int i=4;i<v.size();i++){
					address=address+" "+(String)v.get(i);
				}
			}
			vo.setAddress(address);
			
		}
		if(vo.getAddress()==null)vo.setAddress("");
		BDebug.println("start="+vo.getStart()+"   end="+vo.getEnd()+"  country="+vo.getCountry()+"  address="+vo.getAddress());
		
		// Single quotes are doubled because the values are spliced into the SQL text below as
		// quoted literals.
		if(vo.getAddress().indexOf("'")!=-1){
			vo.setAddress(MyString.replace(vo.getAddress(),"'","''"));
		}
		if(vo.getCountry()!=null&&vo.getCountry().indexOf("'")!=-1){
			vo.setCountry(MyString.replace(vo.getCountry(),"'","''"));
		}
		
		String sql="insert into BOS_T_IP(start_ip,end_ip,country,addr) values("+vo.getStart()+","+vo.getEnd()+",'"+vo.getCountry()+"','"+vo.getAddress()+"')";
		dbc.insertDB(sql);
		BDebug.println("*********************************************************");
		return vo;
	}
	public static long getLong(String ipAddress){
		String[] arr=MyString.split(ipAddress,".");
		return Long.parseLong(arr[0])*256L*256L*256L+Long.parseLong(arr[1])*256L*256L+Long.parseLong(arr[2])*256L+Long.parseLong(arr[3]);	
	}
	
	/**
	 * Returns null for empty input, a part count other than four, or any part that is not an
	 * integer from 0 to 255; otherwise it returns the getLong value as a decimal string.
	 */
	public String getIPNum(String ipAddress){
		if(ipAddress==null||ipAddress.trim().equals("")){
			return null;
		}
		ipAddress=ipAddress.trim();
		String[] arr=MyString.split(ipAddress,".");
		if(arr.length!=4)return null;
		for(int i=0;i<arr.length;i++){
			try{
			    int tmp=Integer.parseInt(arr[i]);
			    if(tmp<0)return null;
			    if(tmp>255)return null;
			}catch(Exception e){
				return null;
			}
		}
		return ""+getLong(ipAddress);
	}
	
	/**
	 * Takes base-256 digits from the highest down: 16909060 gives 1 (rest 131844), 2 (rest 772), 3
	 * (rest 4), then 4, building "1.2.3.4." before the trailing dot is cut.
	 */
	public static String getIp(long ipLong){
		String ret="";
		for(int i=3;i>=0;i--){
			int num = (int)(ipLong/(long)Math.pow(256,i));
			ipLong = ipLong -(long)num*((long)Math.pow(256,i));
			ret=ret+num+".";
		}
		return ret.substring(0,ret.length()-1);
	}
}
