/*
 * Public-field holder for a chosen place: province, city and district names with their codes, the
 * lat/log pair, and a coordinate string per level.
 */
package com.meltavex.kh.android.params;

import com.meltavex.kh.android.entry.BaseEntry;

public class CityParams extends BaseEntry {
	private static final long serialVersionUID = 1L;
	public String city;
    public String cityCode;
    public String proCode;
    public String disCode;
    public String province;
    public String district;
    
    public double lat;
    public double log;
    
    public String proLatLog;
    public String cityLatLog;
    public String disLatLog;
}
