package android.hardware.bcreader;

/***********************************************************************
 * <p>BCRListener (callback registered with BCRManager.registerListener)</p>
 ***********************************************************************/
public interface BCRListener {

	/**
	 * 设备打开完成
	 * @param isReady true-模块已就绪，false-模块未就绪
	 */
	public void onOpened(boolean isReady);

	/**
	 * 一次扫描结束，结果由BCRManager.getTicketInfo获取
	 * @param scanType 单扫：BCRManager.SCAN_TYPE_SINGLE 双扫：BCRManager.SCAN_TYPE_DOUBLE
	 * @param time 本次扫描用时（毫秒）
	 */
	public void onScanFinished(int scanType, String time);
}
