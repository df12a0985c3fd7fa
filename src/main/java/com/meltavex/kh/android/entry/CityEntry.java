/*
 * A region node with an adcode, a name, a level and a child list. CitySelectActivity walks three
 * levels of districts lists and returns the names and adcodes. center and citycode have setters
 * but no getters, so nothing reads them through this class.
 */
package com.meltavex.kh.android.entry;

import java.util.List;

/** One node of the province / city / district tree. */
public class CityEntry {
	private String adcode, center, citycode, name, level;
	private List<CityEntry> districts;

	public String getAdcode() {
		return adcode;
	}

	public void setAdcode(String adcode) {
		this.adcode = adcode;
	}

	public void setCenter(String center) {
		this.center = center;
	}

	public void setCitycode(String citycode) {
		this.citycode = citycode;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public List<CityEntry> getDistricts() {
		return districts;
	}

	public void setDistricts(List<CityEntry> districts) {
		this.districts = districts;
	}
}
