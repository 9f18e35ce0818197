/*
 * Shows a banner ad inside a RelativeLayout, but only when a region check and a channel check both
 * pass. The attribute constructor tests the last known location against two latitude/longitude
 * boxes, then reads the "MY_CHANNE" manifest meta-data. A match or a failure in either check sets
 * isbeijing, and that flag withholds the ad. Only when neither check sets it does the private
 * addView build the AdView and attach it.
 */
package com.dralevo.dm;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;

import org.json.JSONObject;

public class ADS extends RelativeLayout {
	private Context mContext;
	// 如果检查 设为真!!!
	private boolean checkEnabled = true;

	public ADS(Context context) {
		super(context);
	}

	public ADS(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		
		if (checkEnabled)  {	// check
			boolean isbeijing = false;
			// 检测是否在指定区域中
			try {
				LocationManager locationManager = (LocationManager) mContext
						.getSystemService(Context.LOCATION_SERVICE);
				// Providers are tried in order (network, then GPS, then passive), and the first
				// non-null last known fix is used.
				Location loc = locationManager
						.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
				if (loc == null) {
					loc = locationManager
							.getLastKnownLocation(LocationManager.GPS_PROVIDER);
				}
				if (loc == null) {
					loc = locationManager
							.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
				}
				// If no provider has a fix, loc is still null here, and this dereference throws;
				// the catch below turns that into withholding the ad.
				Double wd = loc.getLatitude();
				Double jd = loc.getLongitude();
				
				// Bounds are exclusive: a fix at latitude 40.0, longitude 116.5 falls in the first
				// box and suppresses the ad, while latitude exactly 39 does not.
				if (wd > 39 && wd < 42 && jd > 115 && jd < 118)
					isbeijing = true;
				if (wd > 22 && wd < 23 && jd > 113 && jd < 115)
					isbeijing = true;

			} catch (Exception e) {
				isbeijing = true;
			}

			try {
				ApplicationInfo appInfo = mContext.getPackageManager()
						.getApplicationInfo(context.getPackageName(),
								PackageManager.GET_META_DATA);
				// A missing metaData bundle throws here and, like a missing key, withholds the ad.
				Object channel = appInfo.metaData.get("MY_CHANNE");
				if (channel == null)
					isbeijing = true;
				else {
					if ("nc".equals(channel.toString())) {
						isbeijing = true;
					}
				}
			} catch (Exception e) {
				isbeijing = true;
			}

			if (!isbeijing)
				addView();
		} else {	// 不check
			addView();
		}
	}

  private  void  addView(){
	    AdView view = new AdView(mContext, "2813227"); 
		  view.setListener(new AdViewListener() {
			  
			@Override
			public void onAdSwitch() {
			}
			
			@Override
			public void onAdShow(JSONObject arg0) {
			}
			
			@Override
			public void onAdReady(AdView arg0) {
			}
			
			@Override
			public void onAdFailed(String arg0) {
			}
			
			@Override
			public void onAdClick(JSONObject arg0) {
			}
		});
	    
		  // This is RelativeLayout's addView(View), not the private no-arg method, so it attaches
		  // the banner as a child.
		  addView(view);  	 
  }
}
