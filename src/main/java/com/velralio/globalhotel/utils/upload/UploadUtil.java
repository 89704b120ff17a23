/*
 * Uploads hotel-comment images and videos to a resumable upload endpoint and records timing and
 * failure details on a caller-supplied record. Images are decoded with power-of-two downsampling
 * so both sides fit 2048 pixels, rotated by their EXIF angle, and re-encoded as WebP with falling
 * quality until under 4096 KB. The result is encoded once more and posted from record.filePos
 * onward. Videos skip the bitmap steps and stream from disk, starting record.filePos bytes in.
 * getFilePos asks the server for a byte count keyed by a file MD5. record.md5, record.filePos and
 * record.fileType must be set before an upload call, because they form the request URL and the
 * starting offset.
 */
package com.velralio.globalhotel.utils.upload;

import com.dp.android.elong.AppConstants;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.velralio.framework.netmid.process.MD5;
import com.velralio.globalhotel.entity.UploadCommentEvenInfo;
import com.velralio.globalhotel.entity.UploadHotelCommentVideoEntity;
import com.velralio.globalhotel.entity.response.UploadHotelCommentResponse;
import com.velralio.globalhotel.utils.JSONHelper;
import com.velralio.globalhotel.utils.L;
import com.velralio.globalhotel.utils.MD5Utils;
import com.velralio.globalhotel.utils.UploadCommentUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.util.Enumeration;

import org.json.JSONObject;

/**
 * 上传工具类
 * 
 */
public class UploadUtil {
	private static final String TAG = "UploadUtil";
	private static int requestTime = 0;
	private static final int TIME_OUT = 5 * 1000; // 超时时间
	private static final String CHARSET = "utf-8"; // 设置编码
	/**
	 * Sent only in the Content-Type header of uploadSingleFile.
	 */
	private String boundary = "---------------------------7db1c523809b2";
	/**
	 * Written by uploadSingleFile as the zero-padded character count of the params JSON, so its
	 * value belongs to the latest call of that method on this instance.
	 */
	private String length;
	private Context context;
	private String tag;
	private int readTimeOut = TIME_OUT;
	private int connectTimeout = TIME_OUT;
	private static UploadUtil uploadUtil;

	private static final String CONTENT_TYPE = "multipart/form-data"; // 内容类型
	private static final String PREFIX = "--";
	private static final String LINE_END = "\r\n";

	private static final long MAX_IMAGE_LENGTH = 5*1024*1024;

	/**
	 * The context is used only by getAppVersion to look up this package's version name.
	 */
	public UploadUtil(Context context) {
		this.context = context;
	}

	 // 获取文件大小（文件存在则返回大小，不存在则创建文件并返回0）
	private static long getFileSize(File file) throws Exception {
		FileInputStream fis = null;
		long size = 0;
		if (file.exists()) {
			fis = new FileInputStream(file);
			size = fis.available();
			fis.close();
		} else {
			file.createNewFile();
			Log.e("获取文件大小", "文件不存在!");
		}

		return size;
	}
	
	/**
	 * Returns 0 on a non-200 code, on malformed JSON or on any exception, so callers cannot tell a
	 * failed query from a server that holds no bytes.
	 */
	public static long getFilePos(String fileMd5) {
		long ret = 0;
		try {
			URL realurl = new URL(
					AppConstants.uploadUrl() + fileMd5+"?op=st");
			HttpURLConnection conn = (HttpURLConnection) realurl
					.openConnection();
			// 设置通用的请求属性
			conn.setRequestProperty("accept", "*/*");
			conn.setRequestProperty("connection", "Keep-Alive");
			conn.setRequestProperty("user-agent",
					"Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;SV1)");
			conn.setRequestMethod("GET");
			// A timeout of 0 makes both the read and the connect wait without limit.
			conn.setReadTimeout(0);
			conn.setConnectTimeout(0);
			conn.setDoInput(true);
			conn.setDoOutput(false);
			
			InputStream in = conn.getInputStream();
			StringBuffer stringBuffer = new StringBuffer();
			while(true){
				int ch=in.read();
				if(ch==-1)
					break;
				// Each byte becomes one char, so the body is read as single-byte text; this is
				// enough for a numeric JSON reply.
				stringBuffer.append((char)ch);
			}
			in.close();
			conn.disconnect();
			String responseJson = stringBuffer.toString();
			JSONObject json = new JSONObject(responseJson);
			int code=json.optInt("code");
			if(code==200){
				// count is read as an int before becoming a Long, so the value is limited to int
				// range. For example, {"code":200,"count":1048576} yields 1048576.
				String count=json.optInt("count")+"";
				ret=Long.valueOf(count);
			}
		} catch (Exception e) {
			Log.i("main", "-----Exception------" + e.toString());
		}
		return ret;
	}


