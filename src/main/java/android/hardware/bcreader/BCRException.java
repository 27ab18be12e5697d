/*
 * Checked exception carrying a text description of a scanner error.
 */
package android.hardware.bcreader;

/***********************************************************************
 * <p>BCRException (BCR Exception class)</p>
 * <p>描述：当发生错误时由扫描接口抛出异常</p>
 ***********************************************************************/
public class BCRException extends Exception
{
    /************************************************************
     * BCRException构造函数
     * @param message 错误描述
     *************************************************************/
    public BCRException(String message)
    {
        // Only the message is kept; no cause or error code is attached.
        super(message);
    }
}
