/*
 * Runs the network gallery tab: on start it fetches the most-praised hair pictures into a list,
 * and the hot and new buttons switch between that list and a grid of pictures fetched by date.
 * Each fetch runs on a worker thread behind a progress dialog, and the dialog's dismissal builds
 * the adapter on the UI thread; both fetches share hDao, hairsListRpc and pd. Tapping a list or
 * grid item sends a like to the server once per picture, remembered in the liketimes preferences.
 * Pop-up panels offer a camera or gallery pick that leads to CropImage, plus help, about and cache
 * clearing, and a delayed handler message hides the panels.
 */
package com.dalnevo.meifa;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.IPackageDataObserver;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.ParseException;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.os.StatFs;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.by.mfserver.entity.Hairs;
import com.by.mfserver.idao.HairsDao;
import com.by.mfserver.rpc.HairsListRpc;
import com.dalnevo.fants.cropimage.CropImage;
import com.dalnevo.meifa.adapter.MainNetHotAdapter;
import com.dalnevo.meifa.adapter.MainNetNewAdapter;
import com.dalnevo.util.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class MainActivity_NET extends Activity implements View.OnClickListener {
	private Button btnques, btnclear, btnus, ibtnpic, ibtncamera;
	private ImageButton ibtnca, ibtnmore, ibtnhot, ibtnnew, ibtn1, ibtn2, ibtn3, tbn_like, new_like;
	private TextView tv_hotplace,new_hot;
	private RelativeLayout rlmore;
	private ListView lv_hot;
	private GridView gv;
	private MainNetHotAdapter hotad;
	private MainNetNewAdapter nnewad;
	private RelativeLayout rlphoto, rl_new, rl_middle, rl_gv_new, rl_lv_hot;
	/**
	 * Holds the last server reply from either loadHotList or pressNew; both workers overwrite it,
	 * and each reads it back right after its own call.
	 */
	private HairsListRpc hairsListRpc;
	private HairsDao hDao;
	/**
	 * Latest hot and new picture lists; the item click listeners index them by the tapped
	 * position, so they must stay the same lists that were given to the adapters.
	 */
	private List<Hairs> lshot,lsnew;
	/**
	 * Preferences file liketimes, keyed by the picture id string, with the value true once that
	 * picture has been liked on this device.
	 */
	private SharedPreferences sp;
	/**
	 * Scratch flag reused by both click listeners; it is only read within the same click.
	 */
	private boolean liked;
	/**
	 * Shared by loadHotList and pressNew; each call replaces it with a new dialog, and dismissing
	 * that dialog is what triggers the adapter refresh.
	 */
	private ProgressDialog pd;
	/**
	 * Created on the UI thread, so runnables posted to it from the cache-clearing worker run on
	 * the main looper.
	 */
	private Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_main_net);
		// Registers this screen in the shared Utils.allactivity list; onDestroy removes it again.
		Utils.allactivity.add(this);
		// --------------------------------------按钮界面实例化---------------------------
		ibtnca = (ImageButton) findViewById(R.id.net_ibtn_camera);
		ibtnmore = (ImageButton) findViewById(R.id.net_ibtn_more);
		ibtnhot = (ImageButton) findViewById(R.id.net_ibtn_hot);
		ibtnnew = (ImageButton) findViewById(R.id.net_ibtn_new);
		ibtn1 = (ImageButton) findViewById(R.id.main_bottom_ibtn1);
		ibtn2 = (ImageButton) findViewById(R.id.main_bottom_ibtn2);
		ibtn3 = (ImageButton) findViewById(R.id.main_bottom_ibtn3);
		rlmore = (RelativeLayout) findViewById(R.id.main_net_more_dialog);
		rlphoto = (RelativeLayout) findViewById(R.id.main_net_photo_dialog);
		ibtnpic = (Button) findViewById(R.id.from_pics);
		ibtncamera = (Button) findViewById(R.id.from_camera);
		btnques = (Button) findViewById(R.id.more_question);
		btnclear = (Button) findViewById(R.id.more_clear);
		btnus = (Button) findViewById(R.id.more_us);
		rl_new = (RelativeLayout) findViewById(R.id.rl_new);
		rl_middle = (RelativeLayout) findViewById(R.id.relativeLayout3);
		gv = (GridView) findViewById(R.id.net_new_gv);
		lv_hot = (ListView) findViewById(R.id.main_net_hot_lv);
		rl_gv_new = (RelativeLayout) findViewById(R.id.rl_new);
		rl_lv_hot = (RelativeLayout) findViewById(R.id.rl_hot);

		// ---------------------------------添加监听器------------------------------
		ibtnca.setOnClickListener(this);
		ibtnmore.setOnClickListener(this);
		ibtnhot.setOnClickListener(this);
		ibtnnew.setOnClickListener(this);
		ibtn1.setOnClickListener(this);
		ibtn2.setOnClickListener(this);
		ibtn3.setOnClickListener(this);
		ibtnpic.setOnClickListener(this);
		ibtncamera.setOnClickListener(this);
		btnques.setOnClickListener(this);
		btnclear.setOnClickListener(this);
		btnus.setOnClickListener(this);

		// -------------------------------其他设置-----------------------------------
		ibtn3.setBackgroundResource(R.drawable.main_bottom_3_sel);
		// Bottom tab 3 and the hot button start highlighted, matching the hot list that
		// loadHotList fills first.
		ibtnhot.setBackgroundResource(R.drawable.net_sel);
		
		loadHotList();// 第一次进入程序，加载热门；
		// sp is only needed by the item click listeners below, which can fire only after onCreate
		// returns, so assigning it after loadHotList starts is enough.
		sp = getSharedPreferences("liketimes", MODE_PRIVATE);

		lv_hot.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				System.out.println("点击了lv的第"+position+"行");				
					// position indexes lshot directly, since the list adapter was built from that
					// same list.
					Hairs hair = lshot.get(position);
					tbn_like = (ImageButton) view.findViewById(R.id.item_net_hot_like);
					tv_hotplace = (TextView) view.findViewById(R.id.item_net_hot_place);
					// The like icon is switched before the stored flag is checked, so it also
					// changes on items that were already liked.
					tbn_like.setBackgroundResource(R.drawable.like_sel); // 点击过以后，改变按钮图片
					final String lid = hair.getHairsid().toString();
					liked=sp.getBoolean(lid, false);
					if (!liked) {
						new Thread(){
							public void run() {
								// The HTTP request runs on its own thread, so addLike never blocks
								// the UI thread.
								addLike(lid);
							}
						}.start();
						//记录已赞过
						sp.edit().putBoolean(lid, true).commit();
						// The flag above is stored without waiting for addLike's reply, so a later
						// tap on the same id goes to the else branch whatever the server answered.
						Toast.makeText(MainActivity_NET.this, "您赞了图片", 1000).show();
					}else{
						Toast.makeText(MainActivity_NET.this, "您已经赞过了", 1000).show();
					}
			}
		});
		
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				System.out.println("已经进入到了gv点击事件！！！！！！！！");
				// Same flow as the hot list listener, but indexed into lsnew, the list given to
				// the grid adapter.
				Hairs he = lsnew.get(position);
				new_like = (ImageButton) view.findViewById(R.id.item_net_new_ibtn);
				new_hot = (TextView) view.findViewById(R.id.item_net_new_tvhot);
				new_like.setBackgroundResource(R.drawable.like_sel);
				final String lid = he.getHairsid().toString();
				liked=sp.getBoolean(lid, false);
				if (!liked) {
					new Thread(){
						public void run() {
							addLike(lid);
						}
					}.start();
					//记录已赞过
					sp.edit().putBoolean(lid, true).commit();
					Toast.makeText(MainActivity_NET.this, "您赞了图片", 1000).show();
				}else{
					Toast.makeText(MainActivity_NET.this, "您已经赞过了", 1000).show();
				}				
			}
		});
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Utils.allactivity.remove(this);
	}

	/**
	 * Fetches the most-praised pictures: the dialog is shown on the calling UI thread, the worker
	 * fills lshot, and its pd.dismiss() fires the dismiss listener set below, which rebuilds the
	 * list adapter.
	 */
	private void loadHotList() {
		pd = ProgressDialog.show(MainActivity_NET.this, "提示", "正在加载网络图片，请稍后......");//匿名线程，获取数据
		new Thread() {
			@Override
			public void run() {
				// hDao is created lazily here only. pressNew relies on this having run first,
				// which onCreate guarantees through the initial loadHotList call.
				if (hDao == null) {
					System.out.println("hdao==null");
					hDao = Utils.getDao(
							"hairDao", HairsDao.class);
				}
				if (hDao != null) {
					System.out.println("hdao!=null");
					hairsListRpc = hDao.findByPraiset();
				}
				if (hairsListRpc != null) {
					// A code of -1 marks a failed reply; lshot then keeps its previous contents,
					// which are null on the first load and lead to the failure toast.
					if (hairsListRpc.getCode() != -1) {
						lshot=hairsListRpc.getDatas(); 
						System.out.println(hairsListRpc.getDatas().size());
					}
				}
				// Dialog.dismiss may be called from this worker; the dismiss listener then runs on
				// the UI thread that created the dialog.
				pd.dismiss();
			}
		}.start();
		
		// The listener is attached after the worker starts and runs on the dismissal of this pd
		// whatever the fetch outcome.
		pd.setOnDismissListener(new DialogInterface.OnDismissListener() {  //在取消pd后加载adapter
			public void onDismiss(DialogInterface dialog) {
				hotad = new MainNetHotAdapter(MainActivity_NET.this, lshot);
				lv_hot.setAdapter(hotad);
				// A null list and an empty list both count as a failed load.
				if (lshot == null || lshot.size() == 0) {
					Toast.makeText(MainActivity_NET.this, "获取图片失败，请检查网络", 2000).show(); // 提示信息  
				}
			}
		});
		}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.net_ibtn_camera:
			rlphoto.setVisibility(View.VISIBLE);
			// msg is reused for each click; what 1 tells dialoghandler to hide both pop-up panels
			// after 3000 ms, whichever panel was opened.
			msg = dialoghandler.obtainMessage();
			msg.what = 1;
			dialoghandler.sendMessageDelayed(msg, 3000);
			break;
		case R.id.net_ibtn_more:
			rlmore.setVisibility(View.VISIBLE);
			msg = dialoghandler.obtainMessage();
			msg.what = 1;
			dialoghandler.sendMessageDelayed(msg, 3000);
			break;
		case R.id.net_ibtn_hot:
			pressHot();
			break;
		case R.id.net_ibtn_new:
			pressNew();
			break;
		case R.id.main_bottom_ibtn1:
			ibtn1.setBackgroundResource(R.drawable.main_bottom_1_sel);
			ibtn3.setBackgroundResource(R.drawable.main_bottom_3_nor);
			// Leaving through tab 1 or tab 2 starts the other screen and finishes this one.
			startActivity(new Intent(this, MainActivity_YH.class));
			finish();
			break;
		case R.id.main_bottom_ibtn2:
			ibtn2.setBackgroundResource(R.drawable.main_bottom_2_sel);
			ibtn3.setBackgroundResource(R.drawable.main_bottom_3_nor);
			startActivity(new Intent(this, MainActivity_DIY.class));
			finish();
			break;
		case R.id.from_pics:
			Intent pickIntent = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			// Request codes 2 (gallery) and 1 (camera) are matched in onActivityResult.
			startActivityForResult(pickIntent, 2);
			break;
		case R.id.from_camera:
			// No output uri is given, so the camera returns only a small bitmap in the data extra.
			Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
			startActivityForResult(intent, 1);
			break;
		case R.id.more_question:
			System.out.println("已经进入清理缓存方法！！！！！！！！！！");
			Intent inten = new Intent();
			inten.setClass(this, MainActivity_NET_Question.class);
			startActivity(inten);
			break;
		case R.id.more_clear:
			System.out.println("已经进入清理缓存方法！！！！！！！！！！");
			final ProgressDialog builder=new ProgressDialog(this);
			builder.setMessage("正在清理缓存");
			builder.show();
			new Thread() {
				public void run() {
					clearData();
					try {
						// Keeps the dialog up for at least two seconds after clearData returns;
						// the finally block posts the dismiss through handler even if the sleep is
						// interrupted.
						Thread.sleep(2 * 1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					} finally {
						handler.post(new Runnable() {
							public void run() {
								builder.dismiss();
							}
						});
					}
				};
			}.start();
			break;
		case R.id.more_us:
			System.out.println("已经进入清理缓存方法！！！！！！！！！！");
			Intent it = new Intent();
			it.setClass(this, MainActivity_NET_AboutUs.class);
			startActivity(it);
			break;
		default:
			break;
		}
	}

	/**
	 * Switches to the by-date grid: the hot list is hidden at once, but the grid is shown only
	 * when the dialog is dismissed; hairsListRpc is read after findByPicdate overwrites it.
	 */
	private void pressNew() {
		ibtnhot.setBackgroundResource(R.drawable.net_nor);
		ibtnnew.setBackgroundResource(R.drawable.net_sel);
		rl_lv_hot.setVisibility(View.GONE); // 隐藏掉热门listview;
		pd = ProgressDialog.show(MainActivity_NET.this, "提示", "正在加载网络图片，请稍后......");// 匿名线程，获取数据
		new Thread() {
			@Override
			public void run() {
				
				if (hDao != null) {
					System.out.println("hdao!=null");
					hairsListRpc = hDao.findByPicdate();
				}
				if (hairsListRpc != null) {
					if (hairsListRpc.getCode() != -1) {
						lsnew = hairsListRpc.getDatas();
						System.out.println(hairsListRpc.getDatas().size());
					}
				}
				pd.dismiss();
			}
		}.start();
		
		pd.setOnDismissListener(new DialogInterface.OnDismissListener() { // 在取消pd后加载adapter
					public void onDismiss(DialogInterface dialog) {
						nnewad = new MainNetNewAdapter(MainActivity_NET.this, lsnew);
						gv.setAdapter(nnewad);
						rl_gv_new.setVisibility(View.VISIBLE);
						if (lsnew == null || lsnew.size() == 0) {
							Toast.makeText(MainActivity_NET.this, "获取图片失败，请检查网络", 2000).show(); // 提示信息
						}
					}
				});
	}

	/**
	 * Each press of the hot button fetches the list from the server again through loadHotList.
	 */
	private void pressHot() { // 点击hot按钮的效果
		ibtnhot.setBackgroundResource(R.drawable.net_sel);
		ibtnnew.setBackgroundResource(R.drawable.net_nor);
		rl_gv_new.setVisibility(View.GONE);
		rl_lv_hot.setVisibility(View.VISIBLE);
		loadHotList();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// requestCode 2 is the gallery pick and 1 the camera capture started from onClick; results
		// other than RESULT_OK are ignored.
		switch (requestCode) {
		case 2:
			if (resultCode == RESULT_OK) {
				// The gallery result is read from its DATA column. An empty cursor or a null uri
				// throws here.
				Uri uri = data.getData();
				ContentResolver cr = this.getContentResolver();
				Cursor cursor = cr.query(uri, null, null, null, null);
				cursor.moveToFirst();
				String imgPath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)); // 图片文件路径
				cursor.close();
				Intent inten = new Intent(MainActivity_NET.this,
						CropImage.class);
				inten.putExtra("path", imgPath);
				startActivity(inten);
			}
			break;
		case 1:
			if (resultCode == RESULT_OK) {
				// 获取拍照返回的图片数据
				Bitmap bmp = (Bitmap) (data.getExtras().get("data"));
				// The picture is stored only when external storage is mounted; otherwise nothing
				// is saved and the crop screen is not opened.
				String state = Environment.getExternalStorageState();
				if (state.equals(Environment.MEDIA_MOUNTED)) {
					File dirs = new File("/sdcard/SSBFImage/");
					dirs.mkdirs();
					SimpleDateFormat formatter = new SimpleDateFormat(
							"yyyyMMddHHmmss");
					Date curDate = new Date();
					// The name has fourteen digits, down to the second, so two captures in the
					// same second get the same file name and the later one overwrites the earlier.
					String str = formatter.format(curDate);
					String filename = "/sdcard/SSBFImage/" + str + ".jpg";
					FileOutputStream outStream = null;
					try {
						outStream = new FileOutputStream(filename);
						// Written as JPEG at quality 100; the stream is flushed and closed in
						// finally whether or not compress succeeds.
						bmp.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
						// Returning here still runs finally; outStream is null then, so nothing is
						// closed.
						return;
					} finally {
						if (outStream != null) {
							try {
								outStream.flush();
								outStream.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
					// The crop screen is started only once the file could be created.
					Intent ipnt = new Intent(MainActivity_NET.this,
							CropImage.class);
					ipnt.putExtra("path", filename);
					startActivity(ipnt);
				} else {
					Log.v("TestFile",
							"SD card is not avaiable/writeable right now.");
				}
			}
			break;

		}
	}

	/**
	 * Calls PackageManager's hidden freeStorageAndNotify through reflection; any reflection
	 * failure is only printed, so the cache dialog still closes.
	 */
	private void clearData() {
		PackageManager pm = getPackageManager();
		try {
			// 清理缓存
			Method freeStorageAndNotify = pm.getClass().getMethod(
					"freeStorageAndNotify",
					new Class[] { long.class,
							IPackageDataObserver.class });
			// The size argument is the total data partition size minus one byte from
			// getEnvironmentSize, and the empty observer ignores the outcome.
			freeStorageAndNotify.invoke(pm,
					new Object[] { getEnvironmentSize() - 1,
							new IPackageDataObserver.Stub() {

								@Override
								public void onRemoveCompleted(
										String packageName,
										boolean succeeded)
										throws RemoteException {

								}
							} });
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns the data partition's total size in bytes as block count times block size; for
	 * example 1000000 blocks of 4096 bytes give 4096000000, and since blockSize is a long the
	 * product does not overflow an int.
	 */
	private static long getEnvironmentSize() {
		StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
		long blockSize = statFs.getBlockSize();
		return statFs.getBlockCount() * blockSize;
	}
	
	/**
	 * Created while the activity is constructed on the UI thread, so its messages are handled
	 * there; what 1 hides both panels.
	 */
	private Handler dialoghandler = new Handler() { // 延时之后隐藏弹出窗口
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				rlmore.setVisibility(View.GONE);
				rlphoto.setVisibility(View.GONE);
				break;
			}
		}
	};

	/**
	 * Last message taken from dialoghandler; each click replaces it before sending.
	 */
	private Message msg;


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode){
		case KeyEvent.KEYCODE_BACK:
			// Utils.Exit runs on a back press, and the key event still goes on to the default
			// handling afterwards.
			Utils.Exit(this);
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Runs on a worker thread started by the item click listeners; posts form field id, UTF-8
	 * encoded, to servlet/UpdateTimes on Utils.server. The body of a 200 reply is read and
	 * dropped, and any other status or exception is only printed.
	 */
	private void addLike(String id){
		System.out.println("addLike");
		HttpClient client = new DefaultHttpClient();
		String url = Utils.server + "servlet/UpdateTimes";
		HttpPost post = new HttpPost(url);
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		BasicNameValuePair bnvp = new BasicNameValuePair("id", id);
		params.add(bnvp);
		
		UrlEncodedFormEntity entity;
		try {
			entity = new UrlEncodedFormEntity(params, "UTF-8");
			post.setEntity(entity);
			HttpResponse response = client.execute(post);
			System.out.println(response.getStatusLine().getStatusCode());
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				EntityUtils.toString(response.getEntity());
				System.out.println("访问成功");
			} else {
				System.out.println("访问失败");
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Shuts the connection manager down on every path, since a new client is made for each
			// call.
			client.getConnectionManager().shutdown();
		}
		
	}
}
