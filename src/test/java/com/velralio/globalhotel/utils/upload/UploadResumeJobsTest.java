/*
 * Tests resuming an interrupted video upload. It writes a 5000-byte file, confirms that the server
 * holds nothing under its MD5, and sends the first 3000 bytes straight to the upload URL. It then
 * asks UploadUtil to upload the file from the position the server reports. The order matters: the
 * partial upload must finish before the record's filePos is read, or the resume would start from
 * 0.
 */
package com.velralio.globalhotel.utils.upload;

import static org.junit.Assert.assertEquals;

import com.dp.android.elong.AppConstants;
import com.velralio.globalhotel.AppTestCase;
import com.velralio.globalhotel.entity.UploadCommentEvenInfo;
import com.velralio.globalhotel.entity.response.UploadHotelCommentResponse;
import com.velralio.globalhotel.utils.MD5Utils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UploadResumeJobsTest extends AppTestCase {

    @Test
    public void aVideoGoesOnFromWhatTheServerAlreadyHolds() throws Exception {
        byte[] data = new byte[5000];
        for (int i = 0; i < data.length; i++) {
            // The cast wraps every 256, so the content repeats 0 to 255; for example, index 300
            // holds 44.
            data[i] = (byte) i;
        }
        File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), "trip.mp4");
        FileOutputStream out = new FileOutputStream(f);
        out.write(data);
        out.close();
        // The MD5 keys the file on the server, both in getFilePos and in the upload URL, so it is
        // taken only after the bytes are written and the stream closed.
        String md5 = MD5Utils.getFileMD5(f);
        // Requires the server to hold nothing yet under this MD5.
        assertEquals(0, UploadUtil.getFilePos(md5));
        // An earlier try broke off after the first 3000 bytes.
        HttpURLConnection c = (HttpURLConnection) new URL(AppConstants.uploadUrl() + md5 + ".mp4?op=up&s=0&t=5000&pic=false").openConnection();
        c.setDoOutput(true);
        // Only bytes 0 to 2999 are sent while t announces 5000, so the upload stays partial.
        c.getOutputStream().write(data, 0, 3000);
        // getResponseCode sends the request and waits for the answer, so the 3000 bytes are on the
        // server before getFilePos is asked.
        assertEquals(200, c.getResponseCode());
        assertEquals(3000, UploadUtil.getFilePos(md5));

        UploadCommentEvenInfo.UploadFileRecordEntity record = new UploadCommentEvenInfo.UploadFileRecordEntity();
        record.md5 = md5;
        record.fileType = 1;
        // The record carries the server's position, 3000 here, as the point the upload resumes
        // from.
        record.filePos = UploadUtil.getFilePos(md5);
        UploadHotelCommentResponse r = new UploadUtil(RuntimeEnvironment.getApplication()).uploadSyncVideoFile(f.getPath(), record);
        assertEquals(0, r.errcode);
        // The count of 5000 is the 3000 bytes already held plus the 2000 sent now.
        assertEquals(5000, r.count);
        // The video's id and its cover's.
        assertEquals(2, r.fdfsid.size());
    }
}
