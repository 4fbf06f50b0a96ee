/*
 * Holds one ComParam as the host hands it to the module, and as the module writes read-back values
 * into it. A simple parameter has a value and an empty child list. A complex one has a null value
 * and its children, and isComplex() tells the two apart only by whether that list is empty. Both
 * setters and all three getters share the single value field, so the physical and internal value
 * are always the same object.
 */
package example;

import com.spx.commsserver.api.IComParam;
import com.spx.commsserver.api.IUnit;
import com.spx.commsserver.api.exception.CommsServerException;
import com.spx.commsserver.api.result.CommsServerParameterTypes;

import java.util.Arrays;
import java.util.List;

/**
 * The ComParam a host passes in: a short name and a value, or, when complex, child parameters.
 * Values read back from the VCI (Byte, Integer or int[]) replace the value.
 */
public class HostComParam implements IComParam {

    private final String shortName;
    private final List<IComParam> parameters;
    private Object value;

    public HostComParam(String shortName, Object value) {
        this(shortName, value, List.of());
    }

    public HostComParam(String shortName, List<IComParam> parameters) {
        this(shortName, null, parameters);
    }

    private HostComParam(String shortName, Object value, List<IComParam> parameters) {
        this.shortName = shortName;
        this.value = value;
        this.parameters = parameters;
    }

    @Override
    public String getShortname() {
        return shortName;
    }

    @Override
    public Object getValue() {
        return value;
    }

    @Override
    public String getPhysicalValueAsString() {
        return getInternalValueAsString();
    }

    @Override
    public Object getInternalValue() {
        return value;
    }

    @Override
    public String getInternalValueAsString() {
        // An int[] read back prints as its elements, e.g. {0x3E, 0x80} gives "[62, 128]". Anything
        // else, null included, goes through String.valueOf, so an unset value prints "null".
        return value instanceof int[] ? Arrays.toString((int[]) value) : String.valueOf(value);
    }

    @Override
    public List<IComParam> getParameters() {
        return parameters;
    }

    @Override
    public CommsServerParameterTypes getType() {
        return null;
    }

    @Override
    public IUnit getUnit() {
        return null;
    }

    @Override
    public boolean isComplex() {
        return !parameters.isEmpty();
    }

    @Override
    public String getComParamClass() {
        return null;
    }

    @Override
    public void setPhysicalValue(Object newValue) {
        value = newValue;
    }

    @Override
    public void setInternalValue(Object newValue) throws CommsServerException {
        value = newValue;
    }

    @Override
    public IComParam copy() {
        // The copy has its own value field but holds the same child list instance as this object.
        return new HostComParam(shortName, value, parameters);
    }

    @Override
    public String toString() {
        return shortName + "=" + (isComplex() ? parameters.toString() : getInternalValueAsString());
    }
}
