/*
 * Minimal IComParam holding a short name and a value, built by BusMonitoring.createComParams. Only
 * getShortname, getInternalValueAsString and isComplex answer; every other method throws
 * UnsupportedOperationException. Whatever reads these parameters may therefore use only those
 * three.
 */
package com.bosch.pduapi.busmonitoring;

import com.spx.commsserver.api.IComParam;
import com.spx.commsserver.api.IUnit;
import com.spx.commsserver.api.exception.CommsServerException;
import com.spx.commsserver.api.result.CommsServerParameterTypes;

import java.util.List;

class DummyComParam implements IComParam {
	
	private final String shortName;
	/**
	 * Kept as Object and exposed only as text through toString. BusMonitoring passes strings here
	 * in both of its calls.
	 */
	private final Object value;
	
	DummyComParam(final String shortName, final Object value) {
		this.shortName = shortName;
		this.value = value;
	}
	
	@Override
	public String getShortname() {
		return shortName;
	}

	@Override
	public Object getValue() {
		throw new UnsupportedOperationException();
	}
	
	@Override
	public String getPhysicalValueAsString() {
		throw new UnsupportedOperationException();
	}

	@Override
	public Object getInternalValue() {
		throw new UnsupportedOperationException();
	}
	
	@Override
	public String getInternalValueAsString() {
		// A null value would throw NullPointerException here, so the constructor needs a non-null
		// value.
		return value.toString();
	}

	@Override
	public List<IComParam> getParameters() {
		throw new UnsupportedOperationException();
	}

	@Override
	public CommsServerParameterTypes getType() {
		throw new UnsupportedOperationException();
	}

	@Override
	public IUnit getUnit() {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean isComplex() {
		// Always simple, consistent with getParameters not being supported.
		return false;
	}

	@Override
	public String getComParamClass() {
		throw new UnsupportedOperationException();
	}

	@Override
	public void setPhysicalValue(Object value) throws CommsServerException {
		throw new UnsupportedOperationException();
	}

	@Override
	public void setInternalValue(Object value) throws CommsServerException {
		throw new UnsupportedOperationException();
	}

	@Override
	public IComParam copy() {
		throw new UnsupportedOperationException();
	}

}
