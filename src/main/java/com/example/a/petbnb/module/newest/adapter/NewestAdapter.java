/*
 * Binds a list of PetBasicEntity items to newest_item rows and reuses recycled rows through a VH
 * holder kept in each view's tag. Each row shows the visit and like counts, a status label and the
 * modify time formatted as a date.
 */
package com.example.a.petbnb.module.newest.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import base.BaseListAdapter;

import com.example.a.petbnb.R;
import com.example.a.petbnb.entity.PetBasicEntity;

import framework.ui.roundedimage.RoundedImageView;
import framework.util.SimpleTimeUtil;

import java.text.ParseException;
import java.util.List;

public class NewestAdapter  extends BaseListAdapter<PetBasicEntity>{


	private final int type;
	public NewestAdapter(List<PetBasicEntity> list, Context context,int type) {
		super(list, context);
		this.type=type;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		VH vh=null;
		PetBasicEntity entity=list.get(position);
		// A view is inflated only when no recycled one is given. The holder is stored as the tag
		// so later calls skip the findViewById lookups.
		if(convertView==null){
			vh=new VH();
			convertView= LayoutInflater.from(context).inflate(R.layout.newest_item,null);
			vh.iv=(RoundedImageView)convertView.findViewById(R.id.iv);
			vh.tvDesc=(TextView)convertView.findViewById(R.id.tv_desc);
			vh.tvTime=(TextView)convertView.findViewById(R.id.tv_time);   
			convertView.setTag(vh);
		}else{
			vh=(VH)convertView.getTag();
		}

		try {
			List<?> urlList = null;
			if(type==20){
				urlList=entity.getFosterageImageList();
			}else if(type==30){
				urlList=entity.getPerImageList();
			}

			// getModifyTime must hold a decimal number. Long.valueOf throws NumberFormatException,
			// not ParseException, on any other text.
			long time=Long.valueOf(entity.getModifyTime());
			// Status 1 appends the "显示中" label. Any other status appends an empty string.
			vh.tvDesc.setText("浏览"+entity.getVisit()+"次 "+"赞"+entity.getZan()+"次 "+(entity.getStatus()==1?"显示中":""));
			vh.tvTime.setText(SimpleTimeUtil.longToString(time,"yyyy年MM月dd日"));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return convertView;
	}

	class VH{
		RoundedImageView iv;
		TextView tvDesc,tvTime;
		
	}

}
