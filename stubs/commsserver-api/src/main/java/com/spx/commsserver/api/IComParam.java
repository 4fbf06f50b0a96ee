/*
 * Stand-in for the comms server's API (the host program that loads this plug-in): only the
 * members that the plug-in and its start call.
 */
package com.spx.commsserver.api;

import com.spx.commsserver.api.exception.CommsServerException;
import com.spx.commsserver.api.result.CommsServerParameterTypes;

import java.util.List;

/** A communication parameter; a complex one holds further parameters. */
public interface IComParam {

    String getShortname();

    Object getValue();

    String getPhysicalValueAsString();

    Object getInternalValue();

    String getInternalValueAsString();

    List<IComParam> getParameters();

    CommsServerParameterTypes getType();

    IUnit getUnit();

    boolean isComplex();

    String getComParamClass();

    void setPhysicalValue(Object value) throws CommsServerException;

    void setInternalValue(Object value) throws CommsServerException;

    IComParam copy();
}
