package android.hardware.bcreader;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.HashMap;

/**
 * Scanner contract. In BCRManager, setAim, setUserLED, enableCode and disableCode only queue work
 * on a handler and return true at once, so true means queued, not applied. sleep, wakeup,
 * enableBeep, disableBeep and setParam always return NOTSUPPORTED there. Single-scan results leave
 * the second slot of getTicketInfo null.
 */
public interface BCRInterface {

	/**
	 * 打开条码扫描仪设备
	 * @param context 上下文引用
	 */
	public void open(Context context);

	/**
	 * 关闭条码扫描仪设备
	 */
	public void close();

	/**
	 * 注册回调接口
	 * @param listener 回调接口
	 */
	public void registerListener(BCRListener listener);

	/**
	 * 开关瞄准灯（激光）
	 * @param aimOn  true-开瞄准灯(预留) false-关瞄准灯(预留)
	 * @return true-成功，false-失败
	 */
	public boolean setAim(boolean aimOn);

	/**
	 * 开关照明灯（闪光灯）
	 * @param illumOn  true-开照明灯 false-关照明灯
	 * @return true-成功，false-失败
	 */
	public boolean setUserLED(boolean illumOn);

	/**
	 * 使能指定码制（如果不使能则无法扫描原来不支持的码制）
	 * @param codeType 具体参见BCRBarCodeValue
	 * @return true-成功，false-失败
	 */
	public boolean enableCode(int codeType);

	/**
	 * 禁用指定码制
	 * @param codeType 具体参见BCRBarCodeValue
	 * @return true-成功，false-失败
	 */
	public boolean disableCode(int codeType);

	/**
	 * 模块进入睡眠模式
	 * @param time   睡眠时间
	 * @return  0-成功，非0-失败
	 */
	public int sleep(int time);

	/**
	 * 模块从睡眠唤醒
	 * @return  0-成功，非0-失败
	 */
	public int wakeup();

	// 不支持的功能的返回值
	public static final int NOTSUPPORTED = -100;
	/**
	 * 启动扫描
	 * @param scanType   单扫：BCRManager.SCAN_TYPE_SINGLE 双扫：BCRManager.SCAN_TYPE_DOUBLE
	 * @param scanMode   单次扫描：BCRManager.SCAN_MODE_ONESHOT 连续扫描：BCRManager.SCAN_MODE_CONTINUE
	 * @return  true-扫描请求成功，false-扫描请求失败
	 */
	public boolean startScan(int scanType, int scanMode);

	/**
	 * 结束扫描
	 * @return  true-结束扫描，false-结束扫描请求失败
	 */
	public boolean stopScan();

	/**
	 * 查询模块是否就绪
	 * @return  true-模块已就绪，false-模块未就绪
	 */
	public boolean isReady();

	/**
	 * 获取扫描过程中的图像信息
	 * @return  Bitmap(图片信息) or null(获取图片失败)
	 */
	public Bitmap getImage();

	/**
	 * 获取扫描到的票据信息，按扫描顺序排序
	 * @return  票据信息（具体参见BCRTicketInfo类）
	 */
	public BCRTicketInfo[] getTicketInfo();

	/**
	 * 用于使能提示音(扫描结果正确状态）
	 * @return  0-成功 非0-失败
	 */
	public int enableBeep();

	/**
	 * 用于去使能提示音
	 * @return  0-成功，非0-失败
	 */
	public int disableBeep();

	/**
	 * 获取硬件信息
	 * @return  返回字符串：vendor=,productType=,hwVersion=,firmwareVersion=,productionDate=,serialNumber=等
	 */
	public String getHWInformation();

	/**
	 * 获取软件版本信息
	 * @return  软件版本号
	 */
	public String getSWVersion();

	/**
	 * 设置参数
	 * @param params 参数列表
	 * @return  0-成功， 非0-失败
	 */
	public int setParam(HashMap<String, String> params);

}
