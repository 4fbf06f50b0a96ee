/*
 * Part of the stand-in for a vendor's D-PDU API (ISO 22900-2) and its VCIs, which cannot be had
 * here: the module description file that the stand-in takes its object ids from.
 */
package standin.pduapi;

import com.bosch.pdu.xml.BUSTYPE;
import com.bosch.pdu.xml.COMPARAM;
import com.bosch.pdu.xml.COMPARAMREF;
import com.bosch.pdu.xml.MODULETYPE;
import com.bosch.pdu.xml.MVCIMODULEDESCRIPTION;
import com.bosch.pdu.xml.PDUOBJECT;
import com.bosch.pdu.xml.PINONMODULE;
import com.bosch.pdu.xml.PROTOCOL;
import com.bosch.pdu.xml.RESOURCE;

import jakarta.xml.bind.JAXBContext;
import jakarta.xml.bind.JAXBException;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.transform.stream.StreamSource;

/** The objects of a module description file, by object type and by id. */
final class ModuleDescription {

    static final int PROTOCOL_TYPE = 0x8021;
    static final int BUSTYPE_TYPE = 0x8022;
    static final int IO_CTRL_TYPE = 0x8023;
    static final int COMPARAM_TYPE = 0x8024;
    static final int PINTYPE_TYPE = 0x8025;

    private final MVCIMODULEDESCRIPTION mdf;

    private ModuleDescription(MVCIMODULEDESCRIPTION mdf) {
        this.mdf = mdf;
    }

    static ModuleDescription read(Path file) throws JAXBException {
        return new ModuleDescription(JAXBContext.newInstance(MVCIMODULEDESCRIPTION.class).createUnmarshaller()
                .unmarshal(new StreamSource(file.toFile()), MVCIMODULEDESCRIPTION.class).getValue());
    }

    private List<? extends PDUOBJECT> objects(int objectType) {
        switch (objectType) {
            case PROTOCOL_TYPE:
                return mdf.getPROTOCOL();
            case BUSTYPE_TYPE:
                return mdf.getBUSTYPE();
            case IO_CTRL_TYPE:
                return mdf.getIOCTRL();
            case COMPARAM_TYPE:
                return mdf.getCOMPARAM();
            case PINTYPE_TYPE:
                return mdf.getPINTYPE();
            default:
                return null;
        }
    }

    /** The id of the named object; -2 (PDU_ID_UNDEF) when there is none; null for an unknown type. */
    Integer objectId(int objectType, String shortName) {
        List<? extends PDUOBJECT> objects = objects(objectType);
        if (objects == null) {
            return null;
        }
        return objects.stream().filter(o -> o.getSHORTNAME().equals(shortName)).findFirst()
                .map(o -> (int) o.getID()).orElse(-2);
    }

    /** The short name of the object with that id, or null. */
    String name(int objectType, int id) {
        List<? extends PDUOBJECT> objects = objects(objectType);
        return objects == null ? null
                : objects.stream().filter(o -> o.getID() == id).map(PDUOBJECT::getSHORTNAME).findFirst().orElse(null);
    }

    MODULETYPE moduleType() {
        return mdf.getMODULETYPE().get(0);
    }

    /** The resources of the module type, in file order. */
    List<RESOURCE> resources() {
        List<RESOURCE> result = new ArrayList<>();
        moduleType().getRESOURCE().forEach(r -> result.add((RESOURCE) r.getIDREF()));
        return result;
    }

    static int busId(RESOURCE resource) {
        return (int) ((BUSTYPE) resource.getBUSTYPE().getIDREF()).getID();
    }

    static PROTOCOL protocol(RESOURCE resource) {
        return (PROTOCOL) resource.getPROTOCOL().getIDREF();
    }

    /** Whether the resource has exactly these pins, as (pin number, pin type id) pairs. */
    static boolean hasPins(RESOURCE resource, List<int[]> pins) {
        List<PINONMODULE> own = resource.getPINONMODULE();
        return own.size() == pins.size() && pins.stream().allMatch(pin -> own.stream().anyMatch(
                o -> o.getPINONMODULE() == pin[0] && ((PDUOBJECT) o.getPINTYPE().getIDREF()).getID() == pin[1]));
    }

    /** Whether two resources use the same pins, by number and pin type. */
    static boolean samePins(RESOURCE a, RESOURCE b) {
        return hasPins(b, a.getPINONMODULE().stream().map(o -> new int[] {(int) o.getPINONMODULE(),
                (int) ((PDUOBJECT) o.getPINTYPE().getIDREF()).getID()}).toList());
    }

    /** The ComParams of a link on the resource with their defaults: those of its bus type, then its protocol. */
    static Map<COMPARAM, String> comParams(RESOURCE resource) {
        Map<COMPARAM, String> result = new LinkedHashMap<>();
        List<COMPARAMREF> refs = new ArrayList<>(((BUSTYPE) resource.getBUSTYPE().getIDREF()).getCOMPARAMREF());
        refs.addAll(protocol(resource).getCOMPARAMREF());
        for (COMPARAMREF ref : refs) {
            COMPARAM comParam = (COMPARAM) ref.getCOMPARAM().getIDREF();
            result.put(comParam, ref.getDEFAULTVALUE() != null ? ref.getDEFAULTVALUE() : comParam.getDEFAULTVALUE());
        }
        return result;
    }
}
