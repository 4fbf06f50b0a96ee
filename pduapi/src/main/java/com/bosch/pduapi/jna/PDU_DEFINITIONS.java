package com.bosch.pduapi.jna;

/**
 * All J2534 PDU definitions.
 */

public final class PDU_DEFINITIONS
{


	/**
	 * Sizes for all J2534 datatypes
	 */
	int CHAR8_SIZE = 1;
	/**
	 * Byte widths of the native integer types that the structure layouts in this package are built
	 * from; an UNUM32 or SNUM32 takes 4 bytes.
	 */
	int UNUM8_SIZE = 1;
	int SNUM8_SIZE = 1;
	int UNUM16_SIZE = 2;
	int SNUM16_SIZE = 2;
	int UNUM32_SIZE = 4;
	int SNUM32_SIZE = 4;
	
    /**
     * Sentinels for an unset handle or ID. As unsigned 32-bit values on the native side, -1 is
     * 0xFFFFFFFF and -2 is 0xFFFFFFFE.
     */
    public static final int PDU_HANDLE_UNDEF	= -1;
	public static final int PDU_ID_UNDEF 		= -2;	


/***************************************************
 * Enums (Are they really enumerations?)
 * I think they are more constants, for which there
 * are no #defines
 ***************************************************/

	/**
	 * PDU Queue Mode
	 * Defines the way of handling an overflow in the
	 * PDU event queue buffer
	 */
	public interface T_PDU_QUEUE_MODE
	{
		/**
		 * Interface fields are implicitly public static final, so each interface here is only a
		 * group of int constants.
		 */
		public int PDU_QUE_UNLIMITED								= 0x0000; 
		public int PDU_QUE_LIMITED									= 0x0001; 
		public int PDU_QUE_CIRCULAR									= 0x0002; 
	}

	/** 
	 * PDU_PT - PDU Parameter Data Type
	 * Types: PARAM_TYPE
	 */
	public interface T_PDU_PT
	{
		/**
		 * UNUM8/SNUM8 values are 1 byte, UNUM16/SNUM16 are 2 bytes and UNUM32/SNUM32 are 4 bytes.
		 */
		public int PDU_PT_UNUM8										= 0x0101;
		public int PDU_PT_SNUM8										= 0x0102;
		public int PDU_PT_UNUM16									= 0x0103;
		public int PDU_PT_SNUM16									= 0x0104;
		public int PDU_PT_UNUM32									= 0x0105;
		public int PDU_PT_SNUM32									= 0x0106;
		public int PDU_PT_BYTEFIELD									= 0x0107;
		public int PDU_PT_STRUCTFIELD								= 0x0108;
		public int PDU_PT_LONGFIELD									= 0x0109;
	}

	/**
	 * PDU_PC - PDU Communication Parameter Class
	 * Types: COMPARAM_CLASS
	 */
	public interface T_PDU_PC
	{
		public int	PDU_PC_UNDEF									= 0x0000;
		public int	PDU_PC_TIMING									= 0x0001;
		public int	PDU_PC_INIT										= 0x0002;
		public int	PDU_PC_COM										= 0x0003;
		public int	PDU_PC_ERRHDL									= 0x0004;
		public int	PDU_PC_BUSTYPE									= 0x0005;
		public int	PDU_PC_UNIQUE_ID								= 0x0006;
		public int	PDU_PC_TESTER_PRESENT							= 0x0007;
	}

	/**
	 * PDU_OBJT - PDU Object Type
	 * Types: PDU_IOCTL_DATA_ITEM
	 */
	public interface T_PDU_OBJT
	{
		public int PDU_OBJT_PROTOCOL								= 0x8021;
		public int PDU_OBJT_BUSTYPE									= 0x8022;
		public int PDU_OBJT_IO_CTRL									= 0x8023;
		public int PDU_OBJT_COMPARAM								= 0x8024;
		public int PDU_OBJT_PINTYPE									= 0x8025;
		public int PDU_OBJT_RESOURCE								= 0x8026;
	}

	/**
	 * PDU_COPT - PDU CoP (Communication Primitive) Type
	 * Types: CoPType
	 */
	public interface T_PDU_COPT
	{
		/**
		 * The upper-case 0X prefix means the same as 0x in Java.
		 */
		public int PDU_COPT_STARTCOMM								= 0X8001;
		public int PDU_COPT_STOPCOMM								= 0X8002;
		public int PDU_COPT_UPDATEPARAM								= 0X8003;
		public int PDU_COPT_SENDRECV								= 0X8004;
		public int PDU_COPT_DELAY									= 0X8005;
		public int PDU_COPT_RESTORE_PARAM							= 0X8006;
		/**
		 * RESVD_0 and RESVD_FF mark the ends of the range 0x8F00 to 0x8FFF, not single primitives.
		 */
		public int PDU_COPT_RESVD_0									= 0X8F00;
		public int PDU_COPT_RESVD_FF								= 0X8FFF;
	}

