/*
 * Reports whether Wi-Fi or mobile data is connected by asking ConnectivityManager for the
 * NetworkInfo of one network type at a time. The combined check and the text label both build on
 * the two per-type methods, with Wi-Fi taking precedence in the label.
 */
package com.lanromex.apps.wifiboosteroneclick;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class MobileInternetConnectionDetector{
	 
    private Context _context;
 
    public MobileInternetConnectionDetector(Context context){
        this._context = context;
    }
    
    public boolean checkConnect(){
    	 
        return (checkMobileInternetConn() || checkWIFIInternetConn());
    }
    
    public String checkConnectType(){
   	 
        // Wi-Fi is tested first, so with both connected the label ends in "(WIFI)"; with neither
        // connected it is the not-connected string alone.
        return (checkWIFIInternetConn() ? _context.getString(R.string.connect) + "(WIFI)" : checkMobileInternetConn() ? _context.getString(R.string.connect) + "(Mobile)" : _context.getString(R.string.not_connect));
    }
 
    public boolean checkMobileInternetConn(){
        ConnectivityManager connectivity = (ConnectivityManager) _context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null manager or a null NetworkInfo for the type both count as not connected.
        if (connectivity != null) {
            NetworkInfo info = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (info != null){
                if (info.isConnected())
                    return true;
            }
        }
        return false;
    }
    public boolean checkWIFIInternetConn(){
        ConnectivityManager connectivity = (ConnectivityManager) _context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo info = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (info != null){
                if (info.isConnected())
                    return true;
            }
        }
        return false;
    }
}