	/**
	 * 上传单个文件(同步)
	 * 
	 * @param filename
	 *            相机图片的服务返回图片路径
	 * @throws Exception 
	 */
	public UploadHotelCommentResponse uploadSyncImageFile(String filename,UploadCommentEvenInfo.UploadFileRecordEntity record) throws Exception {
		com.alibaba.fastjson.JSONObject jsonOutPut = null;
		
		File file = new File(filename);
		
		L.e(UploadUtil.class.getName(), "pic compress before size = " + file.length());
		
		// A missing file marks the record and throws, while the later conversion failures mark it
		// and return null instead.
		if (!file.exists()) {
			  record.success = false;
			  record.errorType = 0;
			  record.errorInfo = "file is not found ,filePath=" + filename;
			throw new Exception("file is not found");
		}


		String filePath = file.getPath();
		// Downsamples so neither side exceeds 2048 pixels. An unreadable file yields null, which
		// compressImage passes through to the null check below.
		Bitmap bitmap = revitionImageSize(filePath);	
		// The 4096 is a ceiling in KB on the WebP encoding, and the EXIF angle is applied before
		// any encoding.
		bitmap = compressImage(bitmap, 4096, getImageSpinAngle(file.getAbsolutePath()));
		
		//转换Webp失败
		if(bitmap == null){
			record.success = false;
			record.errorType = 0;
			record.errorInfo = "Webp compressImage failture ,filePath=" + filename;
			return null;
		}
		
		// Encodes the bitmap again as WebP at quality 100. The byte count sent is this encoding's,
		// not the one compressImage measured.
		byte[] fileByte = Bitmap2Bytes(bitmap);
		
		//转换Bitmap字节数组失败
		if(fileByte == null){
			record.success = false;
			record.errorType = 0;
			record.errorInfo = "Webp Bitmap2Bytes failture ,filePath=" + filename;
			return null;
		}

		L.e(UploadUtil.class.getName(), "pic compress after size = " + fileByte.length);
		
		// Sends bytes from record.filePos to the end, so filePos must lie within fileByte's
		// length.
		jsonOutPut = uploadSingleFileNew(fileByte, record);
	     UploadHotelCommentResponse uploadHotelCommentResponse=null;
	        // The fastjson round trip maps the reply onto the response type; a parse failure is
	        // swallowed and leaves the result null, as does a non-200 reply.
	        if(jsonOutPut!=null){
				try {
					uploadHotelCommentResponse = com.alibaba.fastjson.JSONObject.parseObject(jsonOutPut.toJSONString(),UploadHotelCommentResponse.class);
					Log.e("upload response:data",JSON.toJSONString(uploadHotelCommentResponse));
				} catch (Exception e) {
				}
	        }
		return uploadHotelCommentResponse;
	}

	


