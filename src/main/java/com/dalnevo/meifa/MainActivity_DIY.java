/*
 * Shows DIY hairstyle entries in a list with a boy/girl toggle and a bottom bar for moving between
 * screens. onCreate parses two classpath XML files into separate boy and girl lists once and
 * starts on the girl list; the toggle later just swaps which list backs the adapter. Tapping an
 * entry opens ShowWebViewActivity with that entry's file, the other bottom tabs start their
 * activity and finish this one, and the back key calls Utils.Exit.
 */
package com.dalnevo.meifa;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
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

public class MainActivity_DIY extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener{
	private MainYhListAdapter diyListAdapter;
	private ImageButton ibtn1,ibtn2,ibtn3,ibtnboy,ibtngirl;
	private ListView lv;

	/**
	 * Both are filled once in onCreate by updateListViewAdapter and never reparsed.
	 */
	private List<MeiFa> lsdiy_boy,lsdiy_girl;
	
	/**
	 * Starts with tagname set in onCreate, then is replaced by whichever entry is tapped.
	 */
	private MeiFa meiFa;
	
	/**
	 * Always the list behind the current adapter, since onItemClick indexes it by the tapped
	 * position.
	 */
	private List<MeiFa> lsdiy;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_main_diy);
		Utils.allactivity.add(this);
		ibtnboy = (ImageButton) findViewById(R.id.diy_ibtn_boy);
		ibtngirl = (ImageButton) findViewById(R.id.diy_ibtn_girl);
		ibtn1 = (ImageButton)findViewById(R.id.main_bottom_ibtn1);
		ibtn2 = (ImageButton)findViewById(R.id.main_bottom_ibtn2);
		ibtn3 = (ImageButton)findViewById(R.id.main_bottom_ibtn3);
		lv = (ListView) findViewById(R.id.diy_lv);

		ibtn2.setBackgroundResource(R.drawable.main_bottom_2_sel);
		// The screen opens on the girl list, so the girl toggle and the second bottom tab are
		// drawn selected.
		ibtngirl.setBackgroundResource(R.drawable.diy_girl_sel);
		
        // Must run before lsdiy is set, or lsdiy_girl would still be null when handed to the
        // adapter.
        updateListView("DIY");
        meiFa = new MeiFa();

        meiFa.setTagname("2");
        
        lsdiy = lsdiy_girl;
        
        diyListAdapter = new MainYhListAdapter(this, lsdiy);
        lv.setAdapter(diyListAdapter);
        
        
        ibtnboy.setOnClickListener(this);
        ibtngirl.setOnClickListener(this);
        ibtn1.setOnClickListener(this);
        ibtn2.setOnClickListener(this);
        ibtn3.setOnClickListener(this);
        
        lv.setOnItemClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Utils.allactivity.remove(this);
	}
	
	/**
	 *  数据解析
	 * @param dirname
	 */
	private void updateListView(String dirname){
		 updateListViewAdapter(dirname);
	 }


		private void updateListViewAdapter(String dirname){
			String urlStr_Girl ="com/baoyi/xml/DIY_Girl.xml";
			String urlStr_Boy ="com/baoyi/xml/DIY_Boy.xml";
			// Paths are classpath resources read through the class loader, not files on storage.
			lsdiy_girl = parse(urlStr_Girl, dirname);
			lsdiy_boy = parse(urlStr_Boy,dirname);
		}
	
		private List<MeiFa> parse(String xmlStr,String dirname){			
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Handed to the handler and then returned, so the result holds whatever the handler
			// added; a caught parse error is only printed, and the list is returned as it stands,
			// never null.
			List<MeiFa> info=  new ArrayList<MeiFa>();
			InputStream inputStream = this.getClassLoader().getResourceAsStream(xmlStr);
			SAXParser parser;
			// Try-with-resources on the existing stream closes it once parsing ends or fails.
			try (inputStream) {
				parser = factory.newSAXParser();
				XMLReader xmlreader = parser.getXMLReader();
				LoseWeight_Handler healHandler = new LoseWeight_Handler(info,dirname);
				xmlreader.setContentHandler(healHandler);
				parser.parse(inputStream, healHandler);
				
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			} catch (SAXException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			return info;
			
		}
	
	@Override
	public void onClick(View ibtn) {
		switch (ibtn.getId()) {
		case R.id.main_bottom_ibtn1:
			ibtn1.setBackgroundResource(R.drawable.main_bottom_1_sel);
			ibtn2.setBackgroundResource(R.drawable.main_bottom_2_nor);
			Intent intent_main1 = new Intent(MainActivity_DIY.this, MainActivity_YH.class);
			startActivity(intent_main1);
			// Finishing leads to onDestroy, which drops this activity from Utils.allactivity.
			MainActivity_DIY.this.finish();
			break;
		case R.id.main_bottom_ibtn3:
			ibtn3.setBackgroundResource(R.drawable.main_bottom_3_sel);
			ibtn2.setBackgroundResource(R.drawable.main_bottom_2_nor);
			Intent intent_main3 = new Intent(MainActivity_DIY.this, MainActivity_NET.class);
			startActivity(intent_main3);
			MainActivity_DIY.this.finish();
			break;
		case R.id.diy_ibtn_girl:
			ibtngirl.setBackgroundResource(R.drawable.diy_girl_sel);
			ibtnboy.setBackgroundResource(R.drawable.diy_boy_nor);
			// lsdiy changes before the new adapter is built, so taps index the list now shown.
			lsdiy = lsdiy_girl;
			diyListAdapter = new MainYhListAdapter(this, lsdiy);
	        lv.setAdapter(diyListAdapter);
			break;
		case R.id.diy_ibtn_boy:
			ibtnboy.setBackgroundResource(R.drawable.diy_boy_sel);
			ibtngirl.setBackgroundResource(R.drawable.diy_girl_nor);
			lsdiy = lsdiy_boy;
			diyListAdapter = new MainYhListAdapter(this, lsdiy);
	        lv.setAdapter(diyListAdapter);
			break;
		default:
			break;
		}

		
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(lsdiy == null){
			return;
		}else{
			meiFa = lsdiy.get(position);
			Intent intent = new Intent(MainActivity_DIY.this, ShowWebViewActivity.class);
			// The tapped entry's file is sent under the key "File".
			intent.putExtra("File", meiFa.getFile());
			System.out.println(meiFa.getFile());
			startActivity(intent);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Utils.Exit(MainActivity_DIY.this);
		}
		// Runs for every key, including back after Utils.Exit, so default handling still follows.
		return super.onKeyDown(keyCode, event);
	}
}
