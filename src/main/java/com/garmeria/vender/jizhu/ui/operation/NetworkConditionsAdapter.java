/*
 * Shows one row per network-condition record: the heartbeat reconnection count, the network
 * disconnection count and the record date. Each count line is built as a resource prefix, the
 * number and a resource suffix. When a count reaches 10, only the digits of that number get a
 * colored span. The list given to the constructor is the one read by onBindViewHolder and
 * getItemCount.
 */
package com.garmeria.vender.jizhu.ui.operation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garmeria.vender.jizhu.R;
import com.garmeria.vender.jizhu.http.response.NetworkConditionsResp;

import java.util.List;

/**
  * @ClassName  NetworkConditionsAdapter
  * @DESCRIPTION 网络状况的适配器
  *
  */
public class NetworkConditionsAdapter extends RecyclerView.Adapter<NetworkConditionsAdapter.NetworkConditionsViewHolder>{

    /**
     * Shared with the caller; a null list shows no rows.
     */
    List<NetworkConditionsResp.NetworkConditionItem> mList;
    private Context context;

    Resources resources;


    public NetworkConditionsAdapter(Context context, List<NetworkConditionsResp.NetworkConditionItem> list){
        this.mList = list;
        this.context = context;
        resources = context.getResources();
    }

    public void notifyDataSetChanged(List<NetworkConditionsResp.NetworkConditionItem> list) {
        this.notifyDataSetChanged();
    }

    @Override
    public NetworkConditionsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching keeps the row's layout params and leaves
        // adding the view to RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_network_situation, parent, false);
        return new NetworkConditionsViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(NetworkConditionsViewHolder holder, int position) {
        NetworkConditionsResp.NetworkConditionItem item = mList.get(position);
        // Text is rebuilt on each bind: a prefix P, a count of 12 and the times suffix S give P +
        // "12" + S.
        String strHeartbeatReconnection = context.getString(R.string.heartbeat_reconnection);
        String strNetworkDisconnection = context.getString(R.string.network_disconnection);
        String strErrorCount = String.valueOf(item.networkErrorCount);
        String strDisconnectCount = String.valueOf(item.tcpDisconnectCount);
        String strHeartbeatStatus = strHeartbeatReconnection + strDisconnectCount + context.getString(R.string.times);
        String strErrorStatus = strNetworkDisconnection + strErrorCount + context.getString(R.string.times);

        // The threshold is inclusive: a count of 9 stays plain and 10 is colored.
        if (item.tcpDisconnectCount >= 10){
            SpannableString spannableString = new SpannableString(strHeartbeatStatus);
            ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#de1e3c"));
            // The span runs from the end of the prefix to the prefix length plus the digit count.
            // With a 4-character prefix and a count of 12 it covers characters 4 to 6, exactly the
            // two digits.
            spannableString.setSpan(span, strHeartbeatReconnection.length(), strHeartbeatReconnection.length() + strDisconnectCount.length(), Spannable.SPAN_POINT_MARK);
            holder.tv_ns_heartbeat_times.setText(spannableString);
        }else{
            holder.tv_ns_heartbeat_times.setText(strHeartbeatStatus);
        }

        // Same rule for the network error count, again coloring only its digits.
        if (item.networkErrorCount >= 10){
            SpannableString spannableString = new SpannableString(strErrorStatus);
            ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#de1e3c"));
            spannableString.setSpan(span, strNetworkDisconnection.length(), strNetworkDisconnection.length() + strErrorCount.length(), Spannable.SPAN_POINT_MARK);
            holder.tv_ns_break_times.setText(spannableString);
        }else{
            holder.tv_ns_break_times.setText(strErrorStatus);
        }

        // regDate is shown as received, with no formatting.
        holder.tv_ns_date.setText(item.regDate);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView draws nothing instead of failing.
        if (mList == null) {
            return 0;
        }
        return mList.size();
    }

    /**
     * Finds the three text views once per inflated row, so each bind does not search the view tree
     * again.
     */
    public static class NetworkConditionsViewHolder extends RecyclerView.ViewHolder{
        TextView tv_ns_date, tv_ns_heartbeat_times, tv_ns_break_times;

        public NetworkConditionsViewHolder(View view) {
            super(view);
            tv_ns_date = view.findViewById(R.id.tv_ns_date);
            tv_ns_heartbeat_times = view.findViewById(R.id.tv_ns_heartbeat_times);
            tv_ns_break_times = view.findViewById(R.id.tv_ns_break_times);
        }
    }
}
