/*
 * Drives a barcode scanner reached over a local socket named "bcr" and exposes BCRInterface
 * through a process-wide singleton. Most public calls post Runnables to one background
 * HandlerThread, so socket work runs serially off the caller's thread and the call returns before
 * the device answers. Each device exchange goes through send_socket_cmd, which connects on demand,
 * writes a text command and returns the reply string or "failed". Scan passes fill the two-slot
 * mBCRTicketInfo array and report through the registered BCRListener, which open and startScan
 * both require first. The aim and illumination flags are combined into a single light-mode number
 * for the device.
 */
package android.hardware.bcreader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.LocalSocket;
import android.net.LocalSocketAddress;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemProperties;
import android.util.DisplayMetrics;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

/*******************************************************************************************
 * <p>BCRManager (App layer using scan manager class)</p>
 *******************************************************************************************/
public class BCRManager implements BCRInterface{

	private static String TAG = "BCRManager";

	/**
	 * Scan types choose the "startScan" or "multiScan" command; scan modes choose one pass or a
	 * chain of passes that repost themselves.
	 */
	public static final int SCAN_TYPE_SINGLE= 1;
	public static final int SCAN_TYPE_DOUBLE= 2;

	public static final int SCAN_MODE_ONESHOT= 1;
	public static final int SCAN_MODE_CONTINUE= 2;

	/**
	 * getImage creates this directory if it is absent and loads the last file it lists.
	 */
	private static final String IMAGE_PATH = "/sdcard/IVT/Neusoft/bcr/scanImg";
	/**
	 * Holds "fast" or "normal", written by setTopspeed and read by getTopspeed.
	 */
	private static String SCAN_MODE_PROPERTY = "persist.sys.bcrscanmode";

	private LocalSocket mSocket = null;
	private InputStream mIn = null;
	private OutputStream mOut = null;
	
	/**
	 * Reply of the latest command, written by the worker thread in send_socket_cmd and read after
	 * join while the class lock is held.
	 */
	private String mResult = null;

	/**
	 * Set only when both the "open" and disable-all replies in open are "success"; close clears
	 * it.
	 */
	private boolean mIsReadyFlag = false;
	/**
	 * True once a scan pass has finished; getImage reads an image file only while it is set, and
	 * startScan, stopScan and each new pass clear it.
	 */
	private boolean mIsCompleteFlag = false;
	private boolean mBeepFlag = false;	

	/**
	 * Combined by getLightsMode; illumination starts on and aim off, which gives light mode 2.
	 */
	private boolean mAimON = false;
	private boolean mIllumiON = true;
	private int mScanMode = SCAN_MODE_ONESHOT;

	/**
	 * Results of the latest pass: slot 0 holds the single or first result, slot 1 the second
	 * result of a double scan or null. getTicketInfo returns this same array, so later passes
	 * overwrite entries a caller already holds.
	 */
	private BCRTicketInfo[] mBCRTicketInfo = {null,null};

	/**
	 * Fixed text returned by getHWInformation; nothing is queried from the device.
	 */
	private static final String mHWInfo =
			"Vendor=ExampleVendor\n"+
					"ProductType=HY5600\n"+
					"HWVersion=20141120\n"+
					"FirmwareVersion=20141120\n"+
					"ProductDate=2014\n"+
					"SN=SN123";

	private static final String mSWVersion = "1.001";

	// 注册回调接口
	private BCRListener mBCRListener =null;
	/**
	 * Created on first use and then reused; posting and removing this same instance is how scan
	 * passes are chained and cancelled.
	 */
	private ScanRunnable m_scanRunnable = null;
	private LightRunnable m_lightRunnable = null;
	private static BCRManager mInstance;
	private Handler mHandler;
	private HandlerThread mHandlerThread;
	private Looper mLooper;
	private static final int SCAN_DELAY = 10000;

	/**
	 * Creates the instance on first call; the constructor is private, so this is the only way to
	 * obtain it.
	 */
	public static BCRManager getInstance(){
		if(mInstance == null){
			mInstance = new BCRManager();
		}
		return mInstance;
	}

