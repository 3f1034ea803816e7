/*
 * Runs the booking screen for a foster stay. The user picks one pet, a date range, counts of extra
 * services and optional insurance for a foster family, and the screen totals the price and posts
 * the order. The family arrives as JSON in the activity's extras and fills the header. A chosen
 * pet arrives through getSelectPetEntity, which rebuilds the order rows. The date pickers, service
 * counters and insurance box each update petItemEntity and then call calculateAmount, which shows
 * payAmount. The next button checks the inputs and posts the request after a confirmation dialog.
 * All price and date steps share petItemEntity and a single mutable calendar.
 */
package com.example.a.petbnb.module.order.fragment;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.BaseApplication;

import com.alibaba.fastjson.JSON;
import com.example.a.petbnb.R;
import com.example.a.petbnb.contants.PetbnbUrl;
import com.example.a.petbnb.entity.NewOrderListEntity;
import com.example.a.petbnb.entity.UserEntity;
import com.example.a.petbnb.entity.responseEntity.fosterageFameDetailresult.FamEntity;
import com.example.a.petbnb.main.fragment.PetbnbBasicFragment;
import com.example.a.petbnb.main.util.ChooseDialogUtil;
import com.example.a.petbnb.module.account.fragment.addPetInfo.entity.PetItemEntity;
import com.example.a.petbnb.module.account.fragment.addPetInfo.entity.PetServerList;
import com.example.a.petbnb.module.order.BookOrderActivity;
import com.example.a.petbnb.module.order.BookOrderOkActitiy;
import com.example.a.petbnb.module.order.entity.OrderRequsetEntity;
import com.example.a.petbnb.ui.PetHeadLayout;
import com.example.a.petbnb.utils.AsyncDownloadUtils;
import com.example.a.petbnb.utils.CallPhoneUtils;
import com.example.a.petbnb.utils.ImageUtils;
import com.example.a.petbnb.utils.IntentUtils;
import com.example.a.petbnb.utils.StringUtil;
import com.example.a.petbnb.utils.ToastUtils;
import com.example.a.petbnb.utils.User.UserUtil;
import com.umeng.analytics.MobclickAgent;

