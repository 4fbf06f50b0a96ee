/*
 * One URID row: an id plus the ComParam values, by name and as strings, that the module sets for
 * that row, such as CP_CanRespUSDTId "2024".
 */
package example;

import com.spx.commsserver.api.IUrid;

import java.util.Map;

/** A row of the unique response id table a host passes in. */
public class HostUrid implements IUrid {

    private final int id;
    private final Map<String, String> comParamValues;

    public HostUrid(int id, Map<String, String> comParamValues) {
        this.id = id;
        this.comParamValues = comParamValues;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public Map<String, String> getComParamValues() {
        return comParamValues;
    }
}
