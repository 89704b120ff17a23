/*
 * Uploads one local image to the user/upLoadPicture endpoint as a POST body on a background thread
 * and returns the parsed JSON reply. The image is decoded and re-encoded as JPEG until it fits in
 * about 100 KB. Its MD5 goes into the caller's request JSON as checkSum. The body is a three-digit
 * length, the JSON text, then the image bytes. Progress is published per 8 KB chunk. The callback,
 * always on the UI thread, gets beforeUpload, progress updates, a final 100, and afterUpload with
 * the JSON or null when anything fails.
 */
package com.velralio.globalhotel.utils.upload;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.velralio.framework.netmid.process.MD5;
import com.velralio.globalhotel.utils.JSONHelper;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;

public class UpLoadPotroitAsyncTask extends
		AsyncTask<JSONObject, Integer, JSONObject> {

	private String imgUrl;
	public static final String SERVER_URL_USER = "user/";
	private ImageAsynTaskCallBack imageCallback;
	private static final String CHARSET = "utf-8";
	private static final String PREFIX = "--";
	private static final String LINE_END = "\r\n";
	private static final String CONTENT_TYPE = "multipart/form-data";

	private String boundary = "---------------------------7db1c523809b2";

	private static int requestTime = 0; // 请求使用的时长
	private int readTimeOut = 5000; // 读取操作的超时时间
	private int connectTimeout = 5000; // 连接超时的时间

	public UpLoadPotroitAsyncTask(String imagUrl,
			ImageAsynTaskCallBack iCallBack) {
		this.imageCallback = iCallBack;
		this.imgUrl = imagUrl;
	}

	@Override
	protected void onPreExecute() {
		imageCallback.beforeUpload(imgUrl);
		super.onPreExecute();
	}

	@Override
	protected JSONObject doInBackground(JSONObject... params) {
		JSONObject resut = null;
		String filePath = imgUrl;
		String requestURL = AppConstants.SERVER_URL + SERVER_URL_USER
				+ "upLoadPicture";
		try {
			// params[0] is the request JSON that checkSum is added to; any exception, including
			// the one toUploadFile rethrows, is only logged and the task returns null.
			resut = toUploadFile(filePath, requestURL, params[0]);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resut;
	}

	@Override
	protected void onPostExecute(JSONObject result) {
		// Progress is forced to 100 even when the result is null.
		imageCallback.updateProgress(imgUrl, 100);
		imageCallback.afterUpload(imgUrl, result);
		super.onPostExecute(result);
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		imageCallback.updateProgress(imgUrl, values[0]);
		super.onProgressUpdate(values);
	}

	/**
	 * 上传文件到服务端
	 * 
	 * @param filePath
	 *            需要上传的文件的路径
	 * @param RequestURL
	 *            请求的url
	 * @return 返回响应的内容
	 * @throws JSONException
	 */
	private JSONObject toUploadFile(String filePath, String RequestURL,
			JSONObject requestContent) throws Exception, JSONException {
		// Resets the static field; the local declared next shadows that name for the rest of the
		// method.
		UpLoadPotroitAsyncTask.requestTime = 0;
		long requestTime = System.currentTimeMillis();
		long responseTime = 0;
		try {

			URL url = new URL(RequestURL);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setDoInput(true); // 允许输入流
			conn.setDoOutput(true); // 允许输出流
			conn.setRequestMethod("POST"); // 请求方式
			conn.setReadTimeout(readTimeOut);
			conn.setConnectTimeout(connectTimeout);
			conn.setRequestProperty("Charset", CHARSET); // 设置编码
			conn.setRequestProperty("connection", "keep-alive");
			conn.setRequestProperty("user-agent",
					"Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1)");
			conn.setRequestProperty("Content-Type", CONTENT_TYPE
					+ ";boundary=" + boundary);
			DataOutputStream dos = null;
			BufferedOutputStream bos = null;
			try {
				// These are re-encoded JPEG bytes, not the raw file contents, so the checksum
				// covers the compressed data.
				byte[] imageByte = getByteArrayByFile(filePath);
				// A missing or undecodable file returns null before any output stream is opened.
				if (imageByte == null || imageByte.length < 1) {
					return null;
				}
				// checksum
				String md5 = MD5.getMD5String(imageByte);
				requestContent.put("checkSum", md5);
				// The prefix counts characters of the JSON text and is zero-padded: a length of 87
				// becomes "087", while 1000 or more gives four digits.
				int requestlength = requestContent.toString().length();
				// 请求json前加三位长度，服务端据此截取json
				String requestJsonLength = String.format("%03d", requestlength);
				//字节流的拼接。注意二进制流的拼接方式
				String beforeImageData = requestJsonLength
						+ requestContent.toString();
				byte[] beforeImageByte = null;
				if (beforeImageData != null) {
					beforeImageByte = beforeImageData.getBytes();
				}
				dos = new DataOutputStream(conn.getOutputStream());
				bos = new BufferedOutputStream(dos);
				bos.write(beforeImageByte);
				// 二进制图片写入到流中
				int offset = 0;
				int bufferSize = 1024 * 8;
				int dataLen = imageByte.length;
				// With 20000 bytes, two full chunks publish 40 and 81 percent (8192 and 16384 of
				// 20000). The last 3616 bytes are written without progress, and offset passes
				// dataLen, ending the loop.
				while (offset < dataLen) {
					if (offset + bufferSize < dataLen) {
						bos.write(imageByte, offset, bufferSize);
						offset += bufferSize;
						float fater = (float) offset / (float) dataLen;
						int progress = (int) (fater * 100);
						publishProgress(progress);
					} else {
						bos.write(imageByte, offset, dataLen - offset);
						offset = offset + bufferSize;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (bos != null) {
					// 刷新文件流
					bos.flush();
					// 关闭文件流
					bos.close();
				}
				if (dos != null) {
					dos.close();
				}
				System.gc();
			}
			// Reading the response code completes the request; any status other than 200
			// disconnects and returns null.
			int res = conn.getResponseCode();
			responseTime = System.currentTimeMillis();
			int elapsedSeconds = (int) ((responseTime - requestTime) / 1000);
			JSONObject output = null;
			if (res == 200) {
				InputStream input = conn.getInputStream();
				try {
					int ss;
					ByteArrayOutputStream os = new ByteArrayOutputStream();
					byte[] bBuffer = new byte[1024];
					while ((ss = input.read(bBuffer)) != -1) {
						os.write(bBuffer, 0, ss);
					}
					// The whole reply is buffered, decoded as UTF-8 and passed through
					// JSONHelper.validateJsonString before fastjson parses it.
					String message = new String(os.toByteArray(),CHARSET);
					output = JSONObject
							.parseObject(JSONHelper.validateJsonString(message));
				} finally {
					input.close();
					conn.disconnect();
				}
			} else {
				conn.disconnect();
				return null;
			}
			return output;
		} catch (Exception e) {
			e.printStackTrace();
			throw new Exception("上传失败");
		}
	}

	private byte[] getByteArrayByFile(String imgUrl) {
		Bitmap img;
		try {
			// An OutOfMemoryError while decoding the full-size image gives null, which aborts the
			// upload.
			img = BitmapFactory.decodeFile(imgUrl, null);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			return null;
		}
		if ( img != null ){
			return compressImage(img);
		}else{
			return null;
		}
	}

	/**
	 * 将Bitmap压缩至100KB内
	 * @param image 要被压缩的bitmap
	 * @return
	 */
	private byte[] compressImage(Bitmap image) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int quity = 100;
		image.compress(Bitmap.CompressFormat.JPEG, quity, baos);// 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
		// Quality steps down by 10 from 100. Integer division lets anything under 103424 bytes
		// pass. If quality reaches 0, that last output is returned whatever its size, so there are
		// at most ten re-encodings.
		while (baos.toByteArray().length / 1024 > 100 && quity > 0) { // 循环判断如果压缩后图片是否大于100kb,大于继续压缩
			baos.reset();// 重置baos即清空baos
			quity -= 10;// 每次都减少10
			image.compress(Bitmap.CompressFormat.JPEG, quity, baos);// 这里压缩quity%，把压缩后的数据存放到baos中
		}
		return baos.toByteArray();
	}

	/**
	 * Every method is called from AsyncTask's UI-thread hooks: onPreExecute, onProgressUpdate and
	 * onPostExecute.
	 */
	public interface ImageAsynTaskCallBack {
		/**
		 * 上传开始通知
		 * 
		 * @param imgUrl
		 */
		public void beforeUpload(String imgUrl);

		/**
		 * 
		 * @param imgUrl
		 * @param uploadResult
		 */
		public void afterUpload(String imgUrl, JSONObject uploadResult);

		/**
		 * 更新上传进度
		 * 
		 * @param imgUrl
		 * @param progress
		 */
		public void updateProgress(String imgUrl, Integer progress);
	}

}
