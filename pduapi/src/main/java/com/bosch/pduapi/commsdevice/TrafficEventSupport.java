package com.bosch.pduapi.commsdevice;

import com.teradyne.ds.properties.PropertyManager;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;

/**
 * Captures all parts of communication traffic from this PDU-API service.
 * <p>
 * Any interested recipient hooks into non-edit aspect to get observation of traffic.
 * For headless system the diagnostic messages are logged.
 */

@Aspect
public class TrafficEventSupport {

    /**
     * Read once, when the aspect instance is created; changing the property afterwards has no
     * effect on it.
     */
    final boolean logDiagMsgs = PropertyManager.getBooleanProperty("enableHeadlessDiagMessageLogging", false);

    private final static Logger DIAG_MONITORING_LOGGER = LogManager.getLogger("diagMonitoring");

    /**
     * This aspect will fire BEFORE sent data (loopback) is handled by the COP.
     *
     * @param timestamp Timestamp value of when data was received/sent
     */
    @Before("execution(void com.bosch.pduapi.commsdevice.Cop.onLoopbackReceived(..))" + "  && args(resultData, timestamp)")
    public final void trafficSent(byte[] resultData, double timestamp, JoinPoint joinPoint) {

        // The pointcut only matches Cop.onLoopbackReceived, so getThis is always a Cop. Loopback
        // data is what was sent, hence TX.
        Cop cop = (Cop) joinPoint.getThis();

        PduApiChannel channel = cop.getChannel();

        // Log format: timestamp | channel | direction | hex bytes.
        if(logDiagMsgs) {
            String resultDataAsHexString=changeByteDataIntoHex(resultData);
            
            DIAG_MONITORING_LOGGER.info("{} | {} | {} | {}", timestamp, channel.getName(), AbstractTrafficData.Direction.TX, resultDataAsHexString);
        }


        // Bus monitoring channels are still logged when logging is enabled, but are never
        // forwarded to traffic listeners.
        if (!channel.getName().contains("BusMonitoring")) {
            TrafficData trafficData =  new TrafficData(timestamp, channel.getName(),AbstractTrafficData.Direction.TX, resultData);
            fireTrafficData(trafficData, channel.getCommsModule().getTrafficListeners());
        }
    }

    /**
     * This aspect will fire BEFORE a RESULT coming back from the
     * PDU API Library is handled by the COP.
     *
     * @param timestamp Timestamp value of when data was received/sent
     */
    @Before("execution(void com.bosch.pduapi.commsdevice.Cop.onResultReceived(..))" + "  && args(resultData, timestamp)")
    public final void trafficReceived(byte[] resultData, double timestamp, JoinPoint joinPoint) {

        // Same as trafficSent, but for received results, logged as RX.
        Cop cop = (Cop) joinPoint.getThis();

        PduApiChannel channel = cop.getChannel();

        if(logDiagMsgs) {
            String resultDataAsHexString=changeByteDataIntoHex(resultData);
            
            DIAG_MONITORING_LOGGER.info("{} | {} | {} | {}", timestamp, channel.getName(), AbstractTrafficData.Direction.RX, resultDataAsHexString);
        }

        if (!channel.getName().contains("BusMonitoring")) {
            TrafficData trafficData =  new TrafficData(timestamp, channel.getName(),AbstractTrafficData.Direction.RX, resultData);
            fireTrafficData(trafficData, channel.getCommsModule().getTrafficListeners());
        }
    }

    /**
     * Calls the traffic data by iterating
     *
     * @param trafficData         the traffic data
     * @param trafficDataListners the list of callback addresses
     */
    private void fireTrafficData(TrafficData trafficData, List<ITrafficListener> trafficDataListners) {
        // Listeners run synchronously, in list order, before the advised Cop method. An exception
        // thrown here keeps that method from running.
        for (ITrafficListener trafficListener : trafficDataListners) {
            trafficListener.trafficData(trafficData);
        }
    }

    /**
     * This helper fucntion changes the byte data to human readble Hex String
     *
     * @param resultData        the data byte array
     */
    static String changeByteDataIntoHex(byte[] resultData){
    
            // Example: {0x0A, (byte) 0xFF} gives "0A FF " with a trailing space. A negative byte
            // prints as two digits because %X adds 256 to it. An empty array gives "".
            StringBuilder resultStringBuilder = new StringBuilder();
    
            for ( byte b : resultData)
            {
                resultStringBuilder.append(String.format("%02X", b) + " ");
            }
            return resultStringBuilder.toString();
        }

}
