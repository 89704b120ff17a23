/*
 * Shows an electronic invoice for an order and lets the user save it to the device's images.
 * onCreate reads the OrderInvoiceInfo extra, sets the bold title and loads invoicePicUrl with
 * Universal Image Loader. When loading completes, the listener redraws the picture on a fixed-size
 * bitmap and writes the invoice fields onto it as text. The download area snapshots whatever the
 * ImageView currently displays and inserts it into the media store.
 */
package com.velralio.globalhotel.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.base.BaseActivity;
import com.velralio.globalhotel.entity.response.OrderInvoiceInfo;
import com.velralio.globalhotel.utils.MediaScanner;
import com.velralio.globalhotel.utils.MediaStoreUtils;
import com.velralio.globalhotel.utils.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 电子发票预览图片
 * 
 */
public class GlobalHotelInvoiceActivity extends BaseActivity {
    TextView mTextViewTitle;
    ImageView mImageView;
    RelativeLayout mDownloadLayout;
    private OrderInvoiceInfo mOrderInvoiceInfo;

    @Override
    protected void initContentView() {
        setContentView(R.layout.invoice);
        mImageView = (ImageView) findViewById(R.id.imageView);
        mTextViewTitle = (TextView) findViewById(R.id.textViewTitle);
        mDownloadLayout = (RelativeLayout) findViewById(R.id.layoutDownload);
        mDownloadLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The drawing cache is enabled only around the snapshot, so the view's current
                // on-screen pixels can be read.
                mImageView.setDrawingCacheEnabled(true);
                Bitmap bitmap = Bitmap.createBitmap(mImageView.getDrawingCache());
                mImageView.setDrawingCacheEnabled(false);
                String url = MediaStoreUtils.InsertImage(getContentResolver(), bitmap);
                // A null url means the image was not inserted, so no toast or scan happens. On
                // success the saved file is scanned as image/jpeg so that galleries can see it.
                if (url != null) {
                    Utils.showToast(GlobalHotelInvoiceActivity.this, R.string.saved_success, true);
                    new MediaScanner(GlobalHotelInvoiceActivity.this).scanFile(url, "image/jpeg");
                }
            }
        });
    }
    DisplayImageOptions _displayImageOptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeader(R.string.invoice);
        mOrderInvoiceInfo = (OrderInvoiceInfo) getIntent().getSerializableExtra(OrderInvoiceInfo.class.getName());
        // The views used here were found in initContentView, so they must exist once
        // super.onCreate returns.
        mTextViewTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        TextPaint tp = mTextViewTitle.getPaint();
        tp.setFakeBoldText(true);
        mTextViewTitle.setText(mOrderInvoiceInfo.title);
        // The placeholder invoice drawable appears while loading and for an empty url, and the
        // loaded image is cached in memory and on disk.
        _displayImageOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.invoice)
                .showImageOnLoading(R.drawable.invoice)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED).cacheInMemory(true)
                .cacheOnDisk(true).build();
        ImageLoader.getInstance().displayImage(mOrderInvoiceInfo.invoicePicUrl, mImageView, _displayImageOptions, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap photo) {
                // Every loaded picture is stretched to 1152 by 1474 pixels. All text below is
                // placed at fixed pixel coordinates on that bitmap.
                int targetWidth = 1152;
                int targetHeight = 1472 + 2;
                Bitmap bm = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888); // this creates a MUTABLE bitmap
                Canvas canvas = new Canvas(bm);
                Paint paint = new Paint();
                paint.setDither(true);
                paint.setFilterBitmap(true);
                Rect src = new Rect(0,0,photo.getWidth(), photo.getHeight());
                Rect dst = new Rect(0,0,targetWidth, targetHeight);
                canvas.drawBitmap(photo, src, dst, paint);

                Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
                // Text size is 14 dp converted to pixels for the current screen.
                textPaint.setTextSize(Utils.dip2px(GlobalHotelInvoiceActivity.this, 7 * 2));
                textPaint.setTypeface(Typeface.DEFAULT_BOLD);
                textPaint.setColor(Color.BLACK);
                int x = 303;
                int y = 300;
                canvas.drawText(mOrderInvoiceInfo.payerStr, x, y, textPaint);
                canvas.drawText(mOrderInvoiceInfo.orderNum, x, 408, textPaint);
                int strNumberPerLine = 40;
                StringBuffer currentLine = new StringBuffer("");
                int line = 0;
                int totalCharNumber = 0;
                for(int i = 0; i < mOrderInvoiceInfo.personInfoList.size(); i++) {
                    String current = mOrderInvoiceInfo.personInfoList.get(i);
                    totalCharNumber += current.length() + 1;
                    if(totalCharNumber < strNumberPerLine) {
                        if(currentLine.length() > 0) {
                            currentLine.append('，');
                        }
                        currentLine.append(current);
                    } else {
                        canvas.drawText(currentLine.toString(), x, 506 + line * 32, textPaint);
                        line++;
                        currentLine = new StringBuffer("");
                        currentLine.append(current);
                        totalCharNumber = current.length() + 1;
                    }
                }
                // Draws the last line, which the loop leaves undrawn.
                if(currentLine.length() > 0) {
                    canvas.drawText(currentLine.toString(), x, 506 + line * 32, textPaint);
                }
                canvas.drawText(mOrderInvoiceInfo.hotelName, x, 642, textPaint);
                canvas.drawText(mOrderInvoiceInfo.checkInStr, x, 739, textPaint);
                canvas.drawText(mOrderInvoiceInfo.checkOutStr, x, 849, textPaint);
                canvas.drawText(mOrderInvoiceInfo.roomNights, x, 960, textPaint);
                canvas.drawText(mOrderInvoiceInfo.priceTotal, x, 1067, textPaint);

                canvas.save(Canvas.ALL_SAVE_FLAG);
                canvas.restore();
                // The composed bitmap replaces the image the loader displayed, so the download
                // button saves the version with the text.
                mImageView.setImageBitmap(bm);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        });
    }
}
