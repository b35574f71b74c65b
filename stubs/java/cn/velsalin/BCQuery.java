package cn.velsalin;

import java.util.HashMap;
import java.util.Map;

import cn.velsalin.async.BCCallback;
import cn.velsalin.async.BCResult;
import cn.velsalin.entity.BCBillStatus;
import cn.velsalin.entity.BCQueryBillsResult;
import cn.velsalin.entity.BCQueryRefundsResult;
import cn.velsalin.entity.BCReqParams.BCChannelTypes;

/**
 * Stands in for the payment SDK's query API: pages of the selected app's bills and refunds, and
 * one bill's status. Each call returns at once and hands its result to the callback once, from
 * BCCache.executorService.
 */
public class BCQuery {

    private static final BCQuery INSTANCE = new BCQuery();

    public static BCQuery getInstance() {
        return INSTANCE;
    }

    /** Filters and paging of a bill or refund query; null fields do not filter. */
    public static class QueryParams {
        /** ALL, a family (WX, ALI) or one sub-channel. */
        public BCChannelTypes channel;
        public Boolean payResult;
        public Boolean refundResult;
        public String sellerId;
        public String operatorId;
        public Integer skip;
        public Integer limit;
    }

    /** The callback gets a BCQueryBillsResult. */
    public void queryBillsAsync(QueryParams params, BCCallback callback) {
        query("rest/bills", params, BCQueryBillsResult.class, callback);
    }

    /** The callback gets a BCQueryRefundsResult. */
    public void queryRefundsAsync(QueryParams params, BCCallback callback) {
        query("rest/refunds", params, BCQueryRefundsResult.class, callback);
    }

    /** The callback gets a BCBillStatus. */
    public void queryOfflineBillStatusAsync(boolean isWxSubMch, BCChannelTypes channel, String billNum,
                                            BCCallback callback) {
        Map<String, Object> body = BCOfflinePay.bill(isWxSubMch, channel, billNum, null);
        BCHttpClientUtil.async(callback, BCBillStatus.class, () ->
                BCHttpClientUtil.call(BCCache.getInstance(), "rest/offline/status", body, BCBillStatus.class));
    }

    private void query(String path, QueryParams params, Class<? extends BCResult> type, BCCallback callback) {
        // Read now: the caller may change its params before the request runs.
        Map<String, Object> body = new HashMap<String, Object>();
        body.put("channel", params.channel == null ? null : params.channel.name());
        body.put("pay_result", params.payResult);
        body.put("refund_result", params.refundResult);
        body.put("seller_id", params.sellerId);
        body.put("operator_id", params.operatorId);
        body.put("skip", params.skip);
        body.put("limit", params.limit);
        BCHttpClientUtil.async(callback, type, () -> BCHttpClientUtil.call(BCCache.getInstance(), path, body, type));
    }
}