	/**
	 * A dedicated HandlerThread backs mHandler, so every posted task runs one at a time in posting
	 * order.
	 */
	private BCRManager(){
		mHandlerThread = new HandlerThread("BCRManager");
		mHandlerThread.start();
		mLooper = mHandlerThread.getLooper();
		mHandler = new Handler(mLooper);
	}

	
	// 建立socket连接（/dev/socket/bcr）	
	private boolean connectSocket() {
		// A socket that is still connected is reused; a disconnected one is closed and dropped
		// before reconnecting, and a failed close returns false.
		if(mSocket != null) {
			if(mSocket.isConnected()){
				return true;
			}else{
				try {
					mSocket.close();
					mSocket = null;
				} catch (IOException e) {
					e.printStackTrace();
					return false;
				}
			}
		}

		Log.i(TAG, "connecting...");
		try {
			mSocket = new LocalSocket();
			// Local socket "bcr" in the reserved namespace; the streams are taken only after
			// connect succeeds.
			LocalSocketAddress address = new LocalSocketAddress("bcr", LocalSocketAddress.Namespace.RESERVED);
			mSocket.connect(address);
			mIn = mSocket.getInputStream();
			mOut = mSocket.getOutputStream();
		} catch (IOException ex) {
			// Clears the half-built socket so the next call starts from nothing.
			disconnectSocket();
			return false;
		}
		return true;
	}

	//断开socket连接	
	private void disconnectSocket() {
		// Closes the socket and both streams separately, ignoring errors, then nulls all three so
		// connectSocket will reconnect.
		Log.i(TAG, "disconnecting...");
		try {
			if(mSocket != null) {
				mSocket.close();
			}
		} catch (IOException ex) {}
		try {
			if(mIn != null) {
				mIn.close();
			}
		} catch (IOException ex) {}
		try {
			if(mOut != null) {
				mOut.close();
			}
		} catch (IOException ex) {}

		mSocket = null;
		mIn = null;
		mOut = null;
	}

	// 打开条码扫描仪设备
	public void open(Context context) {
		// Returns silently unless a listener is registered and the property reads exactly "on".
		if(mBCRListener == null){
			Log.e(TAG, "listener is not registered!");
			return;
		}

		String state = SystemProperties.get("persist.sys.bcr_new"); 
		if(!"on".equals(state)){
			Log.e(TAG, "bcr_new is not on, so abort.");
			return;
		}

		// Stored before posting because broadcastStopScan reads mContext on the handler thread.
		mContext = context;

		Runnable runnable = new Runnable(){
			public void run(){
				Log.d(TAG, "open runnable start!");

				// Broadcasts the stop-scan action, then waits one second before sending "open".
				broadcastStopScan();
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				String result = send_socket_cmd("open");
				if("success".equals(result)){
					Log.d(TAG,"open command return!");
					// Readiness depends on this disable-all reply. If "open" itself fails,
					// onOpened is never called.
					result = send_socket_cmd("disableCode:" + BCRBarCodeValue.CODE_TYPE_ALL);
					if("success".equals(result))
					{
						Log.d(TAG,"disableCode command return!");
						mIsReadyFlag = true;
					}
					else
					{
						mIsReadyFlag = false;
					}					
					if(mBCRListener != null){
						mBCRListener.onOpened(mIsReadyFlag);
					}
				}
			}	
		};
		
		mHandler.post(runnable);
	}

	// close条码扫描仪设备	
	public void close() {
		// Scan and flashlight chains are cancelled and listener, readiness and context cleared at
		// once; the device close and socket teardown run later on the handler thread, after tasks
		// already queued.
		stopScan();
		flashLightOff();

		mBCRListener = null;		
		mIsReadyFlag = false;
		mContext = null;

		Runnable closeRunnable = new Runnable(){
			public void run(){
				// The one-second pause falls between the close command and dropping the socket.
				send_socket_cmd("close");
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				disconnectSocket();
			}
		};
		mHandler.post(closeRunnable);
	}
	//注册回调函数，是应用框架有关
	public void registerListener(BCRListener listener) {
		mBCRListener = listener;
	}

	// 开关瞄准灯(激光灯)	
	public boolean setAim(boolean aimOn) {
		Log.i(TAG, "setAim");
		// Only the flag changes here; the queued task sends the combined light mode, so setAim and
		// setUserLED share the "setAim:" command. True is returned whatever the device replies.
		mAimON = aimOn;		

		Runnable runnable = new Runnable(){
			public void run(){
				int lightmode = getLightsMode();
				String result = send_socket_cmd("setAim:" + lightmode);
				if("success".equals(result)){
					Log.d(TAG, "setAim: success");
				}else{
					Log.d(TAG, "setAim: failed");
				}
			}	
		};
		
		mHandler.post(runnable);
		return true;
	}

