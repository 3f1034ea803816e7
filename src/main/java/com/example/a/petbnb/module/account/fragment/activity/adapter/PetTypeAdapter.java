/*
 * Shows FramPetype entries as rows with the pet type's name, an on/off switch and a per-day price
 * field. Every price edit or switch change goes straight into the entity and then triggers
 * ApplyForFamilyTwoActivity.writeDetailCache. Status 1 means the switch is unchecked and the price
 * is editable. Status 2 means the switch is checked, the price is reset to 0 and the field is
 * hidden. The adapter is the shared switch listener and reaches the entity through the button's
 * tag, while each binding replaces the row's TextWatcher so edits land on the entity currently
 * shown.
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
import com.example.a.petbnb.entity.responseEntity.fosterageFameDetailresult.FramPetype;
import com.example.a.petbnb.module.account.fragment.activity.ApplyForFamilyTwoActivity;
import com.example.a.petbnb.ui.switchbutton.SwitchButton;
import com.example.a.petbnb.utils.StringUtil;

import java.util.HashMap;
import java.util.List;

public class PetTypeAdapter extends BaseListAdapter<FramPetype> implements CompoundButton.OnCheckedChangeListener {
    private final ApplyForFamilyTwoActivity activity;
    HashMap<FramPetype, EditText> editTextHashMap = new HashMap<>();

    public PetTypeAdapter(List<FramPetype> list, Context context, ApplyForFamilyTwoActivity activity) {
        super(list, context);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final FramPetype entity = list.get(position);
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
        // A freshly inflated row has no watcher yet, hence the null check. A recycled row must
        // lose its old watcher, or edits would also rewrite the price of the entity it showed
        // before.
        if (vh.priceWatcher != null) {
            vh.edtPrice.removeTextChangedListener(vh.priceWatcher);
        }
        vh.edtPrice.addTextChangedListener(vh.priceWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // An empty field counts as price 0; other text is parsed with Double.valueOf.
                entity.setPrice(Double.valueOf(!TextUtils.isEmpty(vh.edtPrice.getText().toString()) ? vh.edtPrice.getText().toString() : "0"));
                activity.writeDetailCache();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        vh.switchButton.setTag(entity);
        vh.switchButton.setOnCheckedChangeListener(this);
        vh.tvName.setText(entity.getPettypeName());
        // Here the checked state is set before the price text. Any toggle callback therefore runs
        // first, and the following setText then fires the new watcher, which re-stores the price
        // and rewrites the cache again.
        vh.switchButton.setChecked(entity.getStatus() != 1);
        // A price of 0 or less shows as an empty field rather than "0".
        vh.edtPrice.setText(entity.getPrice() > 0 ? StringUtil.subZeroAndDot(entity.getPrice() + "") : "");
        vh.tvDesc.setText("元/天");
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
        // price. The list is then redrawn so visibility follows the new status, and the cache is
        // rewritten.
        FramPetype tag = (FramPetype) compoundButton.getTag();
        if (tag != null) {
            tag.setStatus(b ? 2 : 1);
            tag.setPrice(b ? 0 : tag.getPrice());
            notifyDataSetChanged();
            activity.writeDetailCache();
        }
    }

    class VH {
        TextView tvName;
        TextView tvDesc;
        EditText edtPrice;
        TextWatcher priceWatcher;
        SwitchButton switchButton;
    }
}