	/** 
	 * PDU_CPST - 
	 * Types: CoPStatType
	 */
	public interface T_PDU_CPST
	{
		public int PDU_CPST_SESSION_TIMING							= 0x0001;
		public int PDU_CPST_ACCESS_TIMING							= 0x0002;
	}

	/**
	 * PDU_EVT - ERROR EVENT
	 * Types: ERROR_EVENT_TYPE
	 *
	 */
	public interface T_PDU_ERR_EVT
	{
		/**
		 * Zero means no error; all real error events start at 0x0100.
		 */
		public int PDU_ERR_EVT_NOERROR								= 0x0000;/// No error  
		public int PDU_ERR_EVT_FRAME_STRUCT							= 0x0100;	
		public int PDU_ERR_EVT_TX_ERROR								= 0x0101;
		public int PDU_ERR_EVT_TESTER_PRESENT_ERROR					= 0x0102;
		public int PDU_ERR_EVT_RX_TIMEOUT							= 0x0103;
		public int PDU_ERR_EVT_RX_ERROR								= 0x0104;
		public int PDU_ERR_EVT_PROT_ERR								= 0x0105;
		public int PDU_ERR_EVT_LOST_COMM_TO_VCI						= 0x0106;
		public int PDU_ERR_EVT_VCI_HARDWARE_FAULT					= 0x0107;
		public int PDU_ERR_EVT_INIT_ERROR							= 0x0108; 
	}

	/**
	 * PDU_XTRA_ERR - ADDITIONAL ERROR CODE
	 * Types: ERROR_EVENT_TYPE
	 *
	 */
	public interface T_PDU_ERR_EVT_ADDITIONAL_CODE
	{
		/**
		 * The top byte selects the group: 0x01 for CAN and TP, 0x02 for KWP2000. The low bits
		 * count up within the group, so 0x02000005 is entry 5 of the KWP2000 group.
		 */
		public int PDU_XTRA_ERR_CAN_TX_WARNING						= 0x01000000;
		public int PDU_XTRA_ERR_CAN_RX_WARNING						= 0x01000001;
		public int PDU_XTRA_ERR_CAN_TX_ERROR						= 0x01000002;
		public int PDU_XTRA_ERR_CAN_RX_ERROR						= 0x01000003;
		public int PDU_XTRA_ERR_CAN_BUS_OFF							= 0x01000004;
		public int PDU_XTRA_ERR_CAN_RX_OVERRUN						= 0x01000005;
		public int PDU_XTRA_ERR_TP_TX								= 0x01000006;
		public int PDU_XTRA_ERR_TP_RX								= 0x01000007;
		public int PDU_XTRA_ERR_KWP2000_NO_SYNC_BYTE				= 0x02000000;
		public int PDU_XTRA_ERR_KWP2000_INVALID_SYNC_BYTE			= 0x02000001;
		public int PDU_XTRA_ERR_KWP2000_RX_KB1_TIMEOUT				= 0x02000002;
		public int PDU_XTRA_ERR_KWP2000_INVALID_KB1					= 0x02000003;
		public int PDU_XTRA_ERR_KWP2000_RX_KB2_TIMEOUT				= 0x02000004;
		public int PDU_XTRA_ERR_KWP2000_INVALID_KB2					= 0x02000005;
		public int PDU_XTRA_ERR_KWP2000_RX_INV_ADDR_TIMEOUT			= 0x02000006;
		public int PDU_XTRA_ERR_KWP2000_INVALID_PARAMETER			= 0x02000007;
		public int PDU_XTRA_ERR_KWP2000_MSG_LENGTH_ERROR			= 0x02000008;
		public int PDU_XTRA_ERR_KWP2000_INVALID_KEYBYTES			= 0x02000009;
		public int PDU_XTRA_ERR_KWP2000_INVALID_INV_ADDR			= 0x0200000A;
	}

	/**
	 * PDU_EVT_DATA - EVENT BUFFER DATA
	 * Types: EVENT_DATA_TYPE
	 */
	public interface T_PDU_EVT_DATA
	{
		public int PDU_EVT_DATA_AVAILABLE							= 0x0801;
		public int PDU_EVT_DATA_LOST								= 0x0802; 
	}