	//开关照明灯(闪光灯)	
	public boolean setUserLED(boolean illumOn) {
		mIllumiON = illumOn;		

		Runnable runnable = new Runnable(){
			public void run(){
				int lightmode = getLightsMode();
				String result = send_socket_cmd("setAim:" + lightmode);
				if("success".equals(result)){
					Log.d(TAG, "setUserLED: success");
				}else{
					Log.d(TAG, "setUserLED: failed");
				}	
			}	
		};
		mHandler.post(runnable);
		
		return true;
	}

	/**
	 * Encodes the flags as illumination times 2 plus aim: both on gives 3, illumination only 2,
	 * aim only 1, neither 0.
	 */
	private int getLightsMode(){
		int lightMode = 0;
		if(mIllumiON){
			if(mAimON){
				lightMode = 3;
			}else{
				lightMode = 2;
			}
		}else{
			if(mAimON){
				lightMode = 1;
			}else{
				lightMode = 0;
			}
		}
		return lightMode;
	}

	//使能指定码制(如果不使能则无法扫描原来不支持的码制)	
	public boolean enableCode(final int codeType) {
		Log.d(TAG,"enableCode: "+codeType);

		Runnable runnable = new Runnable(){
			public void run(){
				// The code is translated when the task runs and the reply is ignored; the caller
				// has already received true.
				int decoderCodeType = convertCode(codeType);
				send_socket_cmd("enableCode:" + decoderCodeType);
			}	
		};
		
		mHandler.post(runnable);
		return true;
	}

	//禁用指定码制
	public boolean disableCode(final int codeType) {
		Log.d(TAG, "disableCode");

		Runnable runnable = new Runnable(){
			public void run(){
				int decoderCodeType = convertCode(codeType);
				send_socket_cmd("disableCode:" + decoderCodeType);
			}			
		};
		mHandler.post(runnable);
		
		return true;
	}

	// 进入休眠
	public int sleep(int time) {
		Log.d(TAG, "sleep");

		// Returns NOTSUPPORTED (-100) without contacting the device.
		return NOTSUPPORTED;
	}

	// 唤醒
	public int wakeup() {
		Log.d(TAG, "wakeup");

		return NOTSUPPORTED;
	}

	// 开始扫描
	public boolean startScan(int type, int mode) {		
		// A listener is required because each pass reports through onScanFinished.
		if(null == mBCRListener){
			Log.e(TAG, "listener is not registered!");
			return false;
		}

		mScanMode = mode;
		switch (mScanMode) {
		case SCAN_MODE_CONTINUE:
			// Continuous mode posts a pass that reposts itself until stopScan.
			doContinuousScan(type);
			mIsCompleteFlag = false;
			return true;
		default:
			// 单次扫描：执行一次后不再重新投递
			doContinuousScan(type);
			// One-shot uses the same path but sets the quit flag right after posting, so the
			// queued pass runs once and does not repost.
			m_scanRunnable.disable();
			return true;
		}
	}

	// 停止扫描
	public boolean stopScan() {
		if(null != m_scanRunnable){
			Log.d(TAG, "stopscan");
			
			// The quit flag stops a running pass from reposting, and removeCallbacks drops a pass
			// still queued.
			m_scanRunnable.disable();
		}
		mHandler.removeCallbacks(m_scanRunnable);
		mIsCompleteFlag = false;
		return true;		
	}

	//查询模块是否可用
	public boolean isReady() {
		Log.d(TAG,"isReady: "+mIsReadyFlag);
		return mIsReadyFlag;			
	}

