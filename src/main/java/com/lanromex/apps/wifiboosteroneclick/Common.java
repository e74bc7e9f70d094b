/*
 * Static helpers that match a string, ignoring case, against two permission labels, and format a
 * size with two decimals.
 */
package com.lanromex.apps.wifiboosteroneclick;

import java.text.DecimalFormat;

public class Common {

	final static String[] list={"full network access","view network connections"};

	final static Boolean CheckPermission(String str){
		Boolean _rtn=false;
		if(str.equalsIgnoreCase(list[0])||str.equalsIgnoreCase(list[1])){
			_rtn=true;
		}
		return _rtn;
	}

	final static String GetSizeFile(double data){
		DecimalFormat df=new DecimalFormat("0.00");
		String _rtn="";
		if((data/1024)<=1){
			_rtn=df.format(data)+" K";
		}else{
			if((data/1024/1024)<=1){
				_rtn=df.format(data/1024)+" KB";
			}else{
				// Example: 3,670,016 gives megaBytes 3 and remainderKb 512, so the result is "3.50
				// MB"; the remainder is truncated to whole KB first.
				int megaBytes=(int) (data/1024/1024);
				long remainderKb= (long) ((data/1024)-(megaBytes*1024));
				_rtn=df.format(megaBytes+remainderKb/1024.0)+" MB";
			}
		}
		return _rtn;
	}
}