	/**
	 * PDU_FILTER - Pass-Filter, Block-Filter
	 * Types: FILTER_TYPE
	 */
	public interface	T_PDU_FILTER
	{
		/**
		 * Each UUDT variant is its base filter with 0x10 added: 0x11 is PASS (0x01) plus 0x10, and
		 * 0x12 is BLOCK (0x02) plus 0x10.
		 */
		public int PDU_FLT_PASS										= 0x01;
		public int PDU_FLT_BLOCK									= 0x02; 
		public int PDU_FLT_PASS_UUDT								= 0x11; 
		public int PDU_FLT_BLOCK_UUDT								= 0x12;	
	}

	/**
	 * PDU_INFO - PDU Information Item
	 * Type: INFO_TYPE
	 */
	public interface	T_PDU_INFO
	{
		/**
		 * These are the codes carried in PDU_INFO_DATA.InfoCode.
		 */
		public int PDU_INFO_MODULE_LIST_CHG							= 0x8070;
		public int PDU_INFO_RSC_LOCK_CHG							= 0x8071; 
		public int PDU_INFO_PHYS_COMPARAM_CHG						= 0x8072;	
	}

	/**
	 * PDU_IT - PDU Item
	 * Type: ITEM_TYPE
	 */
	public interface	T_PDU_IT
	{
		public int PDU_IT_IO_UNUM32									= 0x1000; 
		public int PDU_IT_IO_PROG_VOLTAGE							= 0x1001; 		
		public int PDU_IT_IO_BYTEARRAY								= 0x1002; 
		public int PDU_IT_IO_FILTER									= 0x1003; 
		public int PDU_IT_IO_EVENT_QUEUE_PROPERTY					= 0x1004; 	
		/**
		 * Declaration order does not follow value order here: 0x1801 comes before 0x1800. Match
		 * items by value, not by position.
		 */
		public int PDU_IT_IO_ETH_SWITCH_STATE						= 0x1801;
		
		public int PDU_IT_IO_VEHICLE_ID_REQUEST						= 0x1800; 	
		public int PDU_IT_RSC_STATUS								= 0x1100; 
		public int PDU_IT_PARAM										= 0x1200; 
		public int PDU_IT_RESULT									= 0x1300; 
		public int PDU_IT_STATUS									= 0x1301; 
		public int PDU_IT_ERROR										= 0x1302; 
		public int PDU_IT_INFO										= 0x1303; 
		public int PDU_IT_RSC_ID									= 0x1400; 
		public int PDU_IT_RSC_CONFLICT								= 0x1500;
	    public int PDU_IT_MODULE_ID									= 0x1600;
	    public int PDU_IT_UNIQUE_RESP_ID_TABLE						= 0x1700;
	}

	/**
	 * PDU_CPST - CoP STATUS
	 * States which can be returned from the VCI
	 * for a COP (Communication Primitive)
	 * Types: COPSTATUS
	 */
	public interface T_PDU_STATUS
	{
		/**
		 * This one interface holds three families, each in its own 0x10 block: CoP states at
		 * 0x801x, call states at 0x805x and module states at 0x806x. A value therefore identifies
		 * its family.
		 */
		public int PDU_COPST_IDLE 									= 0x8010; 
		public int PDU_COPST_EXECUTING 								= 0x8011; 
		public int PDU_COPST_FINISHED 								= 0x8012; 
		public int PDU_COPST_CANCELLED 								= 0x8013; 
		public int PDU_COPST_WAITING 								= 0x8014; 	
	/**
	 * PDU_CLLST - CALL STATUS
	 * If not connected => VCI not available
	 * Types: CALLSTATUS
	 */	
		public int PDU_CLLST_OFFLINE 								= 0x8050; 
		public int PDU_CLLST_ONLINE 								= 0x8051; 
		public int PDU_CLLST_COMM_STARTED 							= 0x8052; 
	/**
	 * PDU_MODST - MODULE STATUS
	 * Each PDU Module is in an unique State
	 * Types: MODULE_STATUS
	 */
		public int PDU_MODST_READY									= 0x8060; 
		public int PDU_MODST_NOT_READY								= 0x8061; 
		public int PDU_MODST_NOT_AVAIL								= 0x8062; 
		public int PDU_MODST_AVAIL 									= 0x8063; 
	}
	
	/**
	 * Connection Type to Hardware
	 */
	public interface ConnectionType
	{
	   public int CONN_ETHERNET  = 0;  
	   public int CONN_WIRELESS  = 1;
	   public int CONN_USB 	     = 2;
	   /**
	    * This value lies outside the 0 to 2 range used by the other connection types.
	    */
	   public int CONN_TESTING   = 9999;
	}
	
}
