/*
 * Binds a list of Hairs records to rows of the item_main_net_new layout for a list view. getView
 * reuses a recycled row through the ViewHolder kept in its tag. It loads the picture from the
 * server's files folder, named by the record's title, shows the record's contents as the name, and
 * shows the praise count. The vh and like fields are shared by every call and overwritten at the
 * start of each bind.
 */
package com.dalnevo.meifa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.by.mfserver.entity.Hairs;
import com.dalnevo.meifa.R;
import com.dalnevo.util.Utils;
import com.lorderio.ImageLoader;
import com.lorderio.ext.ImageHelper;
import com.lorderio.ext.ImageLoaderApplication;

import java.util.List;

/**
 * 美发客服端增加最新里的适配器
 */
public class MainNetNewAdapter extends BaseAdapter {

	private Context context;
	private List<Hairs> lsha;
	private LayoutInflater inflater;
	/**
	 * Holder of the row being bound; valid only inside one getView call.
	 */
	ViewHolder vh = null;
	int like;

	public MainNetNewAdapter(Context context, List<Hairs> lsha) {
		this.context = context;
		this.lsha = lsha;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are requested.
		return lsha == null ? 0 : lsha.size();
	}

	@Override
	public Object getItem(int position) {
		return lsha.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// No recycled row: inflate one and cache its views in a holder stored as the tag;
		// otherwise take the cached holder back.
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_main_net_new, null);
			vh.iv = (ImageView) convertView.findViewById(R.id.item_net_new_iv);
			vh.tvname = (TextView) convertView
					.findViewById(R.id.item_net_new_tv);
			vh.tvhot = (TextView) convertView
					.findViewById(R.id.item_net_new_tvhot);
			vh.new_like = (ImageButton) convertView
					.findViewById(R.id.item_net_new_ibtn);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// The title holds the file name: "b.png" gives the server address plus "files/b.png".
		String path = Utils.server + "files/"
				+ lsha.get(position).getTitle();
		ImageLoader imageLoader = ImageLoaderApplication.getLoader(context);
		// ic_launcher shows while loading and on error, so a recycled row never keeps the previous
		// picture.
		new ImageHelper(context, imageLoader).setFadeIn(true)
				.setLoadingResource(R.drawable.ic_launcher)
				.setErrorResource(R.drawable.ic_launcher).load(vh.iv, path);
		vh.tvname.setText(lsha.get(position).getContents());
		// 显示点赞的次数
		like = lsha.get(position).getPraisetime();
		// Concatenating with "" passes a String; setText(int) would read the count as a resource
		// id.
		vh.tvhot.setText(like + "");
		System.out.println("path=====" + path);
		System.out.println("name=====" + lsha.get(position).getContents());
		System.out.println("getPraisetime" + lsha.get(position).getPraisetime());
		return convertView;
	}

	public class ViewHolder {
		public ImageView iv;
		public TextView tvname;
		public TextView tvhot;
		public ImageButton new_like;
	}

}