	/**
	 * 上传单个文件(同步)
	 * 
	 * @param filename
	 *            文件的路径
	 * @throws Exception 
	 */
	public UploadHotelCommentResponse uploadSyncVideoFile(String filename,UploadCommentEvenInfo.UploadFileRecordEntity record) throws Exception {
		com.alibaba.fastjson.JSONObject jsonOutPut = null;
		File file = new File(filename);
		if (!file.exists()) {
			  record.success = false;
			  record.errorType = 0;
			  record.errorInfo = "file is not found ,filePath=" + filename;
			throw new Exception("file is not found");
		}
		UploadHotelCommentVideoEntity postParams = new UploadHotelCommentVideoEntity();

		//for log
		Log.e("upload request:file","filesize="+file.length());
		
		// The file is streamed from disk by path rather than loaded into memory.
		jsonOutPut =uploadSingleFileNew(filename,record);
		
		UploadHotelCommentResponse uploadHotelCommentResponse=null;
        if(jsonOutPut!=null){
			try {
				uploadHotelCommentResponse = com.alibaba.fastjson.JSONObject.parseObject(jsonOutPut.toJSONString(),UploadHotelCommentResponse.class);
				Log.e("upload response:data",JSON.toJSONString(uploadHotelCommentResponse));
			} catch (Exception e) {
			}
        }
        return uploadHotelCommentResponse;
	}

	
	/**
	 * Returns an empty string when the package cannot be found.
	 */
	private String getAppVersion() {

		String versionName = "";
		try {
			// ---get the package info---
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			versionName = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return versionName;
	}
	
	/**
	 * Returns the first non-loopback address found in interface enumeration order, which may be
	 * IPv4 or IPv6, or null when there is none or enumeration fails.
	 */
	public String getLocalIpAddress()
	{
		try
		{
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();)
			{
				NetworkInterface intf = en.nextElement();
				for(Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); )
				{
					InetAddress inetAddress = enumIpAddr.nextElement();
					if(!inetAddress.isLoopbackAddress())
					{
						return inetAddress.getHostAddress().toString();
					}
				}
			}
		}
		catch (SocketException ex)
		{
		}
		return null;
	}
	
	
	/**
	 * 上传图片文件：先写入带三位长度前缀的参数json（含checkSum），再写入文件数据，post请求服务端返回json数据。
	 * 
	 * @param file
	 *            文件数据
	 * @param RequestURL
	 *            接口地址
	 * @param params
	 *            需要post的参数
	 * @return 服务端返回的json
	 * @throws Exception
	 */
	private com.alibaba.fastjson.JSONObject uploadSingleFile(byte[] file, String RequestURL,
			com.alibaba.fastjson.JSONObject params,UploadCommentEvenInfo.UploadFileRecordEntity record) throws Exception {	    
		// Both timestamps are taken on entry; endTime is taken again on every exit path so
		// durationTime covers the whole request.
		long startTime=System.currentTimeMillis();
		long endTime=System.currentTimeMillis();
		try {
			 record.startTime= UploadCommentUtils.getCurStringDate(startTime);
			 record.fileSize= file!=null ? file.length:0;

			// The checksum is added before the length is measured, so the length prefix covers it.
			String checkSum = com.velralio.framework.netmid.process.MD5.getMD5String(file);
			params.put("checkSum",checkSum);
			// The prefix counts UTF-16 chars and is padded to at least three digits. For example,
			// 87 chars gives "087", and 1234 chars gives "1234", since %03d does not truncate.
			int intLength = params.toString().length();
			length = String.format("%03d", intLength);

			byte[] pDataBytes = null ;
			
			if (params != null) {
				String data = length + params.toString(); //unicode / 客户端字符串标准 utf-8
				pDataBytes = data.getBytes();
			}

			byte[] fileData = file; 
			URL url = new URL(RequestURL);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			// 发送POST请求必须设置如下两行
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Charset", "utf-8");
			conn.setRequestProperty("connection", "keep-alive");
			conn.setRequestProperty("user-agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1)");
			conn.setRequestProperty("Content-Type", "multipart/form-data;" + "boundary=" + boundary);
			DataOutputStream dos = new DataOutputStream(conn.getOutputStream());

			BufferedOutputStream bufDos = new BufferedOutputStream(dos);

			 // The length-prefixed JSON is written first and the raw file bytes follow with no
			 // separator, so the receiver must split the body using the numeric prefix.
			 bufDos.write(pDataBytes);
			
			bufDos.write(fileData);

		
			bufDos.flush();
			bufDos.close();
			dos.close();

			// 响应头部获取参数
			int res = conn.getResponseCode();
			// Only a 200 reply is parsed. A 200 whose body parses to null falls through to the
			// end, records timing, and returns null without touching success.
			if (res == 200) {
				// 获取响应的输入流对象
				InputStream input = conn.getInputStream();

				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];
				int readBytesLength = 0;

				while ((readBytesLength = input.read(buffer)) != -1) {
					bos.write(buffer, 0, readBytesLength);
				}

				com.alibaba.fastjson.JSONObject data = com.alibaba.fastjson.JSONObject.parseObject(JSONHelper.validateJsonString(new String(bos.toByteArray(),"utf-8")));

				if (data != null) {
					endTime=System.currentTimeMillis();
					record.endTime= UploadCommentUtils.getCurStringDate(endTime);
					record.durationTime=endTime-startTime;
					return data;
				}
			} else{
				Log.e(TAG, "connCode=" + res);
				endTime=System.currentTimeMillis();
			    record.endTime= UploadCommentUtils.getCurStringDate(endTime);
			    record.durationTime=endTime-startTime;
				 record.success=false;
				 record.errorType=0;
				 record.errorInfo="connCode=" + res;
				 return null;
			}
			
		} catch (MalformedURLException e) {
			e.printStackTrace();
			endTime=System.currentTimeMillis();
		    record.endTime= UploadCommentUtils.getCurStringDate(endTime);
		    record.durationTime=endTime-startTime;
			 record.success=false;
			 record.errorType=0;
			 record.errorInfo="url error";
			 throw new Exception("上传失败", e);
		} catch (IOException e) {
			e.printStackTrace();
			endTime=System.currentTimeMillis();
		    record.endTime= UploadCommentUtils.getCurStringDate(endTime);
		    record.durationTime=endTime-startTime;
			 record.success=false;
			 record.errorType=0;
			 record.errorInfo="io error";
			 throw new Exception("上传失败", e);
		} catch (Exception e) {
			e.printStackTrace();
			endTime=System.currentTimeMillis();
		    record.endTime= UploadCommentUtils.getCurStringDate(endTime);
		    record.durationTime=endTime-startTime;
			 record.success=false;
			 record.errorType=0;
			 record.errorInfo=e.toString();
			 throw new Exception("上传失败", e);
		}
		endTime=System.currentTimeMillis();
		record.endTime= UploadCommentUtils.getCurStringDate(endTime);
		record.durationTime=endTime-startTime;
		return null;
	}
	
	/**
	 * 上传图片文件格式,断点上传协议
	 * @param file
	 * @param record
	 * @return
	 * @throws Exception
	 */
	private com.alibaba.fastjson.JSONObject uploadSingleFileNew(byte[] file, UploadCommentEvenInfo.UploadFileRecordEntity record) throws Exception {	    
		long startTime=System.currentTimeMillis();
		long endTime=System.currentTimeMillis();
		try {
			 record.startTime= UploadCommentUtils.getCurStringDate(startTime);
			 record.fileSize= file!=null ? file.length:0;

			// For example, a 300000-byte image with filePos 100000 sends 200000 bytes starting at
			// offset 100000.
			long uploadLength=file.length-record.filePos;
			
			// The URL is the md5 plus op=up, the start offset s, the total length t, and pic=true
			// when fileType is 0.
			StringBuilder builder=new StringBuilder(AppConstants.uploadUrl());
			builder.append(record.md5);
			builder.append("?op=up");
			builder.append("&s="+record.filePos);
			builder.append("&t="+file.length);
			builder.append("&pic="+(record.fileType==0 ? "true":"false"));
			URL url = new URL(builder.toString());
			HttpURLConnection con = (HttpURLConnection) url.openConnection();
			// Chunked streaming with a 10485760-byte chunk length keeps the connection from
			// buffering the whole body before sending.
			con.setChunkedStreamingMode(10485760);// 10M
			con.setReadTimeout(0);
			con.setConnectTimeout(0);
			con.setDoInput(true);
			con.setDoOutput(true);
			con.setUseCaches(false);
			con.setRequestMethod("POST");
			con.setRequestProperty("Connection", "Keep-Alive");
			con.setRequestProperty("Content-Type", "application/json;");
			con.setRequestProperty("Content-Length", uploadLength+"");
			DataOutputStream dos = new DataOutputStream(con.getOutputStream());
			BufferedOutputStream bufDos = new BufferedOutputStream(dos);
			// The int casts require filePos to be between 0 and file.length. Otherwise write
			// throws IndexOutOfBoundsException, which the generic catch records in errorInfo and
			// rethrows.
			bufDos.write(file, (int) record.filePos, (int) uploadLength);
			bufDos.flush();
			bufDos.close(); 
			dos.close();

			int res = con.getResponseCode();
			if (res == 200) {
				// 获取响应的输入流对象
				InputStream input = con.getInputStream();
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];
				int readBytesLength = 0;

				while ((readBytesLength = input.read(buffer)) != -1) {
					bos.write(buffer, 0, readBytesLength);
				}

				input.close();
				con.disconnect();
				com.alibaba.fastjson.JSONObject data = com.alibaba.fastjson.JSONObject.parseObject(JSONHelper.validateJsonString(new String(bos.toByteArray(),"utf-8")));
				// A null parse falls through to the end, which records timing only and returns
				// null.
				if (data != null) {
					endTime=System.currentTimeMillis();
					record.endTime= UploadCommentUtils.getCurStringDate(endTime);
					record.durationTime=endTime-startTime;
					return data;
				}
			} else{
				Log.e(TAG, "connCode=" + res);
				endTime=System.currentTimeMillis();
			    record.endTime= UploadCommentUtils.getCurStringDate(endTime);
			    record.durationTime=endTime-startTime;
				 record.success=false;
				 record.errorType=0;
				 record.errorInfo="connCode=" + res;
				 return null;
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
			endTime=System.currentTimeMillis();
		    record.endTime= UploadCommentUtils.getCurStringDate(endTime);
		    record.durationTime=endTime-startTime;
			 record.success=false;
			 record.errorType=0;
			 record.errorInfo="url error";
			 throw new Exception("上传失败", e);
		} catch (IOException e) {
			e.printStackTrace();
			endTime=System.currentTimeMillis();
		    record.endTime= UploadCommentUtils.getCurStringDate(endTime);
		    record.durationTime=endTime-startTime;
			 record.success=false;
			 record.errorType=0;
			 record.errorInfo="io error";
			 throw new Exception("上传失败", e);
		} catch (Exception e) {
			e.printStackTrace();
			endTime=System.currentTimeMillis();
		    record.endTime= UploadCommentUtils.getCurStringDate(endTime);
		    record.durationTime=endTime-startTime;
			 record.success=false;
			 record.errorType=0;
			 record.errorInfo=e.toString();
			 throw new Exception("上传失败", e);
		}
		endTime=System.currentTimeMillis();
		record.endTime= UploadCommentUtils.getCurStringDate(endTime);
		record.durationTime=endTime-startTime;
		return null;
	}
	/**
	 * 上传文件,断点上传协议
	 * @param filePath
	 * @param record
	 * @return
	 * @throws Exception
	 */
	private com.alibaba.fastjson.JSONObject uploadSingleFileNew(String filePath, UploadCommentEvenInfo.UploadFileRecordEntity record) throws Exception {	    
		long startTime=System.currentTimeMillis();
		long endTime=System.currentTimeMillis();
		try {
			File upFile = new File(filePath);
			String fileName = upFile.getName();
			// Takes the extension including its dot, so "clip.mp4" gives ".mp4". A name with no
			// dot makes substring throw, and the generic catch records that as the error.
			String prefix = fileName.substring(fileName.lastIndexOf("."));

			 record.startTime= UploadCommentUtils.getCurStringDate(startTime);
			 // fileSize comes from the length on disk, and the t= parameter below uses it as the
			 // total.
			 record.fileSize= upFile!=null ? upFile.length():0;
			// The checksum is only logged; it is not sent with this request.
			String checkSum = MD5Utils.getFileMD5(upFile);
			//for log
			Log.e("upload request:file","checkSum="+checkSum);
			
			StringBuilder builder=new StringBuilder(AppConstants.uploadUrl());
			// The server path is the md5 followed by the file's extension.
			builder.append(record.md5+prefix);
			builder.append("?op=up");
			builder.append("&s="+record.filePos);
			builder.append("&t="+record.fileSize);
			builder.append("&pic="+(record.fileType==0 ? "true":"false"));
			URL url = new URL(builder.toString());
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			// 发送POST请求必须设置如下两行
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("connection", "keep-alive");
			conn.setRequestProperty("Content-Type", "application/json;");
			// Declares only the remaining bytes, matching the skip below.
			conn.setRequestProperty("Content-Length", "" + (record.fileSize-record.filePos));
			DataOutputStream dos = new DataOutputStream(conn.getOutputStream());

			BufferedOutputStream bufDos = new BufferedOutputStream(dos);
			
			FileInputStream fStream = new FileInputStream(filePath);
			try {
				// Skips the bytes the server already holds, so streaming resumes at filePos.
				fStream.skip(record.filePos);
				int bufferSize = 1024;
				byte[] bufferOut = new byte[bufferSize];
				int length = -1;
				// Copies 1 KB at a time, so the file is never held whole in memory.
				while ((length = fStream.read(bufferOut)) != -1) {
					bufDos.write(bufferOut,0,length);
				}
			} finally {
				fStream.close();
			}
			bufDos.flush();
			bufDos.close();
			dos.close();

			int res = conn.getResponseCode();
			conn.getResponseMessage();
			// Same reply handling as the byte-array overload: only a 200 reply is parsed, and a
			// null parse returns null with timing recorded.
			if (res == 200) {
				// 获取响应的输入流对象
				InputStream input = conn.getInputStream();
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];
				int readBytesLength = 0;

				while ((readBytesLength = input.read(buffer)) != -1) {
					bos.write(buffer, 0, readBytesLength);
				}
				input.close();
				conn.disconnect();
				com.alibaba.fastjson.JSONObject data = com.alibaba.fastjson.JSONObject.parseObject(JSONHelper.validateJsonString(new String(bos.toByteArray(),"utf-8")));
				if (data != null) {
					endTime=System.currentTimeMillis();
				   record.endTime= UploadCommentUtils.getCurStringDate(endTime);
				   record.durationTime=endTime-startTime;
					return data;
				}
			} else{
				Log.e(TAG, "connCode=" + res);
				endTime=System.currentTimeMillis();
			    record.endTime= UploadCommentUtils.getCurStringDate(endTime);
			    record.durationTime=endTime-startTime;
				 record.success=false;
				 record.errorType=0;
				 record.errorInfo="connCode=" + res;
				 return null;
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
			endTime=System.currentTimeMillis();
		    record.endTime= UploadCommentUtils.getCurStringDate(endTime);
		    record.durationTime=endTime-startTime;
			 record.success=false;
			 record.errorType=0;
			 record.errorInfo="url error";
			 throw new Exception("上传失败", e);
		} catch (IOException e) {
			e.printStackTrace();
			endTime=System.currentTimeMillis();
		    record.endTime= UploadCommentUtils.getCurStringDate(endTime);
		    record.durationTime=endTime-startTime;
			 record.success=false;
			 record.errorType=0;
			 record.errorInfo="io error";
			 throw new Exception("上传失败", e);
		} catch (Exception e) {
			e.printStackTrace();
			endTime=System.currentTimeMillis();
		    record.endTime= UploadCommentUtils.getCurStringDate(endTime);
		    record.durationTime=endTime-startTime;
			 record.success=false;
			 record.errorType=0;
			 record.errorInfo=e.toString();
			 throw new Exception("上传失败", e);
		}
		endTime=System.currentTimeMillis();
		record.endTime= UploadCommentUtils.getCurStringDate(endTime);
		record.durationTime=endTime-startTime;
		return null;
	}
	

	
	 /**
	  * Encodes at WebP quality 100. An OutOfMemoryError during encoding is caught and yields null,
	  * which uploadSyncImageFile checks.
	  */
	 private byte[] Bitmap2Bytes(Bitmap bm){
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte[] bit = null;
			try {
				bm.compress(Bitmap.CompressFormat.WEBP, 100, baos);
				bit = baos.toByteArray();
			}catch (OutOfMemoryError e){
				e.printStackTrace();
			}

			return bit;
	  	 }
	 
	 /**
	  * Returns null for a null path; otherwise returns whatever decodeFile gives, which is null
	  * for undecodable content.
	  */
	 private Bitmap getBitmapByPath(String imgPic) {
		 Bitmap bm=null;
		 if(imgPic==null)
			 return bm;
		 try {
			 bm= BitmapFactory.decodeFile(imgPic);
		 } catch (Exception e) {
		 	e.printStackTrace();
		 }

		 return bm;
	 }


	/**
	 * Uses 2048 by 2048 as the bounding box.
	 */
	public Bitmap revitionImageSize(String path) throws IOException {
		return revitionImageSize(path,2048,2048);
	}

	 /**
	  * 图片等比缩小  
	  * @param path
	  * @param maxWith
	  * @param maxHeight
	  * @return
	  */
	 public static  Bitmap revitionImageSize(String path,int maxWith,int maxHeight) {
			Bitmap bitmap = null;  
		try {  
			BufferedInputStream in = new BufferedInputStream(new FileInputStream(  
					new File(path)));  
			BitmapFactory.Options options = new BitmapFactory.Options();  
			options.inJustDecodeBounds = true;  
			BitmapFactory.decodeStream(in, null, options);  
			in.close();  

			int i = 0;  
			while (true) {  
				if ((options.outWidth >> i <= maxWith)  
						&& (options.outHeight >> i <= maxHeight)) {   
					break;  
				}  
				i += 1;  
			}  

			BufferedInputStream ins = new BufferedInputStream(  
					new FileInputStream(new File(path)));  
			options.inSampleSize = (int) Math.pow(2.0D, i);  
			options.inJustDecodeBounds = false;  
			bitmap = BitmapFactory.decodeStream(ins, null, options);  
			ins.close();
		} catch (IOException e) {  
			e.printStackTrace();  
		}
		return bitmap;  
	}  


	 /**
	 * 压缩图片大小(质量)为规定大小之下
	 * 质量压缩方法 *【不改变bitmap的宽高，只改变bitmap质量】*
	 * @param image * 要压缩的bitmap
	 * @param k * 压缩后的大小
	 */
	public static Bitmap compressImage(Bitmap image, int k, int angle) {
		if (image != null) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			//①压缩bitmap到outputstream中 * 参数1：图片的压缩格式 * 参数2：0-100的压缩比例 * 参数3：outputstream
			// Rotation happens before the first full-quality pass, so every compression is made
			// from the rotated bitmap.
			image = rotatingImage(angle, image);
			image.compress(Bitmap.CompressFormat.WEBP, 100, baos);
			// Quality starts at 100 and drops by 5 per pass. For example, with k=4096 a
			// 4195000-byte encoding gives 4096 KB after integer division, so the loop stops.
			int options = 100;
			//②循环判断outputstream中的bitmap大小是否满足最大值 * 如果不满足就继续压缩，每次压缩比例为5%
			while (baos.toByteArray().length /1024 > k) {
				//③outputstream重置 * 否则会在原有outputstream后面接着继续生成数据
				baos.reset();
				//④再次压缩到outputstream中,此时options为设置的压缩比例
				options -= 5;
				image.compress(Bitmap.CompressFormat.WEBP, options, baos);
				Log.e("mytag", "compressImage len=" + baos.toByteArray().length + ",option=" + options);
			}
			//⑤read from outputstream
			ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
			Log.e("mytag", "final len=" + baos.toByteArray().length + ",option=" + options);
			// Decoding the compressed bytes gives a bitmap with the lossy artifacts but the same
			// dimensions as the rotated image.
			Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);
			return bitmap;
		}
		return image;
	}

	/**
	 * Maps only the three plain rotations to clockwise degrees. Normal, mirrored and unknown
	 * orientations, and files ExifInterface cannot open, all give 0.
	 */
	private int getImageSpinAngle(String imagePath) {
		ExifInterface exif ;
		try {
			exif = new ExifInterface(imagePath);
		} catch (IOException e) {
			return 0;
		}
		int degree = 0;
		int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
		switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
		}
		return degree;
	}

	private static Bitmap rotatingImage(int angle, Bitmap bitmap) {
		Matrix matrix = new Matrix();
		matrix.postRotate(angle);
		// 创建新的图片
		Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		return resizedBitmap;
	}

	/**
	 * Sizes the buffer from available() and fills it with one read. It returns null if opening the
	 * file or calling available() throws.
	 */
	public byte[] readFileToByte(final String filepath){
		FileInputStream fis;
		byte[] buffer  = null;
		try {
			fis = new FileInputStream(filepath);
			buffer= new byte[fis.available()];

			fis.read(buffer);
			fis.close();
		} catch (IOException e) {
			e.printStackTrace();
		}


		return buffer;
	}
}
