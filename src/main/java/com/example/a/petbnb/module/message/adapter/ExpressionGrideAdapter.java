/*
 * Fills one page of the expression grid, showing each entity's bitmap in a recycled image cell.
 */
package com.example.a.petbnb.module.message.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import base.BaseListAdapter;

import com.example.a.petbnb.R;
import com.example.a.petbnb.module.message.entity.ExpressionEntity;

import java.util.List;

class ExpressionGrideAdapter extends BaseListAdapter<ExpressionEntity> {
  public ExpressionGrideAdapter(List<ExpressionEntity> list, Context context) {
    super(list, context);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ExpressionEntity item = list.get(position);
    ViewHodler ViewHodler = null;
    if (convertView == null) {
      ViewHodler = new ViewHodler();
      convertView = LayoutInflater.from  (context).inflate(R.layout.emoticons_item, null);
      ViewHodler.iv = ((ImageView) convertView.findViewById(R.id.item));
      convertView.setTag(ViewHodler);
    } else
          ViewHodler = (ViewHodler) convertView.getTag();
      // Set on every call, outside the recycling branch, so a reused cell carries its current
      // entity; ExpressionAdapter.onItemClick reads this tag.
      convertView.setTag(R.id.index,item);
    ViewHodler.iv.setImageBitmap(item.getBitmap());
    return convertView;
  }

  class ViewHodler {
    ImageView iv;
  }
}
