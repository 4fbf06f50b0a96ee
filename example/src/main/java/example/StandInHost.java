package example;

import com.bosch.pduapi.commsdevice.PduApiCommsModule;
import com.bosch.pduapi.commsdevice.PduApiCommsModuleFactory;
import com.bosch.pduapi.commsdevice.VciData;
import com.spx.commsserver.api.CommsDeviceInformation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.pduapi.StandInPduApiCommsModuleFactory;

/**
 * The start: a short command-line host doing the comms server's part on the D-PDU API stand-in.
 * <p>
 * Usage: {@code StandInHost <PDU API short name> <VCI name> [--hosted <vendor>]}
 */
public final class StandInHost {

    private StandInHost() {
    }

    public static void main(String[] args) throws Exception {
        List<String> rest = new ArrayList<>(Arrays.asList(args));
        String pduApiName = rest.isEmpty() ? "STANDIN_PDU_API" : rest.remove(0);
        String vciName = rest.isEmpty() ? "SIM-VCI-1 USB" : rest.remove(0);
        String hosted = option(rest, "--hosted");

        PduApiCommsModuleFactory.setInstance(new StandInPduApiCommsModuleFactory());
        PduApiCommsModuleFactory factory = PduApiCommsModuleFactory.getInstance();
        PduApiCommsModule module = factory.createPduApiCommsModule(pduApiName, vciName,
                () -> System.out.println("comms lost: " + vciName),
                (name, library, hostedName) -> System.out.println("handshake: PDU API " + name + ", hosted PDU " + hostedName),
                hosted);

        System.out.println("VCIs of " + pduApiName + ":");
        for (VciData vci : factory.getVciDataList(module.getNativePduApi())) {
            System.out.println("  " + vci.getName() + " (handle " + vci.getHandle() + ", type " + vci.getType() + ", "
                    + vci.getStatus() + ", " + vci.getAdditionalInfo() + ")");
        }

        module.connect();
        System.out.println("connected to " + module.getName() + ": " + module.isConnected());
        CommsDeviceInformation info = module.getCommsDeviceInformation();
        System.out.println("device: vendor " + info.getVendorName() + ", hardware " + info.getHardwareName() + " "
                + info.getHardwareVersion() + " serial " + info.getHardwareSerialNumber() + ", firmware "
                + info.getFirmwareName() + " " + info.getFirmwareVersion() + ", driver " + info.getDeviceDriverName() + " "
                + info.getDeviceDriverVersion());
        System.out.println("battery voltage: " + module.getBatteryVoltage() + " V");
        System.out.println("ignition on: " + module.getIgnitionState());

        module.disconnect();
        System.out.println("disconnected: " + !module.isConnected());
    }

    /** Removes "name value" from the arguments and returns the value, or null. */
    private static String option(List<String> args, String name) {
        int index = args.indexOf(name);
        if (index < 0) {
            return null;
        }
        args.remove(index);
        return args.remove(index);
    }
}
