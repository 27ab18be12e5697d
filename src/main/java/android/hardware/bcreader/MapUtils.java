/*
 * Translates between three code spaces with two fixed lookup tables: integer codes to other
 * integer codes, and one-character strings to integer codes. Both tables are filled once in the
 * static initializer through helpers that keep the first value given for a key. After that they
 * are only read, by the two public conversion methods, which return -1 when a key is absent. Every
 * integer a string maps to is also a key of the integer table, so a letter can be chained through
 * both; for example, "j" gives 7, then 7 gives 3.
 */
package android.hardware.bcreader;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class MapUtils {

    /**
     * Keyed by the integer passed to ConvertMineToExt; several keys share a value, for example 2,
     * 3, 4 and 5 all give 10.
     */
    private static final Map<Integer, Integer> mineToExtMap;
    /**
     * Keyed by a one-character string; every value stored here is also a key of mineToExtMap.
     */
    private static final Map<String, Integer> extToMineMap;
    
    
    static {
    	// Both maps must exist before the add calls below, since the helpers read and write them.
    	mineToExtMap = new HashMap<Integer, Integer>();
    	extToMineMap = new HashMap<String, Integer>();
    	addToMine(1, 11);
    	addToMine(2, 10);
    	addToMine(3, 10);
    	addToMine(4, 10);
    	addToMine(5, 10);
    	addToMine(6, 43);
    	addToMine(7, 3);
    	addToMine(8, 47);
    	addToMine(9, 22);
    	addToMine(10, 4);
    	addToMine(11, 4);
    	addToMine(12, 4);
    	addToMine(13, 34);
    	addToMine(14, 6);
    	addToMine(15, 2);
    	addToMine(16, 36);
    	addToMine(18, 1);
    	addToMine(19, 31);
    	addToMine(20, 38);
    	addToMine(22, 39);
    	addToMine(23, 24);
    	addToMine(51, 8);
    	addToMine(52, 15);
    	addToMine(53, 13);
    	addToMine(54, 32);
    	addToMine(55, 7);
    	addToMine(56, 12);
    	addToMine(57, 17);
    	addToMine(59, 0);
    	addToMine(100, 100);
    	addToExt("e", 1);
    	addToExt("d", 5);
    	addToExt("c", 6);
    	addToExt("j", 7);
    	addToExt("I", 8);
    	// "j" was already added with 7, so this call is ignored and nothing maps to 9.
    	addToExt("j", 9);
    	addToExt("b", 10);
    	// Only the first "b" call, giving 10, takes effect, so no letter maps to 11 or 12.
    	addToExt("b", 11);
    	addToExt("b", 12);
    	addToExt("<", 13);
    	addToExt("i", 14);
    	addToExt("h", 15);
    	addToExt("m", 16);
    	addToExt("a", 18);
    	addToExt("g", 19);
    	addToExt("Q", 20);
    	addToExt("?", 22);
    	addToExt("C", 23);
    	addToExt("w", 51);
    	addToExt("r", 52);
    	addToExt("R", 53);
    	addToExt("T", 54);
    	addToExt("y", 55);
    	addToExt("x", 56);
    	addToExt("s", 57);
    	addToExt("z", 59);
    }
    
	/**
	 * Keeps the first value for a key; a later call with the same key is silently ignored rather
	 * than overwriting it.
	 */
	private static void addToMine(
			Integer mineType, 
			Integer extType) {
		if ( !mineToExtMap.containsKey(mineType)){//first occurence
			mineToExtMap.put(mineType,extType);
		}
	}
	private static void addToExt( 
			String extType, 
			Integer mineType) {
		if ( !extToMineMap.containsKey(extType)){//first occurence
			extToMineMap.put(extType,mineType);
		}
	}

    /**
     * Looks the code up in mineToExtMap and logs the found value; codes not in the table, such as
     * 17 or 58, return -1, which no entry uses as a value.
     */
    public static int ConvertMineToExt(int mineType)
	{
		if ( mineToExtMap.containsKey(mineType) ) {
			Integer extType =mineToExtMap.get(mineType) ;
			Log.d("BCRManager", "ConvertMineToExt mineType:"+ extType.toString());
			return extType;
		}else
			return -1;//means no mapping
		}
	
	/**
	 * String.valueOf turns a null argument into the text "null", which is not a key, so null
	 * returns -1 instead of throwing. Lookup is case-sensitive: "I" gives 8 while "i" gives 14.
	 */
	public static int ConvertExtToMine(String extType)
	{
		String ext = String.valueOf(extType);
		if ( extToMineMap.containsKey(ext) ) {
			return extToMineMap.get(ext);
		}else
			return -1;//means no mapping
		}
	
	/**
	 * Each constant is a one-character string, and several names share one: "j", "y", "c", "x",
	 * "I" and "f" each appear twice, so a letter cannot be turned back into a single name.
	 */
	class ResultCode{ //FOR REFERENCE

		private static final String SYMID_AZTEC			= "z";
		private static final String SYMID_CODABAR		= "a";
		private static final String SYMID_CODE11		= "h";
		private static final String SYMID_CODE128		= "j";
		private static final String SYMID_EAN128		= "I";
		private static final String SYMID_CODE39		= "b";
		private static final String SYMID_CODE49		= "l";
		private static final String SYMID_CODE93		= "i";
		private static final String SYMID_COMPOSITE		= "y";
		private static final String SYMID_DATAMATRIX	= "w";
		private static final String SYMID_EAN8			= "D";
		private static final String SYMID_EAN13			= "d";
		private static final String SYMID_INT25			= "e";
		private static final String SYMID_MAXICODE		= "x";
		private static final String SYMID_MICROPDF		= "R";
		private static final String SYMID_PDF417		= "r";
		private static final String SYMID_POSTNET		= "P";
		private static final String SYMID_OCR			= "O";
		private static final String SYMID_QR			= "s";
		private static final String SYMID_RSS			= "y";
		private static final String SYMID_UPCA			= "c";
		private static final String SYMID_UPCE			= "E";
		private static final String SYMID_ISBT			= "j";
		private static final String SYMID_BPO			= "B";
		private static final String SYMID_CANPOST		= "C";
		private static final String SYMID_AUSPOST		= "A";
		private static final String SYMID_IATA25		= "f";
		private static final String SYMID_CODABLOCK		= "q";
		private static final String SYMID_JAPOST		= "J";
		private static final String SYMID_PLANET		= "L";
		private static final String SYMID_DUTCHPOST		= "K";
		private static final String SYMID_MSI			= "g";
		private static final String SYMID_TLC39			= "T";
		private static final String SYMID_TRIOPTIC		= "=";
		private static final String SYMID_CODE32		= "<";
		private static final String SYMID_STRT25		= "f"; // same identifier as IATA25
		private static final String SYMID_MATRIX25		= "m";
		private static final String SYMID_PLESSEY		= "n";
		private static final String SYMID_CHINAPOST		= "Q";
		private static final String SYMID_KOREAPOST		= "?";
		private static final String SYMID_TELEPEN		= "t";
		private static final String SYMID_CODE16K		= "o";
		private static final String SYMID_POSICODE		= "W";
		private static final String SYMID_COUPONCODE	= "c";
		private static final String SYMID_USPS4CB		= "M";
		private static final String SYMID_IDTAG			= "N";
		private static final String SYMID_LABELIV		= ">";
		private static final String SYMID_LABELV		= ",";
		private static final String SYMID_GS1_128		= "I"; // GS1 128
		private static final String SYMID_HANXIN		= "H";
		private static final String SYMID_GRIDMATRIX	= "x";
};

}
