/*
 * Holds an area lookup: a province list under result with an error code, plus one chosen province,
 * city and cty entry that the wheel picker fills in when the user confirms. toString serializes
 * the object to JSON through fastjson, so the chosen entries show up in log output along with the
 * list.
 */
package com.example.a.petbnb.ui.wheel.entity;

import com.alibaba.fastjson.JSON;

import java.util.List;

public class AreaEntity {
	private ProvEntity provEntity;
	private CityEntity cityEntity;
	private CtyEntity ctyEntity;
	private String errorCode;
	/**
	 * Province list shown on the picker's first wheel; each province carries its own city list,
	 * and each city its cty list.
	 */
	private List<ProvEntity> result;

	public ProvEntity getProvEntity() {
		return provEntity;
	}

	public void setProvEntity(ProvEntity provEntity) {
		this.provEntity = provEntity;
	}

	public CityEntity getCityEntity() {
		return cityEntity;
	}

	public void setCityEntity(CityEntity cityEntity) {
		this.cityEntity = cityEntity;
	}

	public CtyEntity getCtyEntity() {
		return ctyEntity;
	}

	public void setCtyEntity(CtyEntity ctyEntity) {
		this.ctyEntity = ctyEntity;
	}
	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public List<ProvEntity> getResult() {
		return result;
	}

	public void setResult(List<ProvEntity> result) {
		this.result = result;
	}

	@Override
	public String toString() {
		return JSON.toJSONString(this);
	}
}
