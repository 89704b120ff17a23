/*
 * Holds one searchable city as plain getters and setters, with a natural order by pinyin so a list
 * of cities can be sorted into an A-Z index. Nothing is checked or defaulted beyond the zero
 * values of the int and boolean fields, so callers must set every field they later read.
 */
package com.velralio.globalhotel.entity;

import java.io.Serializable;

/**
 * A city the user can search in: its id (cityNum), names, pinyin, country, whether it is in
 * Hong Kong, Macau or Taiwan (isGAT 1), and the suggestion it was composed from. Cities sort A-Z
 * by pinyin, ignoring case; a missing pinyin sorts first.
 */
public class GlobalHotelCityInfo implements Serializable, Comparable<GlobalHotelCityInfo> {
	/**
	 * Kept fixed so serialized instances stay readable while the set of fields stays compatible.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * This field is public and also sits behind getIsGAT and setIsGAT; both paths read and write
	 * this one value, which defaults to 0.
	 */
	public int isGAT;
	private String cityName;
	private String cityNum;
	private String cityPy;
	private String cityCode;
	private String country;
	private boolean chinaCity;
	private String chinaCityId;
	private String chinaCityName;
	private String advisedkeyword;
	private int composedId;
	private String composedName;
	private int composedSugType;

	public int getIsGAT() {
		return isGAT;
	}

	public void setIsGAT(int isGAT) {
		this.isGAT = isGAT;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getCityNum() {
		return cityNum;
	}

	public void setCityNum(String cityNum) {
		this.cityNum = cityNum;
	}

	public String getCityPy() {
		return cityPy;
	}

	public void setCityPy(String cityPy) {
		this.cityPy = cityPy;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public boolean isChinaCity() {
		return chinaCity;
	}

	public void setChinaCity(boolean chinaCity) {
		this.chinaCity = chinaCity;
	}

	public String getChinaCityId() {
		return chinaCityId;
	}

	public void setChinaCityId(String chinaCityId) {
		this.chinaCityId = chinaCityId;
	}

	public String getChinaCityName() {
		return chinaCityName;
	}

	public void setChinaCityName(String chinaCityName) {
		this.chinaCityName = chinaCityName;
	}

	public String getAdvisedkeyword() {
		return advisedkeyword;
	}

	public void setAdvisedkeyword(String advisedkeyword) {
		this.advisedkeyword = advisedkeyword;
	}

	public int getComposedId() {
		return composedId;
	}

	public void setComposedId(int composedId) {
		this.composedId = composedId;
	}

	public String getComposedName() {
		return composedName;
	}

	public void setComposedName(String composedName) {
		this.composedName = composedName;
	}

	public int getComposedSugType() {
		return composedSugType;
	}

	public void setComposedSugType(int composedSugType) {
		this.composedSugType = composedSugType;
	}

	@Override
	public int compareTo(GlobalHotelCityInfo another) {
		// A null pinyin is read as the empty string, which compares below every non-empty one, and
		// two null pinyins compare equal. Case is ignored: "beijing" against "Bangkok" compares
		// 'e' with 'a' and returns a positive number, so Bangkok sorts first.
		String a = cityPy == null ? "" : cityPy;
		String b = another.cityPy == null ? "" : another.cityPy;
		return a.compareToIgnoreCase(b);
	}
}
