/*
 * List adapter that shows a user's pets. It can cover pets that cannot be booked with an overlay
 * that blocks them. Row building lives in the public static getRelView, so other lists can draw
 * the same pet row from a single PetItemEntity. Rows reuse their views through a Vh holder stored
 * in the view's tag.
 */
package com.example.a.petbnb.module.order;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.BaseListAdapter;

import com.example.a.petbnb.R;
import com.example.a.petbnb.module.account.fragment.addPetInfo.entity.PetItemEntity;
import com.example.a.petbnb.module.account.fragment.addPetInfo.fragment.MyPetListFragment;
import com.example.a.petbnb.ui.PetHeadLayout;

import java.util.List;

public class OrderPetAdapter extends BaseListAdapter<PetItemEntity> {
  /**
   * Defaults to true, so both the two-argument constructor and the three-argument one with true
   * show the overlay for unsupported pets.
   */
  private boolean isNeedFilrta=true;//是否需要遮挡不支持的宠物
  public OrderPetAdapter(List<PetItemEntity> list, Context context) {
    super(list, context);
  }
  public OrderPetAdapter(List<PetItemEntity> list, Context context,boolean isNeedFilrta) {
    super(list, context);
    this.isNeedFilrta =isNeedFilrta;
  }

  @Override public View getView(int position, View convertView, ViewGroup parent) {
    PetItemEntity entity = list.get(position);
    return getRelView(context, convertView, entity, isNeedFilrta);
  }

  /**
   * Builds the views and holder only when convertView is null. A recycled view gets its holder
   * back from the tag and only has its data rebound.
   */
  @NonNull public static View getRelView(Context context, View convertView, PetItemEntity entity,boolean isNeedFilrta) {
    Vh vh;
    if (convertView == null) {
      vh = new Vh();
      // Inflating with a null parent drops the root layout params from the XML. This is one reason
      // the overlay height is set by hand below.
      convertView = LayoutInflater.from(context).inflate(R.layout.oder_pet_list, null);
      final View finalConvertView = convertView;
      vh.rlNoTakeIn = (RelativeLayout) convertView.findViewById(R.id.rl_no_take_in);

      final Vh finalVh = vh;
      // 遮罩层高度与整个条目一致
      convertView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
          final int height = finalConvertView.getMeasuredHeight();
          final ViewGroup.LayoutParams layoutParams = finalVh.rlNoTakeIn.getLayoutParams();
          layoutParams.height = height;
          finalVh.rlNoTakeIn.setLayoutParams(layoutParams);
          finalConvertView.getViewTreeObserver().removeOnPreDrawListener(this);
          return false;
        }
      });
      vh.tvNickName = (TextView) convertView.findViewById(R.id.tv_pet_nick_name);
      vh.tvBreedName = (TextView) convertView.findViewById(R.id.tv_breed_name);
      vh.tvAge = (TextView) convertView.findViewById(R.id.tv_age);
      vh.tvPetTypeName = (TextView) convertView.findViewById(R.id.tv_pettype_name);
      vh.iv = (PetHeadLayout) convertView.findViewById(R.id.iv);
      vh.tvPetInfo = (TextView) convertView.findViewById(R.id.tv_pet_info);
      convertView.setTag(vh);
    } else {
      vh = (Vh) convertView.getTag();
    }
    vh.iv.setPetInfo(entity.getSex(), entity.getPetImg());
    vh.tvPetInfo.setText(entity.getPetInfo());
    vh.tvNickName.setText("" + entity.getPetNickName());
    vh.tvBreedName.setText(("" + entity.getBreedName()));
    // Ages of zero or less are shown as 1岁. For example, age 0 shows 1岁, and age 3 shows 3岁.
    vh.tvAge.setText(entity.getAge() > 0 ? entity.getAge() + "岁" : "1岁");
    // With a pet type name, the text reads "(type) weight". Without one, it shows the weight
    // alone.
    vh.tvPetTypeName.setText(
        !TextUtils.isEmpty(entity.getPettypeName()) ? "(" + entity.getPettypeName() + ") " + entity
            .getWeightStr() : "" + entity.getWeightStr());

    // When filtering is off, the overlay's visibility is left as it was inflated and is never
    // changed here.
    if(isNeedFilrta){
      // Only an isSupport value equal to MyPetListFragment.SUPPORT hides the overlay. Any other
      // value, including null, shows it and blocks the row.
      if (MyPetListFragment.SUPPORT.equals(entity.getIsSupport())) {//可以选择
        vh.rlNoTakeIn.setVisibility(View.GONE);
      } else {//不可以选择
        vh.rlNoTakeIn.setVisibility(View.VISIBLE);
      }
    }
    return convertView;
  }

  static class Vh {
    TextView tvBreedName;
    PetHeadLayout iv;
    TextView tvAge;
    TextView tvPetTypeName;
    TextView tvNickName;
    TextView tvPetInfo;
    RelativeLayout rlNoTakeIn;
  }
}
