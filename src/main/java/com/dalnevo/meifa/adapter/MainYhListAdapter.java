/*
 * Shows the name of each MeiFa in a list as one text row of the item_main_yh_lv layout. getView
 * reuses a recycled row and finds its text view through the holder stored in the row's tag.
 */
package com.dalnevo.meifa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalnevo.meifa.R;
import com.dalnevo.meifa.bean.MeiFa;

import java.util.List;

public class MainYhListAdapter extends BaseAdapter {

	private Context ctx;
	private List<MeiFa> lsmf;
	private LayoutInflater lin;
	
	public MainYhListAdapter(Context ctx, List<MeiFa> lsmf) {
		super();
		this.ctx = ctx;
		this.lsmf = lsmf;
		this.lin = LayoutInflater.from(ctx);
	}

	@Override
	public int getCount() {
		// Expects a non-null list; it is read directly.
		return lsmf.size();
	}

	@Override
	public Object getItem(int position) {
		return lsmf.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// The holder is local, so nothing carries over between calls.
		ViewHolder vh;
		if (view==null) {
			view = lin.inflate(R.layout.item_main_yh_lv, null);
			vh = new ViewHolder();
			vh.tv = (TextView) view.findViewById(R.id.item_main_yh_tv);
			view.setTag(vh);
		}else{
			vh = (ViewHolder) view.getTag();
		}
		// A recycled row gets its text overwritten with this position's name.
		vh.tv.setText(lsmf.get(position).getName());
		return view;
	}
	
	public class ViewHolder{
		private TextView tv;
	}

}
