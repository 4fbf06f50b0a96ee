/*
 * Part of the stand-in for a vendor's D-PDU API (ISO 22900-2) and its VCIs, which cannot be had
 * here: a ComParam value of a link, and its native layout as PDUGetComParam hands it out.
 */
package standin.pduapi;

import com.bosch.pdu.xml.COMPARAM;
import com.sun.jna.Memory;
import com.sun.jna.Native;
import com.sun.jna.Pointer;

import java.util.Arrays;
import java.util.List;

/**
 * One ComParam value. Scalars are kept in {@code number}; a byte field in {@code bytes} (up to
 * {@code max} bytes); a long field in {@code ints} (up to {@code max} values); a struct field as its
 * struct type, {@code max} entries, {@code actEntries} and the raw entry bytes (6 per entry).
 */
final class Param {

    static final int UNUM8 = 0x101, SNUM8 = 0x102, UNUM16 = 0x103, SNUM16 = 0x104, UNUM32 = 0x105,
            BYTEFIELD = 0x107, STRUCTFIELD = 0x108, LONGFIELD = 0x109;
    private static final int PDU_IT_PARAM = 0x1200;
    private static final int STRUCT_ENTRY_SIZE = 6;
    private static final int P = Native.POINTER_SIZE;

    final int id;
    final int dataType;
    final int comParamClass;
    long number;
    int max;
    byte[] bytes = new byte[0];
    int[] ints = new int[0];
    int structType;
    int actEntries;

    private Param(int id, int dataType, int comParamClass) {
        this.id = id;
        this.dataType = dataType;
        this.comParamClass = comParamClass;
    }

    /**
     * A ComParam with its default: a number (hex with 0x) for scalars; for fields, MAX_VALUE is the
     * size, and the default is hex (8 digits a value for a long field) or, for a struct field,
     * "type maxEntries actEntries" followed by the entry bytes.
     */
    static Param fromDescription(COMPARAM definition, String defaultValue) {
        Param p = new Param((int) definition.getID(), 0x100 + definition.getDATATYPE().ordinal(),
                definition.getCLASS().ordinal());
        String value = defaultValue == null ? "" : defaultValue.trim();
        switch (p.dataType) {
            case BYTEFIELD:
                p.max = Integer.parseInt(definition.getMAXVALUE());
                p.bytes = hex(value);
                break;
            case LONGFIELD:
                p.max = Integer.parseInt(definition.getMAXVALUE());
                byte[] raw = hex(value);
                p.ints = new int[raw.length / 4];
                for (int i = 0; i < p.ints.length; i++) {
                    p.ints[i] = (int) Long.parseLong(value.substring(i * 8, i * 8 + 8), 16);
                }
                break;
            case STRUCTFIELD:
                String[] parts = value.split("\\s+");
                p.structType = Integer.decode(parts[0]);
                p.max = Integer.decode(parts[1]);
                p.actEntries = Integer.decode(parts[2]);
                p.bytes = new byte[p.max * STRUCT_ENTRY_SIZE];
                for (int i = 3; i < parts.length; i++) {
                    p.bytes[i - 3] = (byte) (int) Integer.decode(parts[i]);
                }
                break;
            default:
                p.number = value.isEmpty() ? 0 : Long.decode(value);
        }
        return p;
    }

    /** Two 32-bit values and a pointer, the shape of every item header and field here. */
    static Memory header(int first, int second, Pointer pointer) {
        Memory header = new Memory(8 + P);
        header.setInt(0, first);
        header.setInt(4, second);
        header.setPointer(8, pointer);
        return header;
    }

    static byte[] hex(String value) {
        byte[] result = new byte[value.length() / 2];
        for (int i = 0; i < result.length; i++) {
            result[i] = (byte) Integer.parseInt(value.substring(2 * i, 2 * i + 2), 16);
        }
        return result;
    }

    Param copy() {
        Param p = new Param(id, dataType, comParamClass);
        p.number = number;
        p.max = max;
        p.bytes = bytes.clone();
        p.ints = ints.clone();
        p.structType = structType;
        p.actEntries = actEntries;
        return p;
    }

    /** The value as a signed number, for scalars. */
    long value() {
        switch (dataType) {
            case UNUM8:
                return number & 0xFF;
            case SNUM8:
                return (byte) number;
            case UNUM16:
                return number & 0xFFFF;
            case SNUM16:
                return (short) number;
            case UNUM32:
                return number & 0xFFFFFFFFL;
            default:
                return (int) number;
        }
    }

    private static int width(int dataType) {
        return dataType <= SNUM8 ? 1 : dataType <= SNUM16 ? 2 : 4;
    }

    /**
     * A PDU_PARAM_ITEM: item type, ComParam id, data type and class, then the data pointer, whose
     * data has the width of the type. Every block is added to {@code keep}.
     */
    Pointer toItem(List<Object> keep) {
        Memory item = new Memory(16 + P);
        item.setInt(0, PDU_IT_PARAM);
        item.setInt(4, id);
        item.setInt(8, dataType);
        item.setInt(12, comParamClass);
        item.setPointer(16, data(keep));
        keep.add(item);
        return item;
    }

    private Pointer data(List<Object> keep) {
        Memory data;
        switch (dataType) {
            case BYTEFIELD:
            case LONGFIELD:
                int size = dataType == BYTEFIELD ? 1 : 4;
                Memory values = new Memory(Math.max(1, max * size));
                values.clear();
                int count = dataType == BYTEFIELD ? bytes.length : ints.length;
                if (dataType == BYTEFIELD) {
                    values.write(0, bytes, 0, count);
                } else {
                    values.write(0, ints, 0, count);
                }
                data = header(max, count, values);
                keep.add(values);
                break;
            case STRUCTFIELD:
                Memory entries = new Memory(Math.max(1, bytes.length));
                entries.clear();
                entries.write(0, bytes, 0, bytes.length);
                data = new Memory(16 + 2 * P);
                data.clear();
                data.setInt(0, structType);
                data.setInt(4, max);
                data.setInt(8, actEntries);
                data.setPointer(16, entries);
                keep.add(entries);
                break;
            default:
                data = new Memory(width(dataType));
                switch (width(dataType)) {
                    case 1:
                        data.setByte(0, (byte) number);
                        break;
                    case 2:
                        data.setShort(0, (short) number);
                        break;
                    default:
                        data.setInt(0, (int) number);
                }
        }
        keep.add(data);
        return data;
    }

    /** Reads the value of a PDU_PARAM_ITEM in native memory into this ComParam. */
    void readItem(Pointer item) {
        Pointer data = item.getPointer(16);
        switch (dataType) {
            case BYTEFIELD:
                bytes = data.getPointer(8).getByteArray(0, Math.min(max, data.getInt(4)));
                break;
            case LONGFIELD:
                ints = data.getPointer(8).getIntArray(0, Math.min(max, data.getInt(4)));
                break;
            case STRUCTFIELD:
                structType = data.getInt(0);
                actEntries = Math.min(max, data.getInt(8));
                bytes = Arrays.copyOf(data.getPointer(16).getByteArray(0, actEntries * STRUCT_ENTRY_SIZE),
                        max * STRUCT_ENTRY_SIZE);
                break;
            default:
                switch (width(dataType)) {
                    case 1:
                        number = data.getByte(0);
                        break;
                    case 2:
                        number = data.getShort(0);
                        break;
                    default:
                        number = data.getInt(0);
                }
        }
    }
}
