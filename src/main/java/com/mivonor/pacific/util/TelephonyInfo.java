/*
 * Picks the SIM's carrier from the leading digits of the IMSI and returns one of the three SERVER_
 * constants.
 */
package com.mivonor.pacific.util;

import android.content.Context;
import android.telephony.TelephonyManager;

public class TelephonyInfo 
{
	public static final int SERVER_UNICOM 	  = 0x01;     //联通
	public static final int SERVER_MOBILE     = 0x02;     //移动
	public static final int SERVER_TELECOM    = 0x03;    //电信
	
	public static final int getPhoneType(Context context) 
	{
		TelephonyManager telMgr = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		// Mobile is the fallback. An unrecognised prefix keeps this value, and so does any caught
		// exception, such as a null IMSI when none is available.
		int iPhoneType = SERVER_MOBILE;
		try
		{
			String IMSI = telMgr.getSubscriberId();
			if(IMSI.startsWith("46000") || IMSI.startsWith("46002"))  //中国移动
				iPhoneType = SERVER_MOBILE;
			else  if(IMSI.startsWith("46001")) //中国联通
				iPhoneType = SERVER_UNICOM;
			else if(IMSI.startsWith("46003")) //中国电信
				iPhoneType = SERVER_TELECOM;
			}  
		  catch(IndexOutOfBoundsException e)
		  {
			  e.printStackTrace();
		  }
		  catch(Exception e)
		  {
			  e.printStackTrace();
		  }
		return iPhoneType;
	}
}