import framework.util.LoggerUtils;
import framework.util.viewutil.view.annotation.ViewInject;
import framework.util.viewutil.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class BookOderFragment extends PetbnbBasicFragment implements View.OnClickListener {


    /**
     * Extra key whose string value getBundleData parses with Gson into famEntity.
     */
    public static final String FAM_ENTITY = "FAM_ENTITY";
    /**
     * Used twice: as the field read from the server's result object and as the bundle key handed
     * to BookOrderOkActitiy.
     */
    public static final String ORDER_NO = "orderNo";

    @ViewInject(R.id.user_icon)
    ImageView userIcon;
    @ViewInject(R.id.tv_loc)
    TextView tvLoc;
    @ViewInject(R.id.tv_nick_name)
    TextView tvNickName;
    @ViewInject(R.id.tv_fam_name)
    TextView tvFamName;
    @ViewInject(R.id.iv)
    ImageView iv;
    @ViewInject(R.id.iv_sex)
    ImageView ivSex;
    @ViewInject(R.id.tv_pettype_name)
    TextView tvPetTypeName;
    @ViewInject(R.id.PetHeadLayout)
    PetHeadLayout petHeadLayout;
    @ViewInject(R.id.tv_pet_nick_name)
    TextView tvPetNickName;
    @ViewInject(R.id.tv_breed_name)
    TextView tvBreadName;
    @ViewInject(R.id.tv_age)
    TextView tvAge;
    @ViewInject(R.id.tv_pet_info)
    TextView tvPetInfo;
    @ViewInject(R.id.tv_start_time)
    TextView tvStartTime;
    @ViewInject(R.id.tv_end_time)
    TextView tvEndTime;
    @ViewInject(R.id.tv_next)
    TextView tvNext;
    @ViewInject(R.id.tv_Insurance_price)
    TextView tv_Insurance_price;
    @ViewInject(R.id.tv_order_amount)
    TextView tvOrderAmount;
    @ViewInject(R.id.tv_fost_watch)
    TextView tv_fost_watch;
    @ViewInject(R.id.edt_memberRemark)
    EditText edtMemberRemark;
    /**
     * Views of the stay row found by initPetTypeAndDays; setPetServerTypeAndDay writes them, so
     * they must exist before any call that reaches it.
     */
    private View petllAddCount;
    private TextView petTvFostDay;
    private TextView petTvPetTypeName;
    private TextView petTvUnit;
    private ImageView petTypeIv;

    private UserEntity userEntity;
    /**
     * Picked dates in epoch milliseconds, where 0 means not chosen yet; getSelectPetEntity sets
     * both back to 0 for each newly chosen pet.
     */
    private long startTime;
    private long endTime, currentTime;

    /**
     * Built only by checkIsChooseEntity once a pet is set.
     */
    private DatePickerDialog startDialog;
    private DatePickerDialog entDialog;
    private FamEntity famEntity;
    /**
     * Created on the first confirmed submit and reused afterwards; comitOrder overwrites its
     * fields and pet list each time.
     */
    private OrderRequsetEntity requsetEntity;

    private Bundle bundle;
    private BookOrderActivity activity;
    @ViewInject(R.id.no_pet_layout)
    View noPetLayout;
    @ViewInject(R.id.add_server_list)
    ViewGroup addServerList;
    @ViewInject(R.id.rp)
    View rp;

    /**
     * The selected pet, or null when none is chosen; it carries the chosen dates, foster days,
     * stay amount and service list, so every price step reads and writes it.
     */
    PetItemEntity petItemEntity;
    @ViewInject(R.id.ll_order_list_layout)
    ViewGroup llOrderListLayout;
    @ViewInject(R.id.check_Insurance)
    CheckBox check_Insurance;
    @ViewInject(R.id.iv_start_time)
    ImageView ivStartTime;
    @ViewInject(R.id.iv_end_time)
    ImageView ivEndTime;
    @ViewInject(R.id.tv_Insurance_unity)
    TextView tv_Insurance_unity;
    /**
     * Shared by both date pickers and setMyDate, and each overwrites it. A picked date keeps the
     * time of day the calendar last held rather than midnight.
     */
    Calendar calendar = Calendar.getInstance();
    private MyDate startDate, endDate;
    Calendar endCalendar = Calendar.getInstance();
    private Date sdate;
    private Date edate;
    /**
     * Calendar.DAY_OF_WEEK values (1 for Sunday to 7 for Saturday) of the picked dates, passed to
     * the entity's label formatters.
     */
    private int startDayOfWeek;
    private int endDayOfWeek;
    private String fostRule;
    private String insurRule;
    /**
     * orderAmount is the stay plus services; payAmount adds the pet's insurance amount when the
     * box is checked and is the value shown and submitted.
     */
    private double orderAmount;
    private double payAmount;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return injectView(inflater, R.layout.place_an_oder_fragment, true, this);
    }

    @Override
    public String setTopCenterText() {
        return "预约下单";
    }

    @Override
    public void initView() {
        userEntity = UserUtil.getUserEntity();
        super.initView();
        activity = (BookOrderActivity) getActivity();
        // getBundleData returns true when no family was parsed, so the header and pet section are
        // filled only when a family arrived.
        if (!getBundleData()) {
            entityToView();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    private void entityToView() {
        if (famEntity != null) {
            tvFamName.setText(isNull(famEntity.getFamName(), ""));
            tvNickName.setText(isNull(famEntity.getNickName(), ""));
            tvLoc.setText(famAddressText());
            ImageUtils.loadAvatarImage(famEntity.getAvatar(), userIcon);
            checkIsChooseEntity();
        }
    }

    /**
     * Switches between the empty prompt and the order section. For a chosen pet it also rebuilds
     * the rows, pickers and totals.
     */
    private void checkIsChooseEntity() {

        if (petItemEntity == null) {
            noPetLayout.setVisibility(View.VISIBLE);
            addServerList.setVisibility(View.GONE);
            rp.setVisibility(View.GONE);
        } else {
            noPetLayout.setVisibility(View.GONE);
            addServerList.setVisibility(View.VISIBLE);
            rp.setVisibility(View.VISIBLE);
        }


        // initPetTypeAndDays must run first, because setStartDays, setEndDays and setOderItem all
        // reach setPetServerTypeAndDay, which writes the stay row's views. The stay row is also
        // added before the service rows, so it sits at the top of llOrderListLayout.
        if (petItemEntity != null) {

            initPetTypeAndDays();
            setPetInfoView();

            initStartTimeDialog();
            initEndTimeDialog();
            setStartDays();
            setEndDays();

            setOderItem();
            setInsurance();
            checkUserInsur();

            // startDate and endDate are only filled by checkStartEndTime inside a picker callback,
            // and the pickers open only on a later click.
            startDate = new MyDate();
            endDate = new MyDate();
        }

    }

    /**
     * 设置保险
     */
    private void setInsurance() {
        // Toggling the box reprices. A later call replaces the listener, so choosing another pet
        // does not stack them.
        check_Insurance.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                LoggerUtils.infoN("isChecked__", "" + isChecked);
                calculateAmount();
            }
        });
    }

    /**
     * Needs orderAmount to be current, which is why calculateAmount and comitOrder call it.
     * Example: with orderAmount 200 and an insurance amount of 10, payAmount is 210 when checked
     * and 200 when not.
     */
    public void checkUserInsur() {
        if (check_Insurance.isChecked()) {

            payAmount = orderAmount + petItemEntity.getInsurAmount();
        }else {
            payAmount = orderAmount;
        }

    }

    private void initEndTimeDialog() {
        entDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {


            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // The date is written into the shared calendar, whose time of day is kept, so
                // picking today yields a value at or after currentTime and is accepted.
                calendar.set(calendar.YEAR, year);
                calendar.set(calendar.MONTH, monthOfYear);
                calendar.set(calendar.DAY_OF_MONTH, dayOfMonth);
                endDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
                endTime = calendar.getTime().getTime();

                // A past date is refused, and endTime falls back to the end already stored on the
                // entity.
                if (endTime < currentTime) {
                    ToastUtils.show(getActivity(), getString(R.string.end_time_no_small_current_time));
                    endTime = petItemEntity.getEndTime();
                } else {

                    // With no start chosen yet, the start is set to the same day and its label
                    // updates. A stay can therefore begin from either picker.
                    if (startTime == 0) {
                        startTime = endTime;
                        petItemEntity.setStartTime(startTime);
                        startDayOfWeek = endDayOfWeek;
                        setStartDays();

                    }


                    // petItemEntity and the label only take the new end date once it is not before
                    // the start date; a refused one leaves endTime as it was.
                    if (!checkStartEndTime()) {
                        petItemEntity.setEndTime(endTime);
                        setEndDays();
                    } else {
                        endTime = petItemEntity.getEndTime();
                    }
                }


            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(calendar.DAY_OF_MONTH));


    }

    /**
     * Appends one counter row per service in list order, passing the index and size so the last
     * row drops its divider.
     */
    private void setOderItem() {
        List<PetServerList> ffamServiceOrderList = petItemEntity.getFfamServiceOrderList();
        int j = ffamServiceOrderList.size();
        for (int i = 0; i < j; i++) {
            PetServerList petServerList = ffamServiceOrderList.get(i);
            addOrderItem(petServerList, i, ffamServiceOrderList.size());
        }

    }

    private void initStartTimeDialog() {

        startDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {


            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                calendar.set(calendar.YEAR, year);
                calendar.set(calendar.MONTH, monthOfYear);
                calendar.set(calendar.DAY_OF_MONTH, dayOfMonth);
                startDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
                startTime = calendar.getTime().getTime();
                // A start before today is refused. A start after a chosen end is refused by
                // checkStartEndTime. Either way startTime returns to the entity's stored start.
                if (startTime < currentTime) {
                    ToastUtils.show(getActivity(), getString(R.string.start_time_no_small_current_time));
                    startTime = petItemEntity.getStartTime();
                } else {

                    if (!checkStartEndTime()) {
                        petItemEntity.setStartTime(startTime);
                        setStartDays();
                    } else {
                        startTime = petItemEntity.getStartTime();
                    }
                }


            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(calendar.DAY_OF_MONTH));
        // currentTime is the start of today, taken after the start dialog is built. Both
        // pickers reject dates before this value.
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        currentTime = today.getTimeInMillis();
    }

    /**
     * Returns true when the pair is invalid, so callers apply a date only on false. With either
     * time still 0 it returns false. Example: a start of 5 March and an end of 3 March gives true
     * and a toast. It also copies both dates into startDate and endDate, which leaves the shared
     * calendar at endTime.
     */
    private boolean checkStartEndTime() {
        LoggerUtils.infoN("x==x", "startDate:" + startTime + " \tendDate: " + endTime);
        if (startTime > 0 && endTime > 0) {

            setMyDate(startTime, startDate);
            setMyDate(endTime, endDate);

            if (endTime < startTime) {
                ToastUtils.show(getActivity(), "结束时间不能小于开始时间哦!!");
                return true;
            }
        }
        return false;
    }

    /**
     * Copies the year, the 0-based Calendar month and the day of the given millis into the target.
     * The parameters shadow the fields of the same names, and the shared calendar is left set to
     * this moment.
     */
    private void setMyDate(long startTime, MyDate startDate) {
        calendar.setTime(new Date(startTime));
        int currentYear = calendar.get(Calendar.YEAR);
        int currentMonth = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        startDate.setYear(currentYear);
        startDate.setMonth(currentMonth);
        startDate.setDay(day);
    }

    /**
     * When an end is set, recomputes the foster days from the entity and shows the text label in
     * place of the picker icon; with the end still 0 only the icon shows. Either way the stay row
     * and totals are refreshed.
     */
    private void setEndDays() {

        if (petItemEntity.getEndTime() > 0) {
            petItemEntity.setFostDays(petItemEntity.getFostDayStr());
            tvEndTime.setText(petItemEntity.getEntTimeStr(endDayOfWeek));
            tvEndTime.setVisibility(View.VISIBLE);
            ivEndTime.setVisibility(View.GONE);
        } else {
            tvEndTime.setVisibility(View.GONE);
            ivEndTime.setVisibility(View.VISIBLE);
        }
        setPetServerTypeAndDay();
    }


    /**
     * Same steps as setEndDays, applied to the start label and startDayOfWeek.
     */
    private void setStartDays() {
        if (petItemEntity.getStartTime() > 0) {
            petItemEntity.setFostDays(petItemEntity.getFostDayStr());
            tvStartTime.setVisibility(View.VISIBLE);
            ivStartTime.setVisibility(View.GONE);
            tvStartTime.setText(petItemEntity.getStartStr(startDayOfWeek));
        } else {
            tvStartTime.setVisibility(View.GONE);
            ivStartTime.setVisibility(View.VISIBLE);
        }
        setPetServerTypeAndDay();

    }


    LinearLayout llPetTypeTime;

    /**
     * Uses the same row layout as a service row, but shows the day count and hides the plus/minus
     * counter, because the quantity here comes from the dates.
     */
    private void initPetTypeAndDays() {


        llPetTypeTime = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.order_server_item, null);
        petTypeIv = (ImageView) llPetTypeTime.findViewById(R.id.iv);
        petllAddCount = llPetTypeTime.findViewById(R.id.ll_add_count);
        petTvPetTypeName = (TextView) llPetTypeTime.findViewById(R.id.tv_pettype_name);
        petTvUnit = (TextView) llPetTypeTime.findViewById(R.id.tv_uint);
        petTvFostDay = (TextView) llPetTypeTime.findViewById(R.id.tv_fost_day);
        pteTvPrice = (TextView) llPetTypeTime.findViewById(R.id.tv_price);

        petTvFostDay.setVisibility(View.VISIBLE);
        petllAddCount.setVisibility(View.INVISIBLE);

        llOrderListLayout.addView(llPetTypeTime);
        setPetServerTypeAndDay();

    }

    /**
     * The stay amount is days times unit price, stored on the entity for calculateAmount. Example:
     * 3 foster days at price 50 gives an amount of 150.
     */
    private void setPetServerTypeAndDay() {

        petTvPetTypeName.setText(isNull(petItemEntity.getPettypeName(), ""));
        String price = StringUtil.subZeroAndDot(petItemEntity.getPrice() + "元") + "/" + petItemEntity.getUnit();
        petTvUnit.setText(price);
        petTvFostDay.setText("" + petItemEntity.getFostDays());
        int days = Integer.valueOf(petItemEntity.getFostDays());
        double v = days * petItemEntity.getPrice();
        petItemEntity.setAmount(v);

        pteTvPrice.setText("¥ " + StringUtil.subZeroAndDot("" + v));
        calculateAmount();
    }


    private TextView pteTvPrice;

    /**
     * Colours everything before the first "/" with R.color.fd6062; for "50元/x" the span covers
     * "50元". The string must contain "/", because indexOf returns -1 otherwise and the span end is
     * then out of range.
     */
    private SpannableStringBuilder getPriceStyle(String priceStr) {
        int end = priceStr.indexOf("/");
        SpannableStringBuilder style = new SpannableStringBuilder(priceStr);
        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.fd6062)), 0, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return style;
    }

    /**
     * Builds one service row bound to petServerList, with the count kept on the entity. Minus,
     * plus and typed input each recompute the row amount (count times service price) and then the
     * totals.
     */
    private void addOrderItem(final PetServerList petServerList, int i, final int size) {
        if (petServerList == null)
            return;

        final View view = LayoutInflater.from(getActivity()).inflate(R.layout.order_server_item, null);
        final ImageView iv = (ImageView) view.findViewById(R.id.iv);
        final View llAddCount = view.findViewById(R.id.ll_add_count);
        TextView tvPetTypeName = (TextView) view.findViewById(R.id.tv_pettype_name);
        final TextView tvUnit = (TextView) view.findViewById(R.id.tv_uint);
        TextView tvFostDay = (TextView) view.findViewById(R.id.tv_fost_day);
        final TextView tvPrice = (TextView) view.findViewById(R.id.tv_price);
        ImageView iv_line = (ImageView) view.findViewById(R.id.iv_line);

        // Only the row whose index is size - 1 hides its divider.
        if ((i == size - 1)) {
            iv_line.setVisibility(View.GONE);
        }
        tvFostDay.setVisibility(View.GONE);
        llAddCount.setVisibility(View.VISIBLE);

        TextView tvReduce = (TextView) view.findViewById(R.id.tv_reduce);
        TextView tvAdd = (TextView) view.findViewById(R.id.tv_add);
        final EditText tvCount = (EditText) view.findViewById(R.id.tv_count);

        tvPetTypeName.setText(petServerList.getServiceName());
        String price = StringUtil.subZeroAndDot(petServerList.getServicePrice() + "元") + "/" + petServerList.getUnit();
        tvUnit.setText(price);

        // Runs before the TextWatcher is attached, so the initial fill does not fire it. Later
        // setServerAmount calls from the buttons change the text and so also pass through
        // onTextChanged.
        setServerAmount(tvCount, petServerList, tvPrice);

        tvReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This button never takes the count below 0.
                if (petServerList.getCount() > 0) {
                    petServerList.setCount(petServerList.getCount() - 1);
                }
                setServerAmount(tvCount, petServerList, tvPrice);
            }
        });

        tvCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                String interStr = charSequence.toString();

                // An emptied field counts as 0.
                if (TextUtils.isEmpty(interStr)) {
                    petServerList.setCount(0);

                } else {
                    Integer count1 = Integer.valueOf(interStr);
                    if (count1 <= 0) {
                        petServerList.setCount(0);
                    } else if(count1 == 100){
                        petServerList.setCount(100);
                    }
                    petServerList.setCount(count1);
                }

                // Example: a count of 3 at a service price of 20 gives a row amount of 60.
                int count2 = Integer.valueOf(petServerList.getCount());
                double amount = count2 * petServerList.getServicePrice();
                petServerList.setAmount(amount);
                tvPrice.setText( StringUtil.subZeroAndDot(""  + amount));
                calculateAmount();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Capped at 100: a tap at 100 gives 101, which is set back to 100.
                petServerList.setCount(petServerList.getCount() + 1);
                if(petServerList.getCount() > 100){
                    petServerList.setCount(100);
                }
                setServerAmount(tvCount, petServerList, tvPrice);
            }
        });

        llOrderListLayout.addView(view);
    }


    /**
     * Adds the stay amount to every service row's stored amount to get orderAmount, refreshes the
     * insurance labels, then sets payAmount through checkUserInsur. Example: a stay of 150 with
     * services of 20 and 30 gives orderAmount 200.
     */
    private void calculateAmount() {
        double dayAmount = petItemEntity.getAmount();   //底层价格
        List<PetServerList> petServerLists = petItemEntity.getFfamServiceOrderList();
        double servicePrice = 0;
        for (int i = 0, j = petServerLists.size(); i < j; i++) {
            PetServerList petServerList = petServerLists.get(i);
            servicePrice += petServerList.getAmount();

        }
        orderAmount = dayAmount + servicePrice;

        tv_Insurance_unity.setText(petItemEntity.getInsurUnitPriceStr());
        tv_Insurance_price.setText(petItemEntity.getInsurDaysAmountStr()); //保险
        checkUserInsur();
        tvOrderAmount.setText("¥ " + StringUtil.subZeroAndDot("" + payAmount));

    }

    /**
     * A count of 0 shows as an empty field rather than "0".
     */
    private void setServerAmount(TextView tvCount, PetServerList petServerList, TextView tvPrice) {
        tvCount.setText(petServerList.getCount() > 0 ? petServerList.getCount() + "" : "");
        int count = Integer.valueOf(petServerList.getCount());
        double amount = count * petServerList.getServicePrice();
        petServerList.setAmount(amount);
        tvPrice.setText("¥ " + StringUtil.subZeroAndDot("" + amount));
        calculateAmount();
    }

    private void setPetInfoView() {
        petHeadLayout.setPetInfo(petItemEntity.getSex(), petItemEntity.getPetImg());
        tvPetNickName.setText(petItemEntity.getPetNickName());
        tvPetTypeName.setText("(" + petItemEntity.getPettypeName() + ")  " + petItemEntity.getWeightStr());
        tvBreadName.setText("" + petItemEntity.getBreedName());
        // An age of 0 or less is shown as 1岁.
        tvAge.setText(petItemEntity.getAge() > 0 ? petItemEntity.getAge() + "岁" : "1岁");
        tvPetInfo.setText(petItemEntity.getPetInfo());
    }


    private String famAddressText() {
        String provName = famEntity.getProvName();
        String cityName = famEntity.getCityName();
        String ctyName = famEntity.getCtyName();
        String pc;
        // When province and city names match, only province and county are shown, so the name is
        // not repeated. Otherwise all three are joined, with city and county passed through isNull
        // with an empty default.
        if (provName.equals(cityName)) {
            pc = provName + " " + ctyName;
        } else {
            pc = provName + " " + isNull(cityName, "") + " " + isNull(ctyName, "");
        }

        return isNull(pc, "");
    }

    /**
     * Returns true when no family could be read, either because there were no extras or because
     * FAM_ENTITY did not yield an entity.
     */
    private boolean getBundleData() {
        bundle = getActivity().getIntent().getExtras();
        if (bundle != null) {
            String string = bundle.getString(FAM_ENTITY);
            famEntity = BaseApplication.gson.fromJson(string, FamEntity.class);
        }
        return famEntity == null;
    }


    @Override
    public View getedt() {
        return null;
    }

    public void showMenu() {

    }

    @OnClick({R.id.add_pet_layout, R.id.no_pet_layout, R.id.ll_pet_layout, R.id.ll_delete,
            R.id.ll_call_me, R.id.ll_start_time, R.id.ll_end_time,
            R.id.tv_next, R.id.tv_Insurance_watch, R.id.tv_call_me,R.id.tv_fost_watch
    })
    @Override
    public void onClick(View view) {

        // Any of the three pet areas asks the hosting BookOrderActivity to show its content.
        if (view.getId() == R.id.add_pet_layout || view.getId() == R.id.no_pet_layout
                || view.getId() == R.id.ll_pet_layout) {
            activity.showContent();
        } else if (view.getId() == R.id.ll_call_me) {//点击电话图标
            CallPhoneUtils.showCallPhone(famEntity.getMobile(), getActivity());


        } else if (view.getId() == R.id.ll_start_time) {
            startDialog.show();
        } else if (view.getId() == R.id.ll_end_time) {
            entDialog.show();
        } else if (view.getId() == R.id.tv_next) {
            MobclickAgent.onEvent(getActivity(), "m_center_suborder_submit", "提交预约");
            // checkParam returns true on a problem, so submission goes ahead only when it returns
            // false.
            if (!checkParam()) {
                comitOrder();
            }

        } else if (view.getId() == R.id.ll_delete) {

            // Clearing the pet and all rows before checkIsChooseEntity leaves only the empty
            // prompt visible.
            petItemEntity = null;
            llOrderListLayout.removeAllViews();
            checkIsChooseEntity();

        } else if (view.getId() == R.id.tv_Insurance_watch) {
            ChooseDialogUtil.showWebPage(getActivity(), insurRule);

        } else if (view.getId() == R.id.tv_call_me) {
            // A user may not contact their own family. Otherwise the contact dialog gets the
            // family's details plus a fixed number as CusterMobile.
            long memberId = userEntity.getMemberId();
            if (memberId == famEntity.getMemberId()) {
                ToastUtils.show(getActivity(), getString(R.string.can_not_cantact_self));
            } else {
                NewOrderListEntity newOrderListEntity = new NewOrderListEntity();
                newOrderListEntity.setFamMemberAvatar(famEntity.getAvatar());
                newOrderListEntity.setFamMemberId(famEntity.getMemberId());
                newOrderListEntity.setFamName(famEntity.getFamName());
                newOrderListEntity.setFamId(famEntity.getFamId());
                newOrderListEntity.setFamMobile(famEntity.getMobile());
                newOrderListEntity.setCusterMobile("4000000000");
                ChooseDialogUtil.showContactDialog(getActivity(), newOrderListEntity, false);
            }
        }else if(view.getId() == R.id.tv_fost_watch){
            ChooseDialogUtil.showWebPage(getActivity(), fostRule);
        }


    }

    /**
     * Shows a toast for the first failed check, in the order pet, start, end, end not before
     * start, and returns true; returns false only when every check passes.
     */
    private boolean checkParam() {

        boolean b = true;
        if (petItemEntity == null) {
            ToastUtils.show(getActivity(), "您还没有选择需要寄养的宠物!");
        } else if (petItemEntity.getStartTime() == 0) {
            ToastUtils.show(getActivity(), "开始时间未选择");
        } else if (petItemEntity.getEndTime() == 0) {
            ToastUtils.show(getActivity(), "结束时间未选择");
        } else if (petItemEntity.getEndTime() < petItemEntity.getStartTime()) {
            ToastUtils.show(getActivity(), "结束时间不能小于开始时间");
        } else {
            b = false;
        }
        return b;
    }

    /**
     * Nothing is sent until the user confirms in the dialog.
     */
    private void comitOrder() {

        ChooseDialogUtil.SimpleChooseDialog("确定下单？", getActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                if (requsetEntity == null)
                    requsetEntity = new OrderRequsetEntity();
                requsetEntity.setFamId(famEntity.getFamId());
                requsetEntity.setMemberId(userEntity.getMemberId());
                requsetEntity.setMemberRemark(edtMemberRemark.getText().toString());

                // payAmount is recomputed so the submitted amount matches the current checkbox
                // state.
                checkUserInsur();

                requsetEntity.setOrderAmount(payAmount );
                List<PetItemEntity> memberPetFamList = requsetEntity.getMemberPetFamList();

                if (memberPetFamList == null)
                    memberPetFamList = new ArrayList<>();

                // The list is cleared so a reused request carries only the current pet.
                memberPetFamList.clear();
                petItemEntity.setIsBuyInsur(check_Insurance.isChecked() ? "1" : "0");
                memberPetFamList.add(petItemEntity);
                requsetEntity.setMemberPetFamList(memberPetFamList);
                LoggerUtils.infoN("checkUserInsur", "checkUserInsur:" + payAmount);
                AsyncDownloadUtils.getJsonToPost(getActivity(), PetbnbUrl.getNewUrl("/fostorder/member/commit/0"), requsetEntity, new AsyncDownloadUtils.JsonHttpHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {

                        if (response != null) {
                            // An error code of "0" means success: the result's order number goes
                            // to BookOrderOkActitiy with IS_BOOK true, and this screen is left
                            // through onBackPressed. Any other code shows the server's
                            // errorMessage, and a null response does nothing.
                            if (response.optString(PetbnbUrl.ERROR_CODE).equals("0")) {
                                MobclickAgent.onEvent(getActivity(), "find_care_detail_submit_ok", "找寄养_详情页_点击预约_提交成功");
                                Bundle bundle = new Bundle();
                                bundle.putString(ORDER_NO, response.optJSONObject("result").optString(ORDER_NO));
                                bundle.putBoolean("IS_BOOK", true);
                                IntentUtils.startActivity(getActivity(), BookOrderOkActitiy.class, bundle);
                                getActivity().onBackPressed();
                            } else {
                                String errorMsg = response.optString("errorMessage");
                                ToastUtils.show(getActivity(), errorMsg);
                            }
                        }

                    }


                });
            }
        });

    }

    /**
     * Takes the pet to book and the two rule values opened by the watch links. Resetting startTime
     * and endTime starts both pickers unset. removeAllViews is needed because checkIsChooseEntity
     * appends the stay and service rows again, which would otherwise duplicate them.
     */
    public void getSelectPetEntity(PetItemEntity entity, String insurRule, String fostRule) {
        this.petItemEntity = entity;
        this.startTime = 0;
        this.endTime = 0;
        this.insurRule = insurRule;
        this.fostRule = fostRule;
        llOrderListLayout.removeAllViews();
        checkIsChooseEntity();
    }

    /**
     * Holder for a calendar date filled by setMyDate, with month as the 0-based Calendar.MONTH
     * value; toString renders it as JSON through fastjson.
     */
    class MyDate {
        int year;
        int month;
        int day;

        public int getYear() {
            return year;
        }

        public void setYear(int year) {
            this.year = year;
        }

        public int getMonth() {
            return month;
        }

        public void setMonth(int month) {
            this.month = month;
        }

        public int getDay() {
            return day;
        }

        public void setDay(int day) {
            this.day = day;
        }

        @Override
        public String toString() {
            return JSON.toJSONString(this);
        }
    }

}
