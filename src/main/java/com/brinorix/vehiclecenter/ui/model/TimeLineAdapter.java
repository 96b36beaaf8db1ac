/*
 * Feeds a RecyclerView a vertical timeline that mixes charging records and trips, read from a
 * caller-supplied list of AbsBean items. getItemViewType returns each item's own getType value.
 * onCreateViewHolder turns CHARGE or JOURNEY into the matching inflated card and holder, and
 * onBindViewHolder picks its branch by the bean's class and fills that holder's text fields,
 * showing "--" for null or empty strings. Binding also shapes the connector lines, so the first
 * card has no line above it and the last card's bottom line stops at a fixed height.
 */
package com.brinorix.vehiclecenter.ui.model;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinorix.vehiclecenter.R;

import java.util.ArrayList;
import java.util.List;

public class TimeLineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = TimeLineAdapter.class.getName();
    /**
     * Starts as an empty list, but the constructor always replaces it with the caller's list,
     * stored by reference; every count, type and bind reads from that shared list.
     */
    private List<AbsBean> list = new ArrayList<>();
    //定义上下文
    private Context mContext;

    /**
     * mContext is used only to get the LayoutInflater in onCreateViewHolder; a null list is stored
     * as is and would throw at the first getItemCount call.
     */
    public TimeLineAdapter(Context context, List<AbsBean> list){
        this.mContext=context;
        this.list = list;
    }

    /**
     * These are the values getItemViewType passes through from AbsBean.getType; onCreateViewHolder
     * builds holders only for these two, so every bean must report one of them.
     */
    public static final int CHARGE = 1;//CHARGE
    public static final int JOURNEY = 2;//JOURNEY

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //在此方法里面加载item的布局，初始化各个控件
        RecyclerView.ViewHolder iteHolder = null;
        // The viewType comes from getItemViewType, so a bean whose getType is CHARGE gets a charge
        // card; inflating with attachToRoot false lets the RecyclerView attach the view itself
        // while the parent still supplies the layout params.
        if(viewType == CHARGE){
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_battery_charge_card, parent, false);
            iteHolder = new BatteryChargeViewHolder(itemView);
        }else if(viewType == JOURNEY){
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_journey_card, parent, false);
            iteHolder = new JourneyViewHolder(itemView);
        }else {
            Log.e(TAG,"   viewType : " + viewType);
        }
        return iteHolder;
    }

    /**
     * Chooses the branch by the bean's class, not by the view type, so the holder casts below hold
     * only if every BatteryChargeBean reports CHARGE and every JourneyBean reports JOURNEY.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        //绑定数据
        AbsBean data = list.get(position);
        //绑定CHARGE数据
        if (data instanceof BatteryChargeBean){
            Log.i(TAG,"BatteryChargeBean: "+position+", "+ list.size());
            // The last item's bottom line gets a fixed height of 300 pixels instead of
            // MATCH_PARENT, so the timeline ends below the final card; with 4 items, only position
            // 3 takes this branch. The else branch restores MATCH_PARENT because holders are
            // recycled, and a holder that last showed the final item would otherwise keep the
            // short line.
            if(position == list.size()-1){
                ViewGroup.LayoutParams layoutParams = ((BatteryChargeViewHolder)holder).tvBottomLine.getLayoutParams();
                layoutParams.height = 300;
                ((BatteryChargeViewHolder)holder).tvBottomLine.setLayoutParams(layoutParams);
            }else{
                ViewGroup.LayoutParams layoutParams = ((BatteryChargeViewHolder)holder).tvBottomLine.getLayoutParams();
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                ((BatteryChargeViewHolder)holder).tvBottomLine.setLayoutParams(layoutParams);
            }
            // Hides the line above the dot only for the first item, so nothing leads into the
            // timeline; the explicit VISIBLE case undoes this when a holder from position 0 is
            // reused lower down, and INVISIBLE rather than GONE keeps the space in the layout.
            if (position == 0){
                ((BatteryChargeViewHolder)holder).tvDotTopline.setVisibility(View.INVISIBLE);
            }else {
                ((BatteryChargeViewHolder)holder).tvDotTopline.setVisibility(View.VISIBLE);
            }

            // Each text field falls back to "--" when the bean's string is null or empty; the null
            // test runs first, so equals is never called on null.
            if (((BatteryChargeBean) data).getDate() == null || ((BatteryChargeBean) data).getDate().equals("")){
                ((BatteryChargeViewHolder) holder).tvDate.setText("--");
            }else {
                ((BatteryChargeViewHolder) holder).tvDate.setText(((BatteryChargeBean) data).getDate());
            }
            if (((BatteryChargeBean) data).getTime() == null || ((BatteryChargeBean) data).getTime().equals("")){
                ((BatteryChargeViewHolder) holder).tvTime.setText("--");
            }else {
                ((BatteryChargeViewHolder) holder).tvTime.setText(((BatteryChargeBean) data).getTime());
            }
            if (((BatteryChargeBean) data).getPlace() == null || ((BatteryChargeBean) data).getPlace().equals("")){
                ((BatteryChargeViewHolder) holder).tvPlace.setText("--");
            }else {
                ((BatteryChargeViewHolder) holder).tvPlace.setText(((BatteryChargeBean) data).getPlace());
            }
            if (((BatteryChargeBean) data).getChargeTime() == null || ((BatteryChargeBean) data).getChargeTime().equals("")){
                ((BatteryChargeViewHolder) holder).tvChargeTime.setText("--");
            }else {
                ((BatteryChargeViewHolder) holder).tvChargeTime.setText(((BatteryChargeBean) data).getChargeTime());
            }
            // Types 1 and 2 each map to a fixed label; any other value leaves whatever text the
            // TextView already holds.
            if (((BatteryChargeBean) data).getChargeType() == 1){
                ((BatteryChargeViewHolder) holder).tvChargeType.setText("快充");
            }else if (((BatteryChargeBean) data).getChargeType() == 2){
                ((BatteryChargeViewHolder) holder).tvChargeType.setText("慢充");
            }
            ((BatteryChargeViewHolder) holder).tvQuantity.setText(((BatteryChargeBean) data).getQuantity());
            //绑定JOURNEY数据
        }else if (data instanceof JourneyBean){
            Log.i(TAG,"JourneyBean: "+position+", "+ list.size());
            // Follows the same end-of-list rule as the charge card, but the trip card's last
            // bottom line is 372 pixels high.
            if(position == list.size()-1){
                ViewGroup.LayoutParams layoutParams = ((JourneyViewHolder)holder).tvBottomLine.getLayoutParams();
                layoutParams.height = 372;
                ((JourneyViewHolder)holder).tvBottomLine.setLayoutParams(layoutParams);
            }else{
                ViewGroup.LayoutParams layoutParams = ((JourneyViewHolder)holder).tvBottomLine.getLayoutParams();
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                ((JourneyViewHolder)holder).tvBottomLine.setLayoutParams(layoutParams);
            }
            if (position == 0){
                ((JourneyViewHolder)holder).tvDotTopline.setVisibility(View.INVISIBLE);
            }else {
                ((JourneyViewHolder)holder).tvDotTopline.setVisibility(View.VISIBLE);
            }
            if (((JourneyBean) data).getDate() == null || ((JourneyBean) data).getDate().equals("")){
                ((JourneyViewHolder) holder).tvDate.setText("--");
            }else {
                ((JourneyViewHolder) holder).tvDate.setText(((JourneyBean) data).getDate());
            }
            if (((JourneyBean) data).getFrom() == null || ((JourneyBean) data).getFrom().equals("")){
                ((JourneyViewHolder) holder).tvFrom.setText("--");
            }else {
                ((JourneyViewHolder) holder).tvFrom.setText(((JourneyBean) data).getFrom());
            }
            if (((JourneyBean) data).getFromTime() == null || ((JourneyBean) data).getFromTime().equals("")){
                ((JourneyViewHolder) holder).tvFromTime.setText("--");
            }else {
                ((JourneyViewHolder) holder).tvFromTime.setText(((JourneyBean) data).getFromTime());
            }
            if (((JourneyBean) data).getTo() == null || ((JourneyBean) data).getTo().equals("")){
                ((JourneyViewHolder) holder).tvTo.setText("--");
            }else {
                ((JourneyViewHolder) holder).tvTo.setText(((JourneyBean) data).getTo());
            }
            if (((JourneyBean) data).getToTome() == null || ((JourneyBean) data).getToTome().equals("")){
                ((JourneyViewHolder) holder).tvToTime.setText("--");
            }else {
                ((JourneyViewHolder) holder).tvToTime.setText(((JourneyBean) data).getToTome());
            }
            if (((JourneyBean) data).getDistance() == null || ((JourneyBean) data).getDistance().equals("")){
                ((JourneyViewHolder) holder).tvDistence.setText("--");
            }else {
                ((JourneyViewHolder) holder).tvDistence.setText(((JourneyBean) data).getDistance());
            }
            if (((JourneyBean) data).getTime() == null || ((JourneyBean) data).getTime().equals("")){
                ((JourneyViewHolder) holder).tvTime.setText("--");
            }else {
                ((JourneyViewHolder) holder).tvTime.setText(((JourneyBean) data).getTime());
            }
            if (((JourneyBean) data).getPower() == null || ((JourneyBean) data).getPower().equals("")){
                ((JourneyViewHolder) holder).tvPower.setText("--");
            }else {
                ((JourneyViewHolder) holder).tvPower.setText(((JourneyBean) data).getPower());
            }

        }


    }

    //条目类型
    @Override
    public int getItemViewType(int position) {
        // Returns the bean's getType value unchecked, so it must be CHARGE or JOURNEY for
        // onCreateViewHolder to build a holder; RecyclerView also uses it to recycle holders only
        // between items of the same type.
        return list.get(position).getType();
    }

    @Override
    public int getItemCount() {
        // Counts every bean in the shared list, so adding or removing items there needs a matching
        // notify call before the RecyclerView sees the new size.
        return list.size();
    }

    //BATTERYCHARGE
    public class BatteryChargeViewHolder extends RecyclerView.ViewHolder {

        private TextView tvDate;
        private TextView tvPlace;
        private TextView tvTime;
        private TextView tvChargeTime;
        private TextView tvChargeType;
        private TextView tvQuantity;
        /**
         * Only its visibility is ever changed; it is never given text.
         */
        private TextView tvDotTopline;//topLine
        /**
         * Only its height is changed during binding.
         */
        private TextView tvBottomLine;//bottomLine

        /**
         * Looks up every view once when the card is inflated, so binding only sets text and
         * layout; an id missing from item_battery_charge_card leaves its field null.
         */
        public BatteryChargeViewHolder(View itemView) {
            super(itemView);
            tvDate= (TextView) itemView.findViewById(R.id.tv_date);
            tvPlace = (TextView) itemView.findViewById(R.id.tv_place);
            tvTime= (TextView) itemView.findViewById(R.id.tv_time);
            tvChargeTime = (TextView) itemView.findViewById(R.id.tv_charge_time);
            tvChargeType= (TextView) itemView.findViewById(R.id.tv_charge_type);
            tvQuantity = (TextView) itemView.findViewById(R.id.tv_quantity);
            tvDotTopline = (TextView)itemView.findViewById(R.id.tvTopLine);//topLine
            tvBottomLine = (TextView) itemView.findViewById(R.id.tvBottomLine);//bottomLine
        }
    }

    //JOURNEY
    public class JourneyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvDate;
        private TextView tvFrom;
        private TextView tvFromTime;
        private TextView tvTo;
        private TextView tvToTime;
        private TextView tvDistence;
        private TextView tvTime;
        private TextView tvPower;
        private TextView tvDotTopline;//topLine
        private TextView tvBottomLine;//bottomLine

        /**
         * Uses the same ids tv_date, tv_time, tvTopLine and tvBottomLine as the charge card, so
         * both layouts must define them; each lookup searches only this card's own view tree.
         */
        public JourneyViewHolder(View itemView) {
            super(itemView);
            tvDate= (TextView) itemView.findViewById(R.id.tv_date);
            tvFrom = (TextView) itemView.findViewById(R.id.tv_from);
            tvFromTime= (TextView) itemView.findViewById(R.id.tv_from_time);
            tvTo = (TextView) itemView.findViewById(R.id.tv_to);
            tvToTime = (TextView) itemView.findViewById(R.id.tv_to_time);
            tvDistence= (TextView) itemView.findViewById(R.id.tv_distance);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvPower= (TextView) itemView.findViewById(R.id.tv_power);
            tvDotTopline = (TextView)itemView.findViewById(R.id.tvTopLine);//topLine
            tvBottomLine = (TextView) itemView.findViewById(R.id.tvBottomLine);//bottomLine
        }
    }
}
