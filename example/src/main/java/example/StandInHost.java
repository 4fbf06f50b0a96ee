/*
 * Drives a whole session from the command line. It parses the options, installs
 * StandInPduApiCommsModuleFactory, connects one module and prints its VCIs and device data. It
 * then optionally runs bus monitoring, a CAN channel and a DoIP channel before disconnecting.
 * runChannel() performs start comms, each request, the read-back and stop comms in sequence,
 * waiting on a HostListener each time so that no call overlaps the one before. Monitoring starts
 * before the CAN channel, so its channels already listen when requests go out, and it stops after
 * that channel.
 */
package example;

import com.bosch.pduapi.Utilities;
import com.bosch.pduapi.busmonitoring.BusMonitoring;
import com.bosch.pduapi.busmonitoring.ChannelConfiguration;
import com.bosch.pduapi.commsdevice.ChannelState;
import com.bosch.pduapi.commsdevice.ITrafficListener;
import com.bosch.pduapi.commsdevice.PduApiCommsModule;
import com.bosch.pduapi.commsdevice.PduApiCommsModuleFactory;
import com.bosch.pduapi.commsdevice.VciData;
import com.bosch.pduapi.utils.DoipUtils;
import com.spx.commsserver.api.CommsDeviceInformation;
import com.spx.commsserver.api.ExecutionControlData;
import com.spx.commsserver.api.IComParam;
import com.spx.commsserver.api.IUrid;
import com.spx.commsserver.api.PinConfig;
import com.spx.commsserver.api.PinTypes;
import com.spx.commsserver.api.ServiceExecutionData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.pduapi.StandInPduApiCommsModuleFactory;

/**
 * The start: a short command-line host doing the comms server's part on the D-PDU API stand-in.
 * <p>
 * Usage: {@code StandInHost <PDU API short name> <VCI name> [--hosted <vendor>]
 * [--comparam NAME=VALUE]... [--request HEX]... [--read NAME]... [--doip OPTION=VALUE,...|default]
 * [--monitor PINHI/PINLOW/BAUD,...]}
 */
public final class StandInHost {

    /** The channel id of the ECU the start talks to. */
    static final String ECU = "ECU";

    private StandInHost() {
    }

    /** Runs the start; an error is printed and ends the JVM with exit code 1. */
    public static void main(String[] args) {
        try {
            run(args);
        } catch (Exception e) {
            System.err.println("error: " + e);
            // exit(1) ends the JVM here, so the exit(0) below runs only after run() returned
            // normally.
            System.exit(1);
        }
        // A channel whose link could not be created keeps its (non-daemon) timer thread, and a failed
        // job leaves the channel and module threads running, so the host ends the JVM itself.
        System.exit(0);
    }

    static void run(String[] args) throws Exception {
        List<String> rest = new ArrayList<>(Arrays.asList(args));
        // The first two arguments are positional and are taken before any option is looked up, so
        // an option placed first would be read as the PDU API name. With no arguments, both
        // defaults apply.
        String pduApiName = rest.isEmpty() ? "STANDIN_PDU_API" : rest.remove(0);
        String vciName = rest.isEmpty() ? "SIM-VCI-1 USB" : rest.remove(0);
        String hosted = option(rest, "--hosted");
        List<IComParam> comParams = new ArrayList<>();
        // option() removes each pair it finds, so the loop takes every --comparam in turn and ends
        // on null. Splitting with limit 2 keeps "A=B=C" as name A and value "B=C", while a value
        // without "=" throws and main exits with code 1.
        for (String comParam = option(rest, "--comparam"); comParam != null; comParam = option(rest, "--comparam")) {
            String[] nameValue = comParam.split("=", 2);
            comParams.add(new HostComParam(nameValue[0], nameValue[1]));
        }
        List<String> requests = new ArrayList<>();
        for (String request = option(rest, "--request"); request != null; request = option(rest, "--request")) {
            requests.add(request);
        }
        String doip = option(rest, "--doip");
        String monitor = option(rest, "--monitor");
        List<IComParam> readBack = new ArrayList<>();
        for (String name = option(rest, "--read"); name != null; name = option(rest, "--read")) {
            // The cast selects the (String, Object) constructor, since a bare null would also fit
            // the List one; the module fills the value in when it reads back.
            readBack.add(new HostComParam(name, (Object) null));
        }

        // The factory is installed before getInstance() so that the module below comes from
        // StandInPduApiCommsModuleFactory. Arguments not consumed above are ignored.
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
                + info.getHardwareVersion() + " serial " + info.getHardwareSerialNumber() + " made "
                + String.format("%tF", info.getHardwareManufacturingDate()) + ", firmware "
                + info.getFirmwareName() + " " + info.getFirmwareVersion() + ", driver " + info.getDeviceDriverName() + " "
                + info.getDeviceDriverVersion());
        System.out.println("battery voltage: " + module.getBatteryVoltage() + " V");
        System.out.println("ignition on: " + module.getIgnitionState());

