/*
 * Adapts PetFiltraEntity items to icon-and-name rows in one of two modes fixed at construction.
 * One mode uses local drawables with the entity's name, the other network icons with its pet type
 * name. Holders are filled with findViewById on first inflation and read back from the tag when a
 * row is reused.
 */
package com.example.a.petbnb.module.filtra.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import base.BaseListAdapter;

import com.example.a.petbnb.R;
import com.example.a.petbnb.entity.PetFiltraEntity;
import com.example.a.petbnb.utils.ImageUtils;

import java.util.List;

public class PetFiltraAdapter extends BaseListAdapter <PetFiltraEntity> {

    /**
     * False by default, so the two-argument constructor always takes the local-drawable branch of
     * getView.
     */
    private boolean isIntnetImage=false;

    public PetFiltraAdapter(List<PetFiltraEntity> list, Context context) {
        super(list, context);
    }

    public PetFiltraAdapter(List<PetFiltraEntity> list, Context context,boolean isIntnetImage) {
        super(list, context);
        this.isIntnetImage=isIntnetImage;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PetFiltraEntity entity=list.get(position);
        ViewHolder vh;
        if(convertView==null){
            vh=new ViewHolder();
            convertView=LayoutInflater.from(context).inflate(R.layout.pet_filtra_item,null);
            vh.iv= (ImageView) convertView.findViewById(R.id.iv);
            vh.tvName= (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(vh);
        }else {
            vh= (ViewHolder) convertView.getTag();
        }
        if(! isIntnetImage) {
            // Local mode: getImageId must be a valid drawable resource id, or getDrawable throws.
            // Both the image and the text get the selected state so each can style itself.
            vh.iv.setImageDrawable(convertView.getResources().getDrawable(entity.getImageId()));
            vh.tvName.setText(entity.getName());
            vh.iv.setSelected(entity.isSelect());
            vh.tvName.setSelected(entity.isSelect());
        }else {
            vh.tvName.setText(entity.getPettypeName());
            // Network mode shows selection by choosing selIcon over icon, so only the text gets
            // the selected state.
            ImageUtils.loadImageNoPic(entity.isSelect() ? entity.selIcon : entity.icon, vh.iv);
            vh.tvName.setSelected(entity.isSelect());
        }
        return convertView;
    }

    class ViewHolder{
        ImageView iv;
        TextView tvName;

    }

}
