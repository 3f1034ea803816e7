/*
 * Lists FamService entries as rows with a name, an on/off switch and a per-visit price field, and
 * writes each edit straight into the entity before asking ApplyForFamilyTwoActivity to rewrite its
 * detail cache. Status 1 means the switch is unchecked and the price field is visible. Status 2
 * means the switch is checked and the price is reset to 0 and hidden. The adapter itself is the
 * switch listener and finds its entity through the button's tag. Each bound row gets a fresh
 * TextWatcher tied to the entity it currently shows.
 */
package com.example.a.petbnb.module.account.fragment.activity.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import base.BaseListAdapter;

import com.example.a.petbnb.R;
import com.example.a.petbnb.entity.responseEntity.fosterageFameDetailresult.FamService;
import com.example.a.petbnb.module.account.fragment.activity.ApplyForFamilyTwoActivity;
import com.example.a.petbnb.ui.switchbutton.SwitchButton;
import com.example.a.petbnb.utils.StringUtil;

import framework.util.LoggerUtils;

import java.util.List;

public class OtherServiceAdapter extends BaseListAdapter<FamService> implements CompoundButton.OnCheckedChangeListener {
    private final ApplyForFamilyTwoActivity activity;

    public OtherServiceAdapter(List<FamService> list, Context context, ApplyForFamilyTwoActivity activity) {
        super(list, context);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final FamService entity = list.get(position);
        final VH vh;
        if (convertView == null) {
            vh = new VH();
            convertView = LayoutInflater.from(context).inflate(R.layout.apply_for_family_two_item, null);
            vh.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            vh.tvDesc = (TextView) convertView.findViewById(R.id.tv_desc);
            vh.switchButton = (SwitchButton) convertView.findViewById(R.id.switch_btn);
            vh.edtPrice = (EditText) convertView.findViewById(R.id.edt_price);
            convertView.setTag(vh);
        } else {
            vh = (VH) convertView.getTag();
        }
        // Drops the watcher from the row's previous entity before adding a new one; otherwise
        // typing would also overwrite the price of whatever entity the recycled row showed before.
        vh.edtPrice.removeTextChangedListener(vh.watcher);
        vh.edtPrice.addTextChangedListener(vh.watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // An empty field is stored as price 0; any other text is parsed with
                // Double.valueOf.
                entity.setServicePrice(Double.valueOf(!TextUtils.isEmpty(vh.edtPrice.getText().toString()) ? vh.edtPrice.getText().toString() : "0"));
                activity.writeDetailCache();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // The watcher is already attached, so this setText also triggers onTextChanged, which
        // re-stores the parsed price and rewrites the cache. A price of 0 or less shows as an
        // empty field.
        vh.edtPrice.setText(entity.getServicePrice() > 0 ? StringUtil.subZeroAndDot(entity.getServicePrice() + "") : "");
        vh.switchButton.setTag(entity);
        // The listener is attached before setChecked, so a recycled switch that flips calls
        // onCheckedChanged. That call gets the value matching this entity's status, so the status
        // stays the same.
        vh.switchButton.setOnCheckedChangeListener(this);
        vh.switchButton.setChecked(entity.getStatus() != 1);
        vh.tvName.setText(entity.getServiceName());
        LoggerUtils.infoN("getServiceName", "name---:" + entity.getServiceName());
        vh.tvDesc.setText("元/次");
        if (entity.getStatus() == 1) {
            vh.edtPrice.setVisibility(View.VISIBLE);
            vh.tvDesc.setVisibility(View.VISIBLE);
        } else {
            vh.edtPrice.setVisibility(View.INVISIBLE);
            vh.tvDesc.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Checked sets status 2 and resets the price to 0. Unchecked sets status 1 and keeps the
        // price. Both then redraw the list and rewrite the cache.
        FamService tag = (FamService) compoundButton.getTag();
        if (tag != null) {
            tag.setStatus(b ? 2 : 1);
            tag.setServicePrice(b ? 0 : tag.getServicePrice());
            notifyDataSetChanged();
            activity.writeDetailCache();
        }
    }

    class VH {
        TextView tvName;
        TextView tvDesc;
        EditText edtPrice;
        SwitchButton switchButton;
        TextWatcher watcher;
    }
}