        BusMonitoring monitoring = new BusMonitoring(module);
        if (monitor != null) {
            List<ChannelConfiguration> configurations = new ArrayList<>();
            // Each configuration reads PINHI/PINLOW/BAUD, so "6/14/500000,3/11/250000" gives two.
            // A missing part or a non-number throws.
            for (String configuration : monitor.split(",")) {
                String[] values = configuration.split("/");
                configurations.add(new ChannelConfiguration(Integer.parseInt(values[0]), Integer.parseInt(values[1]),
                        Integer.parseInt(values[2])));
            }
            monitoring.addBusMonitoringListener(data -> System.out.println("bus: " + data));
            monitoring.start(configurations);
            // Monitoring channels are named BusMonitoring-1 to BusMonitoring-n in list order, so
            // this waits for the last one, e.g. BusMonitoring-2 for two configurations.
            awaitCommunication(module, "BusMonitoring-" + configurations.size());
        }
        if (!requests.isEmpty()) {
            PinConfig pins = new PinConfig(List.of(new PinConfig.PinDesc(PinTypes.HI, 6), new PinConfig.PinDesc(PinTypes.LOW, 14)));
            // Row 0 sets the request id 2016 (0x7E0) and the response id 2024 (0x7E8).
            List<IUrid> urids = List.of(new HostUrid(0, Map.of("CP_CanPhysReqId", "2016", "CP_CanRespUSDTId", "2024")));
            runChannel(module, "ISO_11898_2_DWCAN", "ISO_15765_3_on_ISO_15765_2", pins, urids, comParams, requests, readBack);
        }
        if (monitor != null) {
            // Gives frames still in flight time to reach the monitoring listener before its
            // channels stop.
            Thread.sleep(100);
            monitoring.stop();
        }
        if (doip != null) {
            // Without --request, DoIP still sends 22F190, so the DoIP channel always has one
            // request to run.
            runDoip(factory, pduApiName, vciName, doip, comParams, requests.isEmpty() ? List.of("22F190") : requests);
        }

