/*
 * Shows a downscaled preview of an image whose path arrives in the "path" extra, lets the user
 * enter a short caption, and uploads both as a multipart POST. The text watcher trims input that
 * goes past 8 characters. On the upload button, a worker thread runs Upload, which sets msgg from
 * the HTTP status, and then signals a Handler that dismisses the progress dialog and toasts msgg.
 * Meanwhile the activity opens MainActivity_NET and finishes right away without waiting for that
 * thread.
 */
package com.dalnevo.meifa;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.dalnevo.util.Utils;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;

public class MainActivity_upload extends Activity implements OnClickListener 
{
	private ImageButton ibupload;
	private EditText et;
	private String imgpath;
	private ImageView iv;
	private ProgressDialog pd;
	/**
	 * Result message shown by the handler. Upload overwrites it only when a response arrives, so
	 * any exception leaves this failure text in place.
	 */
	private String msgg = "上传失败，请检查网络连接 ";

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_main_upload);
		Utils.allactivity.add(this);
		et = (EditText) findViewById(R.id.upload_et);
		iv = (ImageView) findViewById(R.id.upload_iv);
		ibupload = (ImageButton) findViewById(R.id.upload_ibtn);

		imgpath = getIntent().getStringExtra("path");// 获取图片路经
		System.out.println("upload页面获取的图片路径为----》" + imgpath);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = false;// 这个参数决定了是否解析图片，如果设置则不解析图片，只解析图片的头部信息。
		// A sample size above 1 makes the decoder skip pixels, and Android rounds it down to a
		// power of two. So 5 acts as 4, and a 2000x1500 image decodes at about 500x375.
		options.inSampleSize = 5;// 按比例缩小图片，减少内存占用
		Bitmap bitmap = BitmapFactory.decodeFile(imgpath, options);
		iv.setImageBitmap(bitmap);

		ibupload.setOnClickListener(this);
		et.addTextChangedListener(new TextWatcher() 
		{
			private int editStart;
			private int editEnd;
			private CharSequence temp;

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) 
			{
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) 
			{
				// temp holds the text object passed in before the edit; its length is checked
				// after the edit.
				temp = s;
			}

			@Override
			public void afterTextChanged(Editable s) 
			{
				editStart = et.getSelectionStart();
				editEnd = et.getSelectionEnd();
				// Over the limit, the character just before the cursor is deleted. For example,
				// typing a ninth character at the end leaves the cursor at 9, and delete(8, 9)
				// removes that character.
				if (temp.length() > 8) 
				{
					Toast.makeText(MainActivity_upload.this, "您输入的字已经超过了限制", Toast.LENGTH_LONG).show();

					s.delete(editStart - 1, editEnd);
					int tempSelection = editStart;
					et.setText(s);
					// 设置光标的位置
					et.setSelection(tempSelection);
				}
			}

		});

	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		Utils.allactivity.remove(this);
		// The upload goes on after this screen closes; its dialog goes with the screen.
		if (pd != null)
		{
			pd.dismiss();
		}
	}

	@Override
	public void onClick(View v) 
	{
		switch (v.getId()) 
		{
		case R.id.upload_ibtn:// 上传图片按钮
			final String content = et.getText().toString();
			final File file = new File(imgpath);
			// Created on the UI thread, so handleMessage runs there and may dismiss the dialog and
			// show the toast.
			final Handler handler = new Handler() 
			{
				@Override
				public void handleMessage(Message msg) 
				{
					super.handleMessage(msg);
					pd.dismiss();
					Toast.makeText(MainActivity_upload.this, msgg, 2000).show();
				}
			};

			pd = ProgressDialog.show(this, "提示", "正在上传照片，请稍后......");
			new Thread() {// 开始运行上传线程
				@Override
				public void run() 
				{
					Upload(content, file);
					// Sent whether or not the upload succeeded, since Upload catches its own
					// exceptions.
					handler.sendEmptyMessage(0);
				}
			}.start();
			// Runs immediately after the thread starts, so the upload continues while this
			// activity is already finishing.
			startActivity(new Intent(MainActivity_upload.this, MainActivity_NET.class));
			MainActivity_upload.this.finish();
			break;
		}
	}

	private void Upload(String content, File file) 
	{
		try 
		{
			HttpClient client = new DefaultHttpClient();
			HttpPost post = new HttpPost(Utils.server + "servlet/AddHairs");

			MultipartEntity mpEntity = new MultipartEntity(); // 文件传输
			FileBody fileBody = new FileBody(file);
			// The part names "file" and "data" must match what the server reads. The caption is
			// encoded as UTF-8 so that Chinese text is sent intact.
			mpEntity.addPart("file", fileBody); // file为后台对应的参数名称
			mpEntity.addPart("data", new StringBody(content, Charset.forName("UTF-8")));

			post.setEntity(mpEntity);

			HttpResponse response = client.execute(post);
			// Only status 200 counts as success; any other status, including other 2xx codes, sets
			// the failure message.
			System.out.println("==========================" + response.getStatusLine().getStatusCode());

			// 得到服务响应状态码，若为200 表示请求成功

			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				msgg = "上传成功";
			} else {
				msgg = "上传失败，请检查网络连接";
			}
			client.getConnectionManager().shutdown();

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
