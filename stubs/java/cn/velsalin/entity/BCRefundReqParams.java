package cn.velsalin.entity;

import java.util.Map;

import cn.velsalin.BCException;

/**
 * Stands in for the payment SDK's refund request: the bill, the refund number and fee (cents),
 * operator, reason and optional data. Refunds go through a channel family, WX or ALI.
 */
public class BCRefundReqParams {

    private final BCReqParams.BCChannelTypes channel;
    public String billNum;
    public String refundNum;
    public Integer refundFee;
    public String operatorId;
    public String refundReason;
    public Map<String, String> optional;

    public BCRefundReqParams(BCReqParams.BCChannelTypes channel) throws BCException {
        if (channel != BCReqParams.BCChannelTypes.WX && channel != BCReqParams.BCChannelTypes.ALI) {
            throw new BCException("refund channel must be WX or ALI, not " + channel);
        }
        this.channel = channel;
    }

    public BCReqParams.BCChannelTypes getChannel() {
        return channel;
    }
}
