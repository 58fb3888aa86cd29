/*
 * Shows a list of MeiFa entries parsed from an XML resource on the classpath, and lets the user
 * drill down or open an entry's page. updateListView reparses the whole file with
 * LoseWeight_Handler, filtered by a directory name, and replaces the ListView adapter; the first
 * pass uses "LoseWeight". Tapping an entry whose tagname is "0" reloads the list with that entry's
 * name, while any other entry opens ShowWebViewActivity with its file. The bottom buttons switch
 * to the DIY or NET screens, and Back calls Utils.Exit.
 */
package com.dalnevo.meifa;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.ListView;

import com.dalnevo.meifa.adapter.MainYhListAdapter;
import com.dalnevo.meifa.bean.MeiFa;
import com.dalnevo.util.LoseWeight_Handler;
import com.dalnevo.util.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class MainActivity_YH extends Activity 
{

	private ListView mainlist;
	/**
	 * Current list contents, replaced on every reparse. The item click handler indexes into it by
	 * position, so it must always match the adapter being shown.
	 */
	private List<MeiFa> loseWeightInfo = null;
	private MeiFa mefa = null;
	private ImageButton ibtn1;
	private ImageButton ibtn2;
	private ImageButton ibtn3;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// 去掉标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ui_main_yh);
		Utils.allactivity.add(this);
		mainlist = (ListView) findViewById(R.id.ui_main_yh_lv);
		ibtn1 = (ImageButton) findViewById(R.id.main_bottom_ibtn1);
		ibtn2 = (ImageButton) findViewById(R.id.main_bottom_ibtn2);
		ibtn3 = (ImageButton) findViewById(R.id.main_bottom_ibtn3);
		ibtn1.setBackgroundResource(R.drawable.main_bottom_1_sel);
		ibtn2.setBackgroundResource(R.drawable.main_bottom_2_nor);
		updateListView("LoseWeight");
		mefa = new MeiFa();
		mefa.setTagname("3");
		mainlist.setOnItemClickListener(new MainOnitemClick());
		// Switching to the DIY screen finishes this one, whereas the NET button below starts its
		// screen without finishing this one.
		ibtn2.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				ibtn1.setBackgroundResource(R.drawable.main_bottom_1_nor);
				ibtn2.setBackgroundResource(R.drawable.main_bottom_2_sel);
				Intent in = new Intent();
				in.setClass(MainActivity_YH.this, MainActivity_DIY.class);
				MainActivity_YH.this.startActivity(in);
				MainActivity_YH.this.finish();
			}
		});
		ibtn3.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				ibtn1.setBackgroundResource(R.drawable.main_bottom_1_nor);
				ibtn2.setBackgroundResource(R.drawable.main_bottom_2_nor);
				ibtn3.setBackgroundResource(R.drawable.main_bottom_3_sel);
				Intent in = new Intent();
				in.setClass(MainActivity_YH.this, MainActivity_NET.class);
				MainActivity_YH.this.startActivity(in);
			}
		});
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		Utils.allactivity.remove(this);
	}

	class MainOnitemClick implements OnItemClickListener
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			// position comes from the adapter built over loseWeightInfo, so the lookup returns the
			// entry for the row that was tapped.
			if (loseWeightInfo != null)
			{
				mefa = loseWeightInfo.get(position);
				// Example: tapping an entry with tagname "0" and name X reparses the file filtered
				// by X and shows those entries in place of the current list.
				if (mefa.getTagname().equals("0"))
				{
					String dirname = mefa.getName();
					tagName(dirname);
				} else
				{
					Intent intent = new Intent(MainActivity_YH.this, ShowWebViewActivity.class);
					intent.putExtra("File", mefa.getFile());
					startActivity(intent);
				}

			}
		}
	}

	/**
	 * 处理 dirname为项目名称
	 * */
	private void tagName(String dirname)
	{
		updateListView(dirname);
	}

	private void updateListView(String dirname)
	{
		updateListViewAdapter(dirname);
	}

	private void updateListViewAdapter(String dirname)
	{
		// The path is resolved by the class loader, so the XML must be packaged as a Java resource
		// at this path rather than as an Android asset.
		String urlStr = "com/baoyi/xml/MeiFa.xml";
		loseWeightInfo = parse(urlStr, dirname);
		MainYhListAdapter adapter = new MainYhListAdapter(this, loseWeightInfo);
		mainlist.setAdapter(adapter);

	}

	private List<MeiFa> parse(String xmlStr, String dirname)
	{
		SAXParserFactory factory = SAXParserFactory.newInstance();// 创建SAX解析器的实例
		List<MeiFa> info = new ArrayList<MeiFa>();
		InputStream inputStream = getClassLoader().getResourceAsStream(xmlStr);
		try (inputStream)
		{
			SAXParser parser = factory.newSAXParser();
			XMLReader xmlreader = parser.getXMLReader();// 得到一个用于读取XML的读包器
			LoseWeight_Handler healHandler = new LoseWeight_Handler(info, dirname);// 实例化我们写好的handler
			xmlreader.setContentHandler(healHandler);// 将这个handler放进reader
			// The handler is passed to parse() directly, which also installs it as the content
			// handler in place of the one set just above.
			parser.parse(inputStream, healHandler);
		} catch (ParserConfigurationException e)
		{
			// Parser and I/O failures are only printed, and the method still returns info. That
			// list holds whatever entries the handler added before the failure, possibly none.
			e.printStackTrace();
		} catch (SAXException e)
		{
			e.printStackTrace();
		} catch (IOException e)
		{
			e.printStackTrace();
		}
		return info;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) // 退出程序
	{
		// Utils.Exit runs on Back, and the default key handling then continues.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			Utils.Exit(MainActivity_YH.this);
		}
		return super.onKeyDown(keyCode, event);
	}
}