	//获取当前扫描图
	public Bitmap getImage() {
		Log.d(TAG,"getImage.");		
		Bitmap bm = null;

		// The directory is created even when no image ends up being read.
		File dir = new File(IMAGE_PATH);
		if (!dir.exists()) {
			dir.mkdirs();
		}

		// The device is first asked for an image; the file is read only if that reply is "success"
		// and a pass has completed, otherwise null is returned.
		String result = send_socket_cmd("getImage");
		if("success".equals(result)){	
			try {
				if(mIsCompleteFlag){
					// Takes the last entry in listFiles order; an empty directory fails on index
					// -1, which is caught and gives null.
					File []fileList = dir.listFiles();
					int fileListSize = fileList.length;

					Log.i(TAG, "getImage***file name: "+fileList[fileListSize-1]);
					FileInputStream in = new FileInputStream(dir.getAbsolutePath()+"/"+fileList[fileListSize-1].getName());

					// 跳过文件头的前15个字节
					int read=0;
					// Discards the first 15 bytes, stopping early at end of file.
					for(int i=0; i<15 && (read=in.read()) != -1; i++){
						Log.d(TAG, "getImage***read: "+read);
					}
					Log.d(TAG,"in.available():"+in.available());
					// The buffer is sized from available() and filled by one read; what remains is
					// treated as one gray byte per pixel.
					byte raw_img[] = new byte[in.available()];			
					in.read(raw_img);							
					in.close();
									
					Log.d(TAG, "raw_img: "+raw_img.length+".");
					
					// Fixed frame of 832 x 640, so 532,480 bytes are needed; a shorter buffer
					// throws while indexing and null is returned.
					int width   	= 832;
					int height  	= 640;
					int bpp      	= 8;
					int dataOffset	= 0;

					if(bpp==8){
						int[] pixels = new int[width * height];	
						Log.e(TAG, "pixels: "+pixels.length+".");
						int j=0;

						for(int y=0; y<height; y++){
							for (int x=0; x<width; x++){							
								int gray = (raw_img[dataOffset+j]&0xff);
								// Each byte becomes an opaque pixel with equal channels, e.g. 0x80
								// gives 0xFF808080; the 0xff mask keeps bytes above 127 from
								// turning negative.
								pixels[j] = 0xff000000 | (gray<<16) | (gray<<8) | gray;
								j++;
							}
						}	

						DisplayMetrics metrics = new DisplayMetrics();
						bm = Bitmap.createBitmap(metrics, pixels, width, height, Bitmap.Config.ARGB_8888);
					}
				}
			} catch (Exception e) {
				Log.e(TAG, "getImage failed");
				Log.e("%s", e.toString());
				bm = null;
			}
		}
		Log.d(TAG,"getImage***bm: "+bm);
		return bm;
	}
	
	// 获取票据信息	
	public BCRTicketInfo[] getTicketInfo() {
		Log.d(TAG,"getTicketInfo");
		return mBCRTicketInfo;
	}

	// 使能提示音
	public int enableBeep() {
		Log.d(TAG,"enableBeep");

		// The flag is only recorded; the device is not told, and NOTSUPPORTED is returned.
		mBeepFlag = true;
		return NOTSUPPORTED;
	}

	// 去使能提示音
	public int disableBeep() {
		Log.d(TAG,"disableBeep");

		mBeepFlag = false;
		return NOTSUPPORTED;
	}

	// 获取硬件信息
	public String getHWInformation() {
		Log.d(TAG,"getHWInformation: "+mHWInfo);
		return mHWInfo;
	}

	// 读取软件版本号
	public String getSWVersion() {
		Log.d(TAG,"getSWVersion:"+mSWVersion);
		return mSWVersion;
	}

	// 条码扫描相关的功能设置
	public int setParam(HashMap<String, String> params) {
		Log.d(TAG,"setParam");

		return NOTSUPPORTED;
	}
	
	// topspeed model or not
	public boolean isTopspeedSupported() {
		return true;
	}
	/**
	 * Only the system property changes; nothing is sent to the device.
	 */
	public void setTopspeed(boolean topspeedOn) { 
		if (topspeedOn) {
			SystemProperties.set(SCAN_MODE_PROPERTY , "fast");
		}
		else {
			SystemProperties.set(SCAN_MODE_PROPERTY , "normal");	
		}		
	}

	public boolean getTopspeed() {
		// A missing property reads as empty, so only "fast" gives true.
		String topSpeed = SystemProperties.get(SCAN_MODE_PROPERTY,"");
		if(topSpeed.equals("fast"))
			return true;
		else 
			return false;
	}

	public void setTimeout(int time){
	}

	private int convertCode(int codeType){
		// Maps this API's code number to the device's number through MapUtils and logs both.
		int decoderCodeType = MapUtils.ConvertMineToExt(codeType);
		Log.d(TAG, "myType:"+ codeType +" extType:"+decoderCodeType);
		
		return decoderCodeType;
	}
	private void doContinuousScan(int scanType) {
		// One ScanRunnable is shared, so a new startScan also resets the type and quit flag of any
		// chain already running.
		if (m_scanRunnable == null) {
			m_scanRunnable = new ScanRunnable();
		}
		m_scanRunnable.setSingleOrDoubleCode(scanType);
		m_scanRunnable.enable();
		mHandler.post(m_scanRunnable);
	}