        module.disconnect();
        System.out.println("disconnected: " + !module.isConnected());
    }

    /**
     * Opens a channel to the ECU with the ComParams given, sends each request, reads ComParams back
     * and stops comms, printing the traffic of the channel.
     */
    static void runChannel(PduApiCommsModule module, String bus, String protocol, PinConfig pins, List<IUrid> urids,
            List<IComParam> comParams, List<String> requests, List<IComParam> readBack) throws Exception {
        // The property is set only when absent, so a value given with -D, false included, is kept.
        if (System.getProperty("cs.trafficmonitoring.enabled") == null) {
            System.setProperty("cs.trafficmonitoring.enabled", "true");
        }
        ITrafficListener traffic = data -> System.out.println("traffic " + data.getDirection() + " " + data.getChannelName()
                + ": " + Utilities.toString(data.getData()));
        module.addTrafficListener(traffic);
        HostListener start = new HostListener("start comms");
        // empty() passes no bytes and no expected responses as the start data.
        module.startComms(ECU, bus, protocol, pins, comParams, urids, empty(), start);
        start.await();
        // Each request waits for its listener to end before the next is sent, so answers print in
        // request order.
        for (String request : requests) {
            byte[] bytes = hex(request);
            HostListener listener = new HostListener("request " + Utilities.toString(bytes));
            module.executeService(ECU, new ServiceExecutionData(bytes, List.of(),
                    new ExecutionControlData(1, 1, HostExpectedResponse.forRequest(bytes))), listener);
            listener.await();
        }
        if (!readBack.isEmpty()) {
            // getComParamValues fills the value of each readBack parameter, and
            // HostComParam.toString prints it as name=value.
            System.out.println("ComParams read back: " + module.getComParamValues(ECU, readBack));
        }
        HostListener stop = new HostListener("stop comms");
        module.stopComms(ECU, empty(), stop);
        stop.await();
        System.out.println("channel " + ECU + " started: " + module.isChannelStarted(ECU));
        module.removeTrafficListener(traffic);
    }

    /**
     * Discovers DoIP modules with the options given ("default" for none), then runs the requests
     * over a DoIP channel of the first one found, with the ComParams given.
     */
    static void runDoip(PduApiCommsModuleFactory factory, String pduApiName, String vciName, String options,
            List<IComParam> comParams, List<String> requests) throws Exception {
        Map<String, String> optionMap = new LinkedHashMap<>();
        // "default" gives an empty map, and "a=1,b=2" gives a=1 then b=2 in that order. An option
        // without "=" throws.
        for (String option : options.equals("default") ? new String[0] : options.split(",")) {
            String[] nameValue = option.split("=", 2);
            optionMap.put(nameValue[0], nameValue[1]);
        }
        List<String> found = DoipUtils.detectInterfaces(vciName, pduApiName, optionMap);
        System.out.println("DoIP modules found: " + found);
        if (found.isEmpty()) {
            return;
        }
        // The first module name found serves as the VCI name of a new module on the same PDU API.
        // Its handshake callback does nothing, and no hosted name is passed.
        PduApiCommsModule doipModule = factory.createPduApiCommsModule(pduApiName, found.get(0),
                () -> System.out.println("comms lost: " + found.get(0)), (name, library, hostedName) -> { }, null);
        doipModule.connect();
        PinConfig pins = new PinConfig(List.of(new PinConfig.PinDesc(PinTypes.ETH_RX_PLUS, 3), new PinConfig.PinDesc(PinTypes.ETH_RX_MINUS, 11),
                new PinConfig.PinDesc(PinTypes.ETH_TX_PLUS, 12), new PinConfig.PinDesc(PinTypes.ETH_TX_MINUS, 13)));
        // The DoIP channel gets no URID rows and no read-back.
        runChannel(doipModule, "IEEE_802_3", "ISO_14229_5_on_ISO_13400_2", pins, List.of(), comParams, requests, List.of());
        doipModule.disconnect();
    }

    /** Waits (up to two seconds) until the channel has started comms, then lets its COPs start. */
    static void awaitCommunication(PduApiCommsModule module, String channelId) throws Exception {
        // At most 100 polls of 20 ms, two seconds in all; the loop ends early once the state is
        // COMMUNICATION.
        for (int i = 0; i < 100 && module.getChannel(channelId).getChannelState() != ChannelState.COMMUNICATION; i++) {
            Thread.sleep(20);
        }
        // The extra 100 ms come even after a timeout, giving the channel's COPs time to start.
        Thread.sleep(100);
    }

    static ServiceExecutionData empty() {
        // Zero bytes, no temporary ComParams and no expected responses: the data passed to
        // startComms and stopComms.
        return new ServiceExecutionData(new byte[0], List.of(), new ExecutionControlData(0, 0, List.of()));
    }

    static byte[] hex(String text) {
        String digits = text.replace(" ", "");
        // Spaces are dropped and each pair of digits becomes one byte, e.g. "22 F1 90" gives
        // {0x22, 0xF1, 0x90}. An odd last digit is dropped, and a non-hex digit throws
        // NumberFormatException.
        byte[] bytes = new byte[digits.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(digits.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    /** Removes "name value" from the arguments and returns the value, or null. */
    private static String option(List<String> args, String name) {
        int index = args.indexOf(name);
        if (index < 0) {
            return null;
        }
        // Once the name is removed, its value moves down to the same index, so the second remove
        // returns it. A name given last with no value throws IndexOutOfBoundsException.
        args.remove(index);
        return args.remove(index);
    }
}
