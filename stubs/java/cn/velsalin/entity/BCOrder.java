package cn.velsalin.entity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for the payment SDK's order record as queries return it: bill number, fee (cents),
 * channel family (WX/ALI), sub-channel (a BCChannelTypes name), creation time (epoch ms) and the
 * optional data as JSON text.
 */
public class BCOrder {

    String bill_no;
    Integer total_fee;
    String channel;
    String sub_channel;
    Long created_time;
    String optional;

    public String getBillNum() {
        return bill_no;
    }

    public Integer getTotalFee() {
        return total_fee;
    }

    public String getChannel() {
        return channel;
    }

    public String getSubChannel() {
        return sub_channel;
    }

    public Long getCreatedTime() {
        return created_time;
    }

    public String getOptional() {
        return optional;
    }

    public Map<String, Object> getOptionalMap() {
        Map<String, Object> map = null;
        if (optional != null && optional.length() > 0) {
            map = new Gson().fromJson(optional, new TypeToken<Map<String, Object>>() { }.getType());
        }
        return map == null ? new HashMap<String, Object>() : map;
    }
}
