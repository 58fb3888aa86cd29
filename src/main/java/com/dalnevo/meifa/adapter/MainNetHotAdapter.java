/*
 * Binds a list of Hairs records to rows of the item_main_net_hot layout for a list view. getView
 * reuses a recycled row through the ViewHolder kept in its tag and shows a 1-based rank. It loads
 * the picture from the server's files folder, named by the record's title, and shows the praise
 * count. The vh and like fields are shared by every call and overwritten at the start of each
 * bind.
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
 *美发客服端增加热门里的适配器
 */
public class MainNetHotAdapter extends BaseAdapter {

	private Context context;
	private List<Hairs> lsha;
	private LayoutInflater inflater;
	/**
	 * Holder of the row being bound; valid only inside one getView call.
	 */
	ViewHolder vh = null;
	int like;

	public MainNetHotAdapter(Context context, List<Hairs> lsha) {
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
		// The id is the position, so it follows the row's place and not the record.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// No recycled row: inflate one and cache its views in a holder stored as the tag, so
		// findViewById runs once per row.
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_main_net_hot, null);
			vh.tvid = (TextView) convertView
					.findViewById(R.id.item_net_hot_tv);
			vh.iv = (ImageView) convertView.findViewById(R.id.item_net_hot_iv);
			vh.tvhot = (TextView) convertView
					.findViewById(R.id.item_net_hot_place);
			vh.hot_like = (ImageButton) convertView
					.findViewById(R.id.item_net_hot_like);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// For example, a title "a.jpg" gives the server address plus "files/a.jpg".
		String path = Utils.server + "files/"
				+ lsha.get(position).getTitle();
		// Position 0 shows "NO.1".
		vh.tvid.setText("NO." + (position + 1));
		ImageLoader imageLoader = ImageLoaderApplication.getLoader(context);
		// ic_launcher shows while loading and on error, replacing the recycled row's old picture.
		new ImageHelper(context, imageLoader).setFadeIn(true)
				.setLoadingResource(R.drawable.ic_launcher)
				.setErrorResource(R.drawable.ic_launcher).load(vh.iv, path);
		like = lsha.get(position).getPraisetime();
		// Concatenating with "" passes a String; setText(int) would read the count as a resource
		// id.
		vh.tvhot.setText(like + "");
		System.out.println("path=====" + path);
		System.out.println("name=====" + lsha.get(position).getContents());
		System.out.println("getPraisetime========" + lsha.get(position).getPraisetime());
		return convertView;
	}

	public class ViewHolder {
		public TextView tvid;
		public ImageView iv;
		public TextView tvhot;
		public ImageButton hot_like;
	}
}