	public void flashLightOn(){
		if (m_lightRunnable == null) {
			m_lightRunnable = new LightRunnable();
		}
		m_lightRunnable.enable();
		mHandler.post(m_lightRunnable);
	}

	public void flashLightOff(){	 
		if(null != m_lightRunnable){
			m_lightRunnable.disable();
		}
		mHandler.removeCallbacks(m_lightRunnable);
	}

	/**
	 * Sends "flashlight" on each pass and reposts itself until disable is called; each pass holds
	 * the handler thread for one command exchange.
	 */
	class LightRunnable implements Runnable {
		private boolean timeToQuit = false;
		public void disable()
		{
			timeToQuit = true;
		}

		public void enable()
		{
			timeToQuit = false;
		}

		@Override
		public void run() {
			send_socket_cmd("flashlight");
			if (!timeToQuit) {
				mHandler.post(m_lightRunnable);
			}
		}		
	};
	
	//连续扫描，单扫/双扫
	class ScanRunnable implements Runnable {
		/**
		 * Quit flag checked at the end of each pass; scanType picks the single or double command.
		 */
		private boolean timeToQuit = false;	
		private int scanType = SCAN_TYPE_SINGLE;
		public void setSingleOrDoubleCode(int scanType) //scantype
		{
			this.scanType = scanType;
		}
		public void disable()
		{
			timeToQuit = true;
		}

		public void enable()
		{
			timeToQuit = false;
		}

		@Override
		public void run() {
			// run a single stroke of scanning
			String result="";
			String tickets[];
			// Cleared during the pass so getImage does not read a file mid-scan.
			mIsCompleteFlag = false;

			long startTime = System.currentTimeMillis();
			switch(scanType)
			{
			case SCAN_TYPE_SINGLE:
				// The reply, even "failed", becomes slot 0; a failure after a successful open
				// drops the socket so the next command reconnects.
				result = send_socket_cmd("startScan");
				mBCRTicketInfo[0]= new BCRTicketInfo(result);
				mBCRTicketInfo[1]= null;
				if("failed".equals(result) && mIsReadyFlag){
					disconnectSocket();
				}
				break;
			case SCAN_TYPE_DOUBLE:
				// A failed reply fills both slots. Otherwise the reply is split on newlines; with
				// two parts the shorter goes to slot 0 unless the second part is "failed", e.g.
				// "45678\n123" gives slot 0 "123" and slot 1 "45678". Equal lengths are swapped,
				// and parts past the second are ignored.
				result = send_socket_cmd("multiScan");	

				if("failed".equals(result)){
					mBCRTicketInfo[0]= new BCRTicketInfo(result);
					mBCRTicketInfo[1]= new BCRTicketInfo(result);
					if(mIsReadyFlag){
						disconnectSocket();
					}
				} else{
					tickets = result.split("\n");
					if(tickets.length==1){
						mBCRTicketInfo[0] = new BCRTicketInfo(tickets[0]);
						mBCRTicketInfo[1] = null;
					}else{
						if(tickets[1].equals("failed") || (tickets[0].length()<tickets[1].length())){
							mBCRTicketInfo[0] = new BCRTicketInfo(tickets[0]);
							mBCRTicketInfo[1] = new BCRTicketInfo(tickets[1]);
						}else{
							mBCRTicketInfo[0] = new BCRTicketInfo(tickets[1]);
							mBCRTicketInfo[1] = new BCRTicketInfo(tickets[0]);
						}
					}
				}
				break;
			default:
				break;
			}

			// The pass's elapsed milliseconds go to onScanFinished as a string; without a listener
			// the chain stops here.
			mIsCompleteFlag = true;

			long endTime = System.currentTimeMillis();
			long timeDistance = endTime - startTime;

			// listener shall be Prepared before your rise a startScan request!
			if(mBCRListener != null){
				mBCRListener.onScanFinished(scanType, String.valueOf(timeDistance));
			} else{
				Log.e(TAG, "listener is not registered!");
				return;
			}

			if (!timeToQuit) {
				// A pass that startScan queued meanwhile is dropped, so one chain runs.
				mHandler.removeCallbacks(m_scanRunnable);
				mHandler.post(m_scanRunnable);
			}
		}		
	};

