/*
 * Mutable bean for one pay-list item. VelritoGetPayListAction fills it from each JSON payitem
 * element, and ObvaNiaItemAdapter reads only its name. Setters store values as given, with no
 * checks, so empty strings from optString pass straight through.
 */
package com.velrito.efunfunplatformbasesdk.dto;

/**
 * 充值列表项
 */
public class ObvaNiaEntry {

	private String name;
	private String skip_url;
	private String gold_code;
	private String areacode;
	private int type;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSkip_url() {
		return skip_url;
	}

	public void setSkip_url(String skip_url) {
		this.skip_url = skip_url;
	}

	public String getGold_code() {
		return gold_code;
	}

	public void setGold_code(String gold_code) {
		this.gold_code = gold_code;
	}

	public String getAreacode() {
		return areacode;
	}

	public void setAreacode(String areacode) {
		this.areacode = areacode;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
