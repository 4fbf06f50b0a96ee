/*
 * Maps a native vehicle identification request: the preselection mode and value, the combination
 * mode, the discovery time, and a counted list of destination IP addresses. The constructor only
 * stores the values it is given, so the caller must keep NumDestinationAddresses in step with the
 * entries reached through pDestinationAddresses.
 */
package com.bosch.pduapi.jna;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

public class PDU_IO_VEHICLE_ID_REQUEST extends Structure
{
   public int PreselectionMode;
   public Pointer PreselectionValue;
   public int CombinationMode;
   public int VehicleDiscoveryTime;
   public int NumDestinationAddresses;
   /**
    * Because this is a ByReference type, JNA writes a pointer to the first PDU_IP_ADDR_INFO rather
    * than embedding the structure; null writes a null pointer.
    */
   public PDU_IP_ADDR_INFO.ByReference pDestinationAddresses;

   public PDU_IO_VEHICLE_ID_REQUEST()
   {
   }

   protected List getFieldOrder()
   {
      // JNA places the fields in exactly this sequence, so reordering them would shift every
      // native offset.
      return Arrays.asList("PreselectionMode","PreselectionValue","CombinationMode","VehicleDiscoveryTime","NumDestinationAddresses","pDestinationAddresses");
   }

   public PDU_IO_VEHICLE_ID_REQUEST(int PreselectionMode, Pointer PreselectionValue, int CombinationMode,
         int VehicleDiscoveryTime, int NumDestinationAddresses, PDU_IP_ADDR_INFO.ByReference pDestinationAddresses)
   {
      super();
      this.PreselectionMode = PreselectionMode;
      this.PreselectionValue = PreselectionValue;
      this.CombinationMode = CombinationMode;
      this.VehicleDiscoveryTime = VehicleDiscoveryTime;
      this.NumDestinationAddresses = NumDestinationAddresses;
      this.pDestinationAddresses = pDestinationAddresses;
   }

   /**
    * Use ByReference where native code expects a pointer to this structure, and ByValue where it
    * expects a copy.
    */
   public static class ByReference extends PDU_IO_VEHICLE_ID_REQUEST implements Structure.ByReference
   {
   }

   public static class ByValue extends PDU_IO_VEHICLE_ID_REQUEST implements Structure.ByValue
   {
   }
}