	/**
	 * All commands are serialised on the class lock; the exchange runs on a new thread that the
	 * caller joins, so the caller blocks until it ends. mResult is reset to "failed" first, so
	 * every early return, timeout or exception yields "failed".
	 */
	private String  send_socket_cmd(final String command){
		synchronized(BCRManager.class){	
			mResult = "failed";
			Thread thread = new Thread(new Runnable(){	

				@Override
				public void run() {
					byte[] cmds = command.getBytes();
					int len = cmds.length;
					
					try{
						// Retries every 100 ms, up to 10 tries, then gives up with "failed".
						int tries = 0;
						while(!connectSocket()){
							Log.e(TAG, "connection failed");
							if(++tries == 10){
								return;
							}
							Thread.sleep(100);
						}

						if(null != mOut 
								&& null != mIn){
							Log.d(TAG, "cmd: "+command);
							// The command bytes are written with no terminator.
							mOut.write(cmds, 0, len);

							if(mIn != null){
								int count = 0;
								boolean flag = true;
								long timed  = System.currentTimeMillis();

								// 等待应答数据，超时则断开连接
								while(count == 0 && flag){
									// Polls available() without sleeping until bytes arrive; the
									// limit is 3000 ms for "startScan" and 500 ms for other
									// commands.
									count = mIn.available();
									if(command == "startScan"){
										if((System.currentTimeMillis()-timed)>3000){
											Log.d(TAG, "timeout 3000");

											flag = false;
											disconnectSocket();
											// After a timeout an enableCode request is queued,
											// except when the command was itself enableCode, so
											// the recovery cannot keep queuing itself.
											if(!command.startsWith("enableCode:")){
												enableCode(SCAN_TYPE_SINGLE);
											}
										}
									}else{
										if((System.currentTimeMillis()-timed)>500){	
											Log.d(TAG, "timeout 500");

											flag = false;
											disconnectSocket();
											if(!command.startsWith("enableCode:")){
												enableCode(SCAN_TYPE_SINGLE);
											}
										}
									}
								}
								if(flag){
									byte[] buffer = new byte[count];
									int temp=0;		
									// Only the bytes available when polling stopped are read into
									// the reply.
									if((temp = mIn.read(buffer)) != -1){
										mResult = new String(buffer,0,temp);
									}
									Log.d(TAG, "result: "+mResult);
								}
							}
						}			
					}catch(Exception e1){
						Log.e(TAG, e1.toString());
						disconnectSocket();
						if(!command.startsWith("enableCode:")){
							enableCode(SCAN_TYPE_SINGLE);
						}
					}
				}						
			});

			
			thread.start();
			try {
				// An interrupt while waiting is logged and mResult is returned as it stands.
				thread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return mResult;
		}
	}

	private boolean isScanning = false;    
	private static final String ACTION_START_SCAN = "com.neusoft.action.scanner.start";
	private static final String ACTION_STOP_SCAN = "com.neusoft.action.scanner.stop";
	private static final String ACTION_READ_SCAN = "com.neusoft.action.scanner.read";
	private static final String ACTION_SCAN_VALUE = "scanner_value";

	private Context mContext;

	/**
	 * mContext must already be set; open assigns it before posting the task that calls this.
	 */
	private void broadcastStopScan() {
		Log.d(TAG,"Intent: ACTION_STOP_SCAN");
		Intent it = new Intent(ACTION_STOP_SCAN);    
		mContext.sendBroadcast(it);    
	}

	private String mBcrResult = null;

	private void broadcastScan(Context context) {  
		// reset scanner value
		mBcrResult = null;

		Intent it = new Intent(ACTION_START_SCAN);    
		context.sendBroadcast(it);    
		
		registerBroadcastReceiver(context); 
	}  

	private void registerBroadcastReceiver(Context context) {    
		IntentFilter myIntentFilter = new IntentFilter();    
		myIntentFilter.addAction(ACTION_READ_SCAN);  
		context.registerReceiver(mReceiver, myIntentFilter);
	}  

	private void unregisterBroadcastReceiver(Context context) {    
		context.unregisterReceiver(mReceiver);    
	}  

	/**
	 * Stores the scanner_value extra of read-scan broadcasts in mBcrResult.
	 */
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {    
		public void onReceive(Context context, Intent intent) {    
			String action = intent.getAction();    
			if (ACTION_READ_SCAN.equals(action)) {    
				mBcrResult = intent.getStringExtra(ACTION_SCAN_VALUE);    
			} 
		}    
	};	    
}
