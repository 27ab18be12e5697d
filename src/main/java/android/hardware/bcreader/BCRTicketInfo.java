/*
 * Holds one scan result as a value and a code type, either given directly or parsed from a
 * "value;type" reply string.
 */
package android.hardware.bcreader;

/***********************************************************************
 * <p>BCRTicketInfo (store info in BCR)</p>
 ***********************************************************************/
public class BCRTicketInfo {

    /**
     * -1, equal to CODE_TYPE_UNKNOWN, remains when the reply has no type part.
     */
    private int  mTicketType       = -1;
    private String mTicketValue    = null;

    public BCRTicketInfo(int type, String value){
        mTicketType = type;
        mTicketValue = value;
    }
	
	// 格式："值;码制"，无码制时只保存值
	public BCRTicketInfo(String value){
		// The text after the first semicolon is mapped through MapUtils.ConvertExtToMine, so
		// "123;7" keeps value "123" with the mapped type of "7"; further parts are ignored.
		String parts[] = value.split(";");
        if(parts.length==1){
        	mTicketValue = parts[0];
        } else{
        	mTicketValue = parts[0];		           
            mTicketType = MapUtils.ConvertExtToMine(parts[1]);
        }		
	}

    public int getTicketType() {
        return mTicketType;
    }

    public String getTicketValue() {
        return mTicketValue;
    }
}
